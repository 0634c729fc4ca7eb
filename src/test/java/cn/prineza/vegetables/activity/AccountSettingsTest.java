/*
 * Drives the account settings, settings, feedback and notice screens through their real views
 * against the test backend, and checks both what the screens show and what the backend's Users and
 * Account records hold afterwards. Most tests start MainActivity through mineTab, switch to the
 * mine tab and wait until it shows a marker text before clicking on. Each screen a click starts is
 * taken from Robolectric's started-intent queue and opened with AccountTest.open. Results of
 * finished screens are fed back with returnResult. Helpers from AccountTest register fresh users,
 * so tests that change an account never share one.
 */
package cn.prineza.vegetables.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import backend.Account;
import backend.Backend;
import backend.Users;
import cn.prineza.vegetables.R;
import cn.prineza.vegetables.TestUtil;
import cn.prineza.vegetables.utils.ShareUtil;

import static cn.prineza.vegetables.activity.AccountTest.loggedIn;
import static cn.prineza.vegetables.activity.AccountTest.open;
import static cn.prineza.vegetables.activity.AccountTest.toasted;
import static cn.prineza.vegetables.activity.AccountTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account settings (name, password, phone, avatar, logout), settings, feedback and notices. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

	/**
	 * The Robolectric application; the ShareUtil preferences written through it are the ones the
	 * screens read, such as the MyApp location and login flags.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Kept so a test can drive Main's lifecycle later, as the logout test does to see the mine tab
	 * redrawn on resume.
	 */
	private ActivityController<MainActivity> mainController;
	private MainActivity main;
	/**
	 * Root view of the fourth fragment, set by mineTab; the tests find the profile rows and
	 * buttons in it.
	 */
	private View mine;

	/**
	 * Runs once for the class, so every test here shares the same backend data, which is why most
	 * of them register a new user first.
	 */
	@BeforeClass
	public static void server() {
		Backend.start();
	}

	/** Starts Main and shows the "mine" tab; once it shows text (a logged-in profile), returns. */
	private void mineTab(String shows) throws Exception {
		// where Splash's location put the user, for the home tab beside it
		ShareUtil.putString(app, "MyApp", "latitude", "31.2304");
		ShareUtil.putString(app, "MyApp", "longitude", "121.4737");
		// setup() takes Main through create, start, resume and visible before the mine tab is
		// chosen.
		mainController = Robolectric.buildActivity(MainActivity.class).setup();
		main = mainController.get();
		((RadioGroup) main.findViewById(R.id.main_bottom)).check(R.id.btn_my);
		// Relies on the mine fragment being fourth in the manager's list of fragments.
		mine = main.getSupportFragmentManager().getFragments().get(3).getView();
		// mineTab("") returns after the first round in which a TextView is shown, because every
		// text contains the empty string; a phone number instead makes it wait until that user's
		// profile has loaded.
		TestUtil.await(() -> TestUtil.shows(mine, shows));
	}

	/** A new user, logged in, on the account settings screen opened from the "mine" tab. */
	private Activity accountSettings(String phone) throws Exception {
		// Waiting for this user's number means the settings click below lands on a loaded,
		// logged-in tab.
		mineTab(phone);
		mine.findViewById(R.id.my_setting).performClick();
		// open also asserts that the started intent names MySettingActivity, so a click wired to
		// another screen fails here.
		return open(MySettingActivity.class, shadowOf(main).getNextStartedActivity());
	}

	private Activity settings() throws Exception {
		// The settings row does not need a loaded profile, so the empty marker is enough.
		mineTab("");
		mine.findViewById(R.id.setting).performClick();
		return open(SettingActivity.class, shadowOf(main).getNextStartedActivity());
	}

	/** Hands a finished screen's result back to the screen that started it for a result. */
	private static void returnResult(Activity caller, Intent started, Activity done) {
		// Separately built activities are not linked, so the finished screen's result code and
		// intent are copied into the caller's result handling by hand.
		shadowOf(caller).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
	}

	@Test
	public void nicknameChangesAndAnEmptyOneIsRefused() throws Exception {
		String phone = AccountTest.register("pass-n1");
		Activity account = accountSettings(phone);
		account.findViewById(R.id.replace_name).performClick();
		Intent started = shadowOf(account).getNextStartedActivity();
		final Activity edit = open(ReplaceNameActivity.class, started);
		// With the name field still empty, pressing enter only shows the refusal toast.
		edit.findViewById(R.id.enter).performClick();
		assertEquals("用户名不能为空!", ShadowToast.getTextOfLatestToast());
		type(edit, R.id.name, "Neo Lee");
		edit.findViewById(R.id.enter).performClick();
		// The backend's answer is delivered through the main looper, and the edit screen finishes
		// only after it.
		TestUtil.await(() -> edit.isFinishing());
		// Passes the edit screen's result to the account screen before its text is checked.
		returnResult(account, started, edit);
		assertTrue(TestUtil.shows(account.getWindow().getDecorView(), "Neo Lee"));
		// Also checks the stored user, so a name that was only shown on screen would fail.
		assertEquals("Neo Lee", Users.byPhone(phone).nickname);
	}

	@Test
	public void passwordChanges() throws Exception {
		String phone = AccountTest.register("pass-p1");
		Activity account = accountSettings(phone);
		account.findViewById(R.id.replace_password).performClick();
		final Activity edit = open(ReplacePasswordActivity.class, shadowOf(account).getNextStartedActivity());
		// The old password must match the one the user registered with; the new one is typed twice
		// and both match.
		type(edit, R.id.old_password, "pass-p1");
		type(edit, R.id.new_password, "pass-p2");
		type(edit, R.id.next_password, "pass-p2");
		edit.findViewById(R.id.enter).performClick();
		TestUtil.await(() -> edit.isFinishing());
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		// tryLogin clears the login flag first, so each call reports only its own outcome.
		assertFalse(AccountTest.tryLogin(phone, "pass-p1"));
		assertTrue(AccountTest.tryLogin(phone, "pass-p2"));
	}

	@Test
	public void phoneChangesWithACodeSentToTheNewPhone() throws Exception {
		String phone = AccountTest.register("pass-ph1");
		Activity account = accountSettings(phone);
		account.findViewById(R.id.replace_phone).performClick();
		Intent started = shadowOf(account).getNextStartedActivity();
		final Activity edit = open(ReplacePhoneActivity.class, started);
		// A number no user has yet, so the backend accepts it as the new phone.
		String newPhone = AccountTest.newPhone();
		type(edit, R.id.phone, newPhone);
		// The code is requested for newPhone and read back for it, not for the old phone.
		AccountTest.typeSmsCode(edit, R.id.registered_get_code, R.id.code, newPhone);
		edit.findViewById(R.id.submit).performClick();
		TestUtil.await(() -> edit.isFinishing());
		returnResult(account, started, edit);
		assertTrue(TestUtil.shows(account.getWindow().getDecorView(), newPhone));
		// The old phone finds no user any more: the account moved to the new number.
		assertNull(Users.byPhone(phone));
		assertTrue(AccountTest.tryLogin(newPhone, "pass-ph1"));
	}

	@Test
	public void avatarFromTheAlbumOrCameraIsCroppedUploadedAndSaved() throws Exception {
		String phone = AccountTest.register("pass-a1");
		Activity account = accountSettings(phone);
		String before = Users.byPhone(phone).avatar;

		// from the album
		account.findViewById(R.id.replace_image).performClick();
		// The avatar click opens a popup rather than a screen; the latest popup is its chooser.
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.btn_pick_photo).performClick();
		Intent pick = shadowOf(account).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Any content URI will do here: the app only hands it on to the crop request checked
		// below.
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		// A picked album image leads straight to a crop of that URI.
		assertEquals(picked, shadowOf(account).getNextStartedActivity().getData());

		// or from the camera, which writes where it is told
		account.findViewById(R.id.replace_image).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_take_photo).performClick();
		Intent camera = shadowOf(account).getNextStartedActivity();
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
		// A null result intent, as from a camera that wrote to the EXTRA_OUTPUT location it was
		// given.
		shadowOf(account).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(account).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop works on the same URI the camera was told to write to.
		assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());

		// The crop's answer carries a 320 by 320 bitmap in its data extra; filling it red keeps it
		// from being blank.
		Bitmap photo = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		shadowOf(account).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		TestUtil.await(() -> toasted("个人信息修改成功"));
		String avatar = Users.byPhone(phone).avatar;
		assertFalse(avatar.equals(before));
		// The stored avatar now points under the backend's uploaded files, which shows the bitmap
		// was uploaded and the new address saved.
		assertTrue(avatar.startsWith(Backend.base + "files/up"));
	}

	@Test
	public void theAddressBookFromHereLeavesAnOrderScreensBookItsPicks() throws Exception {
		// A sample user of the backend data, whose address book the test expects to hold a row for
		// Lin.
		TestUtil.login("13800000001", "123456");
		Activity account = accountSettings("13800000001");
		account.findViewById(R.id.address).performClick();
		Activity book = open(AddAddressActivity.class, shadowOf(account).getNextStartedActivity());
		// Opened from account settings, rows show no select control, so the book is only for
		// editing.
		assertFalse(PlacesTest.rowView(book, "Lin").findViewById(R.id.select).isShown());
		// then the chef booking's
		Activity cook = Robolectric.buildActivity(CookUpOrderActivity.class).setup().get();
		cook.findViewById(R.id.add_addr).performClick();
		Activity pick = open(AddAddressActivity.class, shadowOf(cook).getNextStartedActivity());
		assertTrue(PlacesTest.rowView(pick, "Lin").findViewById(R.id.select).isShown());
	}

	@Test
	public void logoutEndsTheSessionAndMineShowsTheLoginRow() throws Exception {
		String phone = AccountTest.register("pass-o1");
		final Activity account = accountSettings(phone);
		account.findViewById(R.id.out).performClick();
		// Logout asks for confirmation in a dialog, and positiveButton confirms it.
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		TestUtil.await(() -> account.isFinishing());
		assertFalse(loggedIn());
		// The default differs from the expected value, so an absent key fails and only a cookie
		// stored as empty passes.
		assertEquals("", ShareUtil.getString(app, "MySetting", "COOKIE", "x"));
		// Pausing and resuming Main makes the mine tab redo its resume work; afterwards the login
		// row (point) shows and the name is hidden.
		mainController.pause().resume();
		assertEquals(View.VISIBLE, mine.findViewById(R.id.point).getVisibility());
		assertEquals(View.INVISIBLE, mine.findViewById(R.id.name).getVisibility());
	}

	@Test
	public void settingsClearTheCache() throws Exception {
		// An 8192-byte file in the cache directory makes the shown size non-zero before clearing.
		try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "old-pictures"))) {
			out.write(new byte[8192]);
		}
		Activity settings = settings();
		TextView size = (TextView) settings.findViewById(R.id.size);
		assertFalse(size.getText().toString().startsWith("0"));
		settings.findViewById(R.id.clear).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		// Both the label and the directory are checked, so clearing only one of them fails.
		assertEquals("0kb", size.getText().toString());
		assertEquals(0, app.getCacheDir().listFiles().length);
	}

	@Test
	public void settingsDownloadTheNewerVersion() throws Exception {
		// what Splash stored from the version answer
		ShareUtil.putInt(app, "MyApp", "versionCode", 1);
		// A server code of 2, above the installed 1, is what makes the screen offer the new
		// version.
		ShareUtil.putInt(app, "MyApp", "SerVersionCode", 2);
		ShareUtil.putString(app, "MyApp", "downUrl", Backend.data.getAsJsonObject("version").get("url").getAsString());
		Activity settings = settings();
		assertTrue(TestUtil.shows(settings.getWindow().getDecorView(), "发现新版本"));
		settings.findViewById(R.id.update).performClick();
		// The update button starts a service, not an activity, and its intent carries the download
		// URL.
		Intent download = shadowOf(app).getNextStartedService();
		assertEquals(Backend.base + "files/app.apk", download.getStringExtra("downloadUrl"));

		// a device with its storage mounted, where the download is kept
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Only create is run, so onStartCommand is called by hand with the same intent, as the
		// system would after startService.
		APKDownloadService service = Robolectric.buildService(APKDownloadService.class, download).create().get();
		service.onStartCommand(download, 0, 1);
		// The install screen is started once the download completes, which the looper rounds here
		// allow to happen.
		TestUtil.await(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// Compares against the backend's app.apk test resource byte for byte, so a partial or
		// altered download fails.
		byte[] served = Files.readAllBytes(new File(getClass().getResource("/backend/files/app.apk").toURI()).toPath());
		assertArrayEquals(served, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void settingsOpenFeedbackAndTheServicePage() throws Exception {
		Activity settings = settings();
		settings.findViewById(R.id.feed_back).performClick();
		assertEquals(FeedBackActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		settings.findViewById(R.id.service_cont).performClick();
		Activity service = open(ServiceActivity.class, shadowOf(settings).getNextStartedActivity());
		assertTrue(TestUtil.shows(service.getWindow().getDecorView(), "服务条款"));
	}

	@Test
	public void feedbackIsSentAndAnEmptyOneRefused() throws Exception {
		String phone = AccountTest.register("pass-fb1");
		Activity settings = settings();
		settings.findViewById(R.id.feed_back).performClick();
		final Activity feedback = open(FeedBackActivity.class, shadowOf(settings).getNextStartedActivity());
		// The phone goes into the type field while the content stays empty, so the first send is
		// refused.
		type(feedback, R.id.type, phone);
		feedback.findViewById(R.id.right_text).performClick();
		assertEquals("请留下您宝贵的意见,我们将努力为您改进(不少于15字)", ShadowToast.getTextOfLatestToast());
		// Counting before sending means the new entry is at index sent, however many entries other
		// tests left.
		int sent = Account.feedback.size();
		// A 33-character text, so this send passes the length check.
		type(feedback, R.id.content, "The rice was cold at lunch today.");
		feedback.findViewById(R.id.right_text).performClick();
		TestUtil.await(() -> feedback.isFinishing());
		assertEquals("反馈成功,谢谢您的宝贵意见", ShadowToast.getTextOfLatestToast());
		assertEquals(sent + 1, Account.feedback.size());
		assertEquals("The rice was cold at lunch today.", Account.feedback.get(sent).get("content").getAsString());
	}

	@Test
	public void noticesListTheUsersOwnAndEveryonesNotices() throws Exception {
		String phone = AccountTest.register("pass-nt1");
		mineTab(phone);
		mine.findViewById(R.id.voice).performClick();
		final Activity notices = open(MyNoticeActivity.class, shadowOf(main).getNextStartedActivity());
		// Waits for one notice from the backend answer, then checks that the other is in the same
		// list.
		TestUtil.await(() -> TestUtil.shows(notices.getWindow().getDecorView(), "Welcome"));
		assertTrue(TestUtil.shows(notices.getWindow().getDecorView(), "Opening week"));
	}

	@Test
	public void aPushMessageOpensTheNotices() throws Exception {
		TestUtil.login("13800000001", "123456");
		// Main's setup also builds the home tab, so the location is stored before Main is built.
		ShareUtil.putString(app, "MyApp", "latitude", "31.2304");
		ShareUtil.putString(app, "MyApp", "longitude", "121.4737");
		mainController = Robolectric.buildActivity(MainActivity.class).setup();
		main = mainController.get();
		// what the push service hands on when a message arrives
		app.sendBroadcast(new Intent(MainActivity.MESSAGE_RECEIVED_ACTION));
		// Idling the looper delivers the broadcast to Main's receiver.
		shadowOf(Looper.getMainLooper()).idle();
		// The notices screen is started when Main resumes after a message arrived, so it is paused
		// and resumed before the check.
		mainController.pause().resume();
		assertEquals(MyNoticeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
