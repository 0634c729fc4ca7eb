/*
 * Exercises the forum under Robolectric against the backend started once for the class. It covers
 * the thread lists on the main screen's forum tab, likes, posting a thread with album photos, a
 * thread's page with replies, likes, photos and sharing, the likers list and the user's own
 * threads. Later screens are built straight from the intents earlier screens queued. Results are
 * passed back by hand, through receiveResult or by pausing and resuming the poster. Offline cases
 * turn the network off through the ConnectivityManager shadow, and photo tests share
 * TakeShopActivity's static mDataList, which several clear first.
 */
package cn.prineza.vegetables.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import backend.Backend;
import cn.prineza.vegetables.R;
import cn.prineza.vegetables.TestUtil;
import cn.prineza.vegetables.json.take_shop.TakeShopValuesBean;
import cn.prineza.vegetables.model.ImageItem;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshListView;
import cn.prineza.vegetables.utils.ShareUtil;
import cn.prineza.vegetables.view.ImageBucketChooseActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Backend data lives on across the tests in this class. Tests that toggle a like toggle it back
 * before ending, and posted titles carry System.nanoTime so each run's thread can be told apart.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {

	@BeforeClass
	public static void server() {
		// Runs once, before any test in the class.
		Backend.start();
	}

	/** The main screen on one of its tabs. */
	private static Activity main(int tab) {
		// where Splash's location put the user
		ShareUtil.putString(RuntimeEnvironment.getApplication(), "MyApp", "latitude", "31.2304");
		ShareUtil.putString(RuntimeEnvironment.getApplication(), "MyApp", "longitude", "121.4737");
		// The coordinates are written before MainActivity is built so its first location-based
		// loads have them. setup resumes the screen, and then its pager is moved to tab.
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(tab);
		return main;
	}

	/** The main screen on its forum tab, showing the shop threads' first page. */
	private static Activity forumTab() throws Exception {
		// Tab 2 holds the forum.
		final Activity main = main(2);
		// The newest shop thread, on the first page; once it shows, the first page has loaded.
		TestUtil.await(() -> TestUtil.shows(main.getWindow().getDecorView(), "Best noodles nearby"));
		return main;
	}

	/** The shown row of a list that holds the text. */
	private static View row(ListView list, String text) {
		// Only rows currently laid out are searched, so a row off screen gives null until the list
		// scrolls. The returned child is recycled and may show another item after scrolling.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (TestUtil.shows(list.getChildAt(i), text)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/** Drags a pull-to-refresh list down (or up) far enough to refresh it, and lets go. */
	private static void pull(PullToRefreshListView view, boolean up) {
		long t = SystemClock.uptimeMillis();
		// d is the direction sign, with down moving to larger y. Pulling up from mid-height y, the
		// finger goes to y-30, then y-400, and lifts there.
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f, d = up ? -1 : 1;
		for (float[] e : new float[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 30},
				{MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
			// All four events share down time t, so the view reads them as one gesture.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], x, y + d * e[1], 0));
		}
	}

	private static void confirm() {
		// Takes the most recent dialog in the app; if none was shown, the next line throws
		// NullPointerException.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.positiveButton).performClick();
	}

	private static String text(Activity a, int id) {
		// The view at id must be a TextView.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void forumTabsShowEachTypePagedByPulling() throws Exception {
		Activity main = forumTab();
		final PullToRefreshListView threads = (PullToRefreshListView) main.findViewById(R.id.take_shoplist);
		final ListView list = threads.getRefreshableView();
		// The pull header makes 11 items for the first page of 10 threads.
		assertEquals(10, list.getAdapter().getCount() - 1);
		// A pull-up only loads more from the list's end.
		list.setSelection(list.getCount() - 1);
		TestUtil.await(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		pull(threads, true);
		// the oldest shop thread is on the second page
		TestUtil.await(() -> TestUtil.shows(list, "First visit"));
		// Each poll scrolls up by one list height and then checks, so the wait repeats scrolling
		// until row 0 is first visible.
		TestUtil.await(() -> {
			list.scrollListBy(-list.getHeight());
			return list.getFirstVisiblePosition() == 0;
		});
		// Pulling down at the top reloads the first page alone, so the count drops back to 10 from
		// 10 plus the second page.
		pull(threads, false);
		TestUtil.await(() -> list.getAdapter().getCount() - 1 == 10 && TestUtil.shows(list, "Best noodles nearby"));

		// the other tab: the threads about dishes
		final View tabs = main.findViewById(R.id.speek_shop);
		((View) tabs.getParent()).findViewById(R.id.take_food).performClick();
		// The dish list is searched inside the tab container, and only once it is attached there.
		TestUtil.await(() -> tabs.findViewById(R.id.take_food) != null);
		final ListView dishes = ((PullToRefreshListView) tabs.findViewById(R.id.take_food)).getRefreshableView();
		// Each poll scrolls the dish list by 100 pixels. r is looked up before the scroll, so the
		// wait ends once the dish row was seen and the shop list is no longer shown.
		TestUtil.await(() -> {
			View r = row(dishes, "Dumplings sold out early");
			dishes.scrollListBy(100);
			return r != null && !list.isShown();
		});
		// Starts at 1 to skip the header. No dish-tab row may carry the shop thread's title.
		for (int i = 1; i < dishes.getCount(); i++) {
			assertFalse(((TakeShopValuesBean) dishes.getItemAtPosition(i)).getTitle().equals("Best noodles nearby"));
		}
	}

	@Test
	public void pullingUpOfflineAddsNoThreadTwice() throws Exception {
		Activity main = forumTab();
		final PullToRefreshListView threads = (PullToRefreshListView) main.findViewById(R.id.take_shoplist);
		final ListView list = threads.getRefreshableView();
		list.setSelection(list.getCount() - 1);
		TestUtil.await(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		// From here on the ConnectivityManager reports no active network.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		pull(threads, true);
		TestUtil.await(() -> "当前无网络".equals(ShadowToast.getTextOfLatestToast()));
		// The failed load adds nothing, so the count stays at 10 threads.
		assertEquals(10, list.getAdapter().getCount() - 1);
	}

	@Test
	public void likingAThreadOnTheTabAndTakingItBack() throws Exception {
		TestUtil.login("13800000001", "123456");
		Activity main = forumTab();
		final ListView list = ((PullToRefreshListView) main.findViewById(R.id.take_shoplist)).getRefreshableView();
		View row = row(list, "Best noodles nearby");
		// The bean behind the row, found through the row's position. The page updates this same
		// object when the like answers, and the waits poll it.
		final TakeShopValuesBean thread = (TakeShopValuesBean) list.getItemAtPosition(list.getPositionForView(row));
		// iszan is 0 or 1; the assertion with 1 - liked below depends on that.
		final int liked = thread.getIszan(), count = thread.getUpcount();
		row.findViewById(R.id.good).performClick();
		TestUtil.await(() -> thread.getIszan() != liked);
		// A thread with 7 likes goes to 8 if it was not liked, or to 6 if it was.
		final int changed = liked == 0 ? count + 1 : count - 1;
		assertEquals(String.valueOf(changed), ((TextView) row(list, "Best noodles nearby").findViewById(R.id.text03)).getText().toString());
		// the stand-in kept it: a new main screen shows the same
		Activity again = forumTab();
		final ListView list2 = ((PullToRefreshListView) again.findViewById(R.id.take_shoplist)).getRefreshableView();
		TakeShopValuesBean seen = (TakeShopValuesBean) list2.getItemAtPosition(list2.getPositionForView(row(list2, "Best noodles nearby")));
		assertEquals(changed, seen.getUpcount());
		assertEquals(1 - liked, seen.getIszan());
		// Taps the first screen's row again to undo the like, then waits for both the flag and the
		// count to be back.
		row(list, "Best noodles nearby").findViewById(R.id.good).performClick();
		TestUtil.await(() -> thread.getIszan() == liked && thread.getUpcount() == count);
	}

	@Test
	public void likingLoggedOutAsksToLogIn() throws Exception {
		Activity main = forumTab();
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.take_shoplist)).getRefreshableView();
		View row = row(list, "Best noodles nearby");
		String count = ((TextView) row.findViewById(R.id.text03)).getText().toString();
		// Logged out, a like asks through a dialog. Confirming opens LoginActivity, and the count
		// keeps the text read before the tap.
		row.findViewById(R.id.good).performClick();
		confirm();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals(count, ((TextView) row(list, "Best noodles nearby").findViewById(R.id.text03)).getText().toString());
	}

	/** The device's pictures, as the media store hands them to the photo picker. */
	public static class Pictures extends ContentProvider {
		/**
		 * Set by a test before the provider is registered; every query returns all of these rows.
		 */
		static String[][] rows = {};

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The columns are the caller's projection. MatrixCursor.addRow throws
			// IllegalArgumentException unless each row has one value per column, three in
			// postingAThreadWithPhotos.
			MatrixCursor c = new MatrixCursor(projection);
			for (String[] r : rows) {
				c.addRow(r);
			}
			return c;
		}

		@Override
		public String getType(Uri uri) {
			// Reports JPEG for every uri.
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Writes are ignored: insert returns null, and delete and update return 0.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private static String photo(String name, int color) throws Exception {
		// Overwrites any file of the same name in the app's files directory. It saves a 40 by 30
		// bitmap filled with one ARGB colour as JPEG at quality 90 and returns the path for the
		// picker rows.
		File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
		Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f.getPath();
	}

	@Test
	public void postingAThreadWithPhotos() throws Exception {
		TestUtil.login("13800000001", "123456");
		String second = photo("b.jpg", 0xff00ff00);
		// Each row is an id, a path and an album name. Both pictures are in "Camera", so the
		// picker shows one album holding two pictures.
		Pictures.rows = new String[][] {{"1", photo("a.jpg", 0xffff0000), "Camera"}, {"2", second, "Camera"}};
		// Registered under MediaStore.AUTHORITY so the picker's media store queries reach
		// Pictures.
		Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
		Activity main = forumTab();
		main.findViewById(R.id.post).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(TakeShopActivity.class.getName(), next.getComponent().getClassName());
		// The controller is kept so the poster can be paused and resumed after the preview.
		ActivityController<TakeShopActivity> controller = Robolectric.buildActivity(TakeShopActivity.class, next).setup();
		final TakeShopActivity post = controller.get();
		final GridView types = (GridView) post.findViewById(R.id.grid);
		// Waits for both post types and for the 吐槽菜品 label to show.
		TestUtil.await(() -> types.getChildCount() == 2 && TestUtil.shows(types, "吐槽菜品"));
		// Picking the type at position 1 shows the food_next field.
		types.performItemClick(types.getChildAt(1), 1, 1);
		assertTrue(post.findViewById(R.id.food_next).isShown());
		// The title is unique per run; postingAThreadWithPhotosUnderNativeGraphics runs this
		// method again against the same backend data.
		String title = "Cold rice " + System.nanoTime();
		post.findViewById(R.id.title).requestFocus();
		((EditText) post.findViewById(R.id.title)).setText(title);
		((EditText) post.findViewById(R.id.title_next)).setText("Green Leaf Canteen");
		((EditText) post.findViewById(R.id.food_next)).setText("Fried rice");
		((EditText) post.findViewById(R.id.content)).setText("The rice was cold.");

		// pick two photos from the album
		final GridView photos = (GridView) post.findViewById(R.id.gridview);
		// One cell shows with no photo, and each photo adds one: 1 here, 3 after picking two, 2
		// after deleting one.
		TestUtil.await(() -> photos.getChildCount() == 1);
		photos.performItemClick(photos.getChildAt(0), 0, 0);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(post).getNextStartedActivityForResult();
		assertEquals(ImageBucketChooseActivity.class.getName(), pick.intent.getComponent().getClassName());
		// With nothing picked yet, the picker is told 6 photos may be added.
		assertEquals(6, pick.intent.getIntExtra("can_add_image_size", 0));
		Activity picker = Robolectric.buildActivity(ImageBucketChooseActivity.class, pick.intent).setup().get();
		ListView albums = (ListView) picker.findViewById(R.id.listview);
		TestUtil.await(() -> albums.getChildCount() == 1);
		albums.performItemClick(albums.getChildAt(0), 0, 0);
		final GridView pictures = (GridView) picker.findViewById(R.id.gridview);
		TestUtil.await(() -> pictures.getChildCount() == 2);
		pictures.performItemClick(pictures.getChildAt(0), 0, 0);
		pictures.performItemClick(pictures.getChildAt(1), 1, 1);
		picker.findViewById(R.id.finish_btn).performClick();
		// The picker's result is delivered to the poster by hand, with the request intent, result
		// code and data it set.
		shadowOf(post).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		TestUtil.await(() -> photos.getChildCount() == 3);

		// preview the first and remove it
		photos.performItemClick(photos.getChildAt(0), 0, 0);
		Intent zoomIntent = shadowOf(post).getNextStartedActivity();
		// The preview receives both picked photos.
		assertEquals(2, ((List<?>) zoomIntent.getSerializableExtra("image_list")).size());
		Activity zoom = Robolectric.buildActivity(ImageZoomActivity.class, zoomIntent).setup().get();
		zoom.findViewById(R.id.photo_bt_del).performClick();
		zoom.findViewById(R.id.photo_bt_exit).performClick();
		// The poster shows the preview's delete only after a pause and resume, as the wait below
		// checks.
		controller.pause().resume();
		TestUtil.await(() -> photos.getChildCount() == 2);
		// With the first photo removed, the second now leads mDataList.
		assertEquals(second, TakeShopActivity.mDataList.get(0).sourcePath);

		post.findViewById(R.id.enter).performClick();
		// A successful upload finishes the poster and shows the success toast.
		TestUtil.await(() -> post.isFinishing());
		assertEquals("上传吐槽成功!", ShadowToast.getTextOfLatestToast());

		// the thread is among the user's own, with its photo
		final Activity mine = Robolectric.buildActivity(MyTakeActivity.class).setup().get();
		final ListView list = ((PullToRefreshListView) mine.findViewById(R.id.listview)).getRefreshableView();
		TestUtil.await(() -> row(list, title) != null);
		assertTrue(row(list, title).findViewById(R.id.pic).isShown());
		assertTrue(TestUtil.shows(row(list, title), "The rice was cold."));
	}

	/** The start command's graphics mode: the picked photos decode there too. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void postingAThreadWithPhotosUnderNativeGraphics() throws Exception {
		// The same steps in NATIVE graphics mode, with a new nanoTime title.
		postingAThreadWithPhotos();
	}

	@Test
	public void deletingTheLastPhotoInThePreviewClosesIt() throws Exception {
		ImageItem only = new ImageItem();
		only.sourcePath = photo("c.jpg", 0xff0000ff);
		// mDataList is static, so it is filled before the screen is built; the screen opens with
		// one photo, which shows as 2 cells.
		TakeShopActivity.mDataList.clear();
		TakeShopActivity.mDataList.add(only);
		ActivityController<TakeShopActivity> controller = Robolectric.buildActivity(TakeShopActivity.class).setup();
		final GridView photos = (GridView) controller.get().findViewById(R.id.gridview);
		TestUtil.await(() -> photos.getChildCount() == 2);
		photos.performItemClick(photos.getChildAt(0), 0, 0);
		Activity zoom = Robolectric.buildActivity(ImageZoomActivity.class, shadowOf(controller.get()).getNextStartedActivity()).setup().get();
		zoom.findViewById(R.id.photo_bt_del).performClick();
		// the pager's next layout pass, as the preview closes
		zoom.findViewById(R.id.viewpager).requestLayout();
		// Running the main looper's queued tasks, including that layout pass, is what leaves the
		// preview finishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(zoom.isFinishing());
		controller.pause().resume();
		// After the resume, the grid is back to its single empty-state cell.
		TestUtil.await(() -> photos.getChildCount() == 1);
	}

	@Test
	public void postingNeedsATitleAndText() throws Exception {
		TestUtil.login("13800000001", "123456");
		// Emptied so the screen opens with no photos.
		TakeShopActivity.mDataList.clear();
		final Activity post = Robolectric.buildActivity(TakeShopActivity.class).setup().get();
		final GridView types = (GridView) post.findViewById(R.id.grid);
		// Both post types must load before enter is pressed.
		TestUtil.await(() -> types.getChildCount() == 2);
		// no type tapped: the first press goes on as with the first type
		post.findViewById(R.id.title).requestFocus();
		// An empty title is refused first.
		post.findViewById(R.id.enter).performClick();
		assertEquals("吐槽标题不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) post.findViewById(R.id.title)).setText("No text");
		post.findViewById(R.id.enter).performClick();
		// With a title but no text, the body check refuses next, and the screen stays open.
		assertEquals("吐槽内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(post.isFinishing());
	}

	/** A thread's page as its list row opens it. */
	private static Activity thread(String id) throws Exception {
		// The id goes both to the take_id preference and to the intent's "id" extra.
		ShareUtil.putString(RuntimeEnvironment.getApplication(), "MyApp", "take_id", id);
		return Robolectric.buildActivity(TakeDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), TakeDetailActivity.class).putExtra("id", id)).setup().get();
	}

	@Test
	public void threadPageRepliesLikesAndPhotos() throws Exception {
		TestUtil.login("13800000001", "123456");
		final Activity page = thread("1");
		final View root = page.getWindow().getDecorView();
		// Waits for both the thread's title and an existing reply, so the whole page has loaded.
		TestUtil.await(() -> TestUtil.shows(root, "Best noodles nearby") && TestUtil.shows(root, "Agreed, the broth is rich."));
		// Wang liked it
		assertTrue(page.findViewById(R.id.image01).isShown());

		// reply, then like the reply
		final String reply = "Me too " + System.nanoTime();
		((EditText) page.findViewById(R.id.layout).findViewById(R.id.content)).setText(reply);
		// enter sends the reply, and the list shows it once the backend answers.
		page.findViewById(R.id.enter).performClick();
		final ListView replies = (ListView) page.findViewById(R.id.take_list);
		TestUtil.await(() -> row(replies, reply) != null);
		// a blank reply sends nothing, not the last reply again
		final int shown = replies.getAdapter().getCount();
		((EditText) page.findViewById(R.id.layout).findViewById(R.id.content)).setText(" ");
		// The blank send.
		page.findViewById(R.id.enter).performClick();
		final String again = "And again " + System.nanoTime();
		((EditText) page.findViewById(R.id.layout).findViewById(R.id.content)).setText(again);
		page.findViewById(R.id.enter).performClick();
		TestUtil.await(() -> row(replies, again) != null);
		// Only one row was added for the two sends, so the blank one neither posted nor resent the
		// last reply.
		assertEquals(shown + 1, replies.getAdapter().getCount());
		View mine = row(replies, reply);
		// A new reply starts at 0 likes, and its zan button takes it to 1.
		assertEquals("0", ((TextView) mine.findViewById(R.id.num)).getText().toString());
		mine.findViewById(R.id.zan).performClick();
		TestUtil.await(() -> "1".equals(((TextView) row(replies, reply).findViewById(R.id.num)).getText().toString()));

		// like the thread; back hands the like to the list
		final int count = Integer.parseInt(text(page, R.id.text03));
		// The like moves the count by one, up or down depending on the earlier state, so only the
		// size of the change is checked.
		page.findViewById(R.id.good).performClick();
		TestUtil.await(() -> !text(page, R.id.text03).equals(String.valueOf(count)));
		int changed = Integer.parseInt(text(page, R.id.text03));
		assertEquals(1, Math.abs(changed - count));

		// its photos
		page.findViewById(R.id.pic).performClick();
		Intent photos = shadowOf(page).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), photos.getComponent().getClassName());
		// The single image URL is Backend.base followed by the thread's picture path.
		assertArrayEquals(new String[] {Backend.base + "img/dish.png"}, photos.getStringArrayExtra("image_urls"));
		Activity pager = Robolectric.buildActivity(ImagePagerActivity.class, photos).setup().get();
		// "1/1" shows one image, the first of them.
		assertEquals("1/1", text(pager, R.id.indicator));

		// Back sets RESULT_OK with the thread id and its new like count.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		assertEquals("1", shadowOf(page).getResultIntent().getStringExtra("id"));
		assertEquals(changed, shadowOf(page).getResultIntent().getIntExtra("num", -1));
		// put the like back as it was
		page.findViewById(R.id.good).performClick();
		TestUtil.await(() -> text(page, R.id.text03).equals(String.valueOf(count)));
	}

	@Test
	public void sharingSharesNothing() throws Exception {
		final Activity page = thread("2");
		TestUtil.await(() -> TestUtil.shows(page.getWindow().getDecorView(), "Too salty today"));
		for (int target : new int[] {R.id.weixin_friend, R.id.weixin_round, R.id.qq_friend, R.id.qq_room}) {
			// Cleared so each target's toast is its own: null when the target showed none.
			ShadowToast.reset();
			page.findViewById(R.id.right_image).performClick();
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			// the timeline button is labelled so
			assertTrue(TestUtil.shows(popup.getContentView().findViewById(R.id.weixin_round), "朋友圈"));
			popup.getContentView().findViewById(target).performClick();
			// Any target closes the popup and starts no activity.
			assertFalse(popup.isShowing());
			assertNull(shadowOf(page).getNextStartedActivity());
			// QQ answers as not installed; WeChat says nothing
			assertEquals(target == R.id.qq_friend || target == R.id.qq_room ? "分享出错" : null, ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void sixLikersShowFiveAvatarsAndMoreListsThemAll() throws Exception {
		final Activity page = thread("3");
		TestUtil.await(() -> TestUtil.shows(page.getWindow().getDecorView(), "Dumplings sold out early"));
		// With six likers, all five avatar slots are shown.
		for (int id : new int[] {R.id.image01, R.id.image02, R.id.image03, R.id.image04, R.id.image05}) {
			assertTrue(page.findViewById(id).isShown());
		}
		page.findViewById(R.id.more).performClick();
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(MoreGoodActivity.class.getName(), next.getComponent().getClassName());
		final Activity more = Robolectric.buildActivity(MoreGoodActivity.class, next).setup().get();
		final ListView likers = ((PullToRefreshListView) more.findViewById(R.id.listView)).getRefreshableView();
		// Header included, 7 items mean 6 likers.
		TestUtil.await(() -> likers.getAdapter() != null && likers.getAdapter().getCount() - 1 == 6);
		// Back at the top, the first liker shown includes "Huang".
		likers.setSelection(0);
		TestUtil.await(() -> TestUtil.shows(likers, "Huang"));
	}

	@Test
	public void myThreadsAreMineOnly() throws Exception {
		TestUtil.login("13800000001", "123456");
		// Tab 3 shows the mytake entry once logged in.
		final Activity main = main(3);
		TestUtil.await(() -> main.findViewById(R.id.mytake).isShown());
		main.findViewById(R.id.mytake).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(MyTakeActivity.class.getName(), next.getComponent().getClassName());
		final Activity mine = Robolectric.buildActivity(MyTakeActivity.class, next).setup().get();
		final ListView list = ((PullToRefreshListView) mine.findViewById(R.id.listview)).getRefreshableView();
		// More than the header alone: at least one thread has loaded.
		TestUtil.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		list.setSelection(list.getCount() - 1);
		TestUtil.await(() -> TestUtil.shows(list, "Best noodles nearby"));
		// Starts at 1 to skip the header. "Too salty today" must not be among this user's threads.
		for (int i = 1; i < list.getCount(); i++) {
			assertFalse(((cn.prineza.vegetables.json.my_take.MyTakeValuesBean) list.getItemAtPosition(i)).getTitle().equals("Too salty today"));
		}
	}

	@Test
	public void theLikersListOpensOfflineWithNothingCached() throws Exception {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Built with no intent while offline.
		Activity more = Robolectric.buildActivity(MoreGoodActivity.class).setup().get();
		// The offline toast shows, and the screen stays open.
		assertEquals("当前无网络", ShadowToast.getTextOfLatestToast());
		assertFalse(more.isFinishing());
	}

	@Test
	public void aThreadPageOpenedOfflineWithNothingCachedCanBeLeft() throws Exception {
		TestUtil.login("13800000001", "123456");
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Activity page = thread("1");
		assertEquals("当前无网络", ShadowToast.getTextOfLatestToast());
		// No dialog is left showing after the failed load.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// a like before the thread has loaded does nothing, and back leaves with no result
		page.findViewById(R.id.good).performClick();
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The page finishes with RESULT_CANCELED, since no result was set.
		assertTrue(page.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
	}

	@Test
	public void postingOfflineBeforeTheTypesWereEverLoaded() throws Exception {
		// the home list has cached its shops, the post screen never ran online
		main(0);
		// Waits until the home tab has stored a gpsResponse value before the network goes off.
		TestUtil.await(() -> !"".equals(ShareUtil.getString(RuntimeEnvironment.getApplication(), "MyApp", "gpsResponse", "")));
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		TakeShopActivity.mDataList.clear();
		Robolectric.buildActivity(TakeShopActivity.class).setup();
		// With the network off, the poster shows the offline toast even though its types were
		// never loaded.
		assertEquals("当前无网络", ShadowToast.getTextOfLatestToast());
	}
}
