/*
 * Fills a sectioned list of dishes and lets the user change a shopping cart from each row. Section
 * titles come from leftList, and each section's rows come from the dishes of the matching beanList
 * entry. The cart is one JSON string of ShopPacketBean, read and written through ShareUtil under
 * MyApp and ShopPacketBean. getItemView reads that string to show each dish's quantity. The add
 * and down buttons reparse it, change counts and totals, write it back, post a SHOP_STATE event
 * and call notifyDataSetChanged so every row redraws from the new string.
 */
package cn.prineza.vegetables.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.bean.FoodPackListBean;
import cn.prineza.vegetables.bean.ShopPacketBean;
import cn.prineza.vegetables.json.food_list.FoodDishsBean;
import cn.prineza.vegetables.json.food_list.FoodValuesBean;
import cn.prineza.vegetables.utils.LogUtil;
import cn.prineza.vegetables.utils.RoundCircleBitmapDisplayer;
import cn.prineza.vegetables.utils.SectionedBaseAdapter;
import cn.prineza.vegetables.utils.ShareUtil;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 为ListView赋值
 */
public class FoodAdapter extends SectionedBaseAdapter {
	/**
	 * Holds one entry per section; its dish list supplies that section's rows and must line up by
	 * index with leftList.
	 */
	private List<FoodValuesBean> beanList = null;
	/**
	 * Section header titles; its size is the section count.
	 */
	private List<String> leftList = null;
	private List<String> rightList = null;
	private LayoutInflater inflater;
	private Context context;
	private DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Shared by the row code and both click handlers; getItemView assigns it before attaching the
	 * listeners, and the down handler relies on that because it does not create its own.
	 */
	private Gson gson;
	@SuppressWarnings("unused")
	private Handler mHandler;

	public FoodAdapter(Context context, List<String> leftList,
			List<String> rightList, List<FoodValuesBean> beanList) {
		super();
		this.leftList = leftList;
		this.rightList = rightList;
		this.beanList = beanList;
		this.context = context;
		// Dish photos are cached in memory and on disc, drawn through RoundCircleBitmapDisplayer,
		// and fall back to app_back03 when the URL is empty or loading fails.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory()
				.cacheOnDisc()
				.displayer(new RoundCircleBitmapDisplayer())
				.showImageOnFail(R.drawable.app_back03)
				.showImageForEmptyUri(R.drawable.app_back03).build();
		// Initialises the shared ImageLoader singleton with default settings each time an adapter
		// is built, before any row asks it for an image.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		inflater = LayoutInflater.from(context);
	}

	@Override
	public Object getItem(int section, int position) {
		// The row position indexes into the dish list of the section's bean with no bounds check,
		// so section and position must stay within the counts below.
		return beanList.get(section).getDishs().get(position);
	}

	@Override
	public long getItemId(int section, int position) {
		// Negative indexes return -1 without touching the lists.
		if (section < 0 || position < 0) {
			return -1;
		}
		FoodDishsBean bean = beanList.get(section).getDishs()
				.get(position);
		return bean.getId();
	}

	@Override
	public int getSectionCount() {
		// Counts headers from leftList, so beanList must hold at least as many entries for
		// getCountForSection to index.
		return leftList.size();
	}

	@Override
	public int getCountForSection(int section) {
		return beanList.get(section).getDishs().size();
	}

	@Override
	public View getItemView(final int section, int position,
			View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Rows are recycled: a view is inflated, and its children cached in a ViewHolder tag, only
		// when no old view is supplied.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_right_list, null);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.number = (TextView) convertView
					.findViewById(R.id.number);
			viewHolder.good = (TextView) convertView.findViewById(R.id.good);
			viewHolder.price = (TextView) convertView.findViewById(R.id.price);
			viewHolder.number01 = (TextView) convertView
					.findViewById(R.id.number01);
			viewHolder.photo = (ImageView) convertView.findViewById(R.id.photo);
			viewHolder.add = (LinearLayout) convertView.findViewById(R.id.add);
			viewHolder.down = (LinearLayout) convertView.findViewById(R.id.down);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final FoodDishsBean bean = (FoodDishsBean) this.getItem(section,
				position);
		// Concatenating with "" turns the field into a String before setText.
		viewHolder.title.setText(bean.getTitle() + "");
		viewHolder.price.setText("¥" + bean.getPrice());
		viewHolder.number.setText("月售" + bean.getSalecount());
		viewHolder.good.setText(bean.getZancount() + "");

		// The stored cart is parsed fresh on every bind, so the quantity badge matches whatever
		// either button last wrote.
		gson = new Gson();
		String json = ShareUtil.getString(context, "MyApp",
				"ShopPacketBean", "");
		// With no stored cart, the badge and minus button keep whatever visibility the inflated or
		// recycled view already had.
		if (!TextUtils.isEmpty(json)) {
			ShopPacketBean bean1 = gson.fromJson(json, ShopPacketBean.class);
			List<String> foodSignList = bean1.getFoodSignList();
			List<FoodPackListBean> foodList = bean1.getData();
			// A dish counts as in the cart when its sign is in foodSignList; its shown quantity
			// comes from the FoodPackListBean with the same sign.
			if (foodSignList.contains(bean.getSign())) {
				viewHolder.number01.setVisibility(View.VISIBLE);
				viewHolder.down.setVisibility(View.VISIBLE);
				for (int i = 0; i < foodList.size(); i++) {
					if (foodList.get(i).getSign().equals(bean.getSign())) {
						viewHolder.number01.setText(foodList.get(i)
                                .getNumber() + "");
					}
				}
			} else {
				viewHolder.number01.setVisibility(View.INVISIBLE);
				viewHolder.down.setVisibility(View.INVISIBLE);
			}
		}
		
		imageLoader.displayImage(bean.getLogo(), viewHolder.photo, options);

		// New listeners are attached on each bind and capture this row's dish, so a recycled view
		// acts on the dish it currently shows.
		viewHolder.add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gson = new Gson();
				String json = ShareUtil.getString(context, "MyApp",
						"ShopPacketBean", "");
				if (!TextUtils.isEmpty(json)) {
					ShopPacketBean bean1 = gson.fromJson(json,
							ShopPacketBean.class);
					List<String> foodSignList = bean1.getFoodSignList();
					List<FoodPackListBean> foodList = bean1.getData();

					// For a dish already in the cart, its quantity rises by one. Otherwise a new
					// line with quantity 1 is appended and its sign added, keeping foodSignList
					// and foodList in step.
					if (foodSignList.contains(bean.getSign())) {
						for (int i = 0; i < foodList.size(); i++) {
							if (bean.getSign().equals(
									foodList.get(i).getSign())) {
								LogUtil.showLog("...数量加一....");
								int number = foodList.get(i).getNumber() + 1;
								foodList.get(i).setNumber(number);
							}
						}
					} else {
						LogUtil.showLog(".......该商家不为空,但是没有该商品........");
						FoodPackListBean package1 = new FoodPackListBean();
						package1.setFoodName(bean.getTitle());
						package1.setNumber(1);
						package1.setPrice(bean.getPrice());
						package1.setSign(bean.getSign());
						package1.setId(bean.getId());
						foodSignList.add(bean.getSign());
						foodList.add(package1);
					}
					// Totals grow by one unit of this dish whichever branch ran; for example,
					// price 5 on a cart at 10 money and 2 items gives 15 and 3.
					bean1.setAllMoney(bean1.getAllMoney() + bean.getPrice());
					bean1.setAllNumber(bean1.getAllNumber() + 1);
					bean1.setData(foodList);
					bean1.setFoodSignList(foodSignList);

					String json2 = gson.toJson(bean1);
					LogUtil.showLog("........该商家有了该商品..........." + json2);
					ShareUtil.putString(context, "MyApp",
							"ShopPacketBean", json2);
				} else {
					// With no stored cart, a new cart is built holding just this dish, with total
					// money equal to its price and a count of 1.
					ShopPacketBean bean1 = new ShopPacketBean();
					List<FoodPackListBean> data = new ArrayList<FoodPackListBean>();
					FoodPackListBean packageBean = new FoodPackListBean();
					packageBean.setFoodName(bean.getTitle());
					packageBean.setNumber(1);
					packageBean.setPrice(bean.getPrice());
					packageBean.setSign(bean.getSign());
					packageBean.setId(bean.getId());
					data.add(packageBean);

					List<String> foodSignList = new ArrayList<String>();
					foodSignList.add(bean.getSign());

					bean1.setAllMoney(bean.getPrice());
					bean1.setAllNumber(1);
					bean1.setData(data);
					bean1.setFoodSignList(foodSignList);

					String json2 = gson.toJson(bean1);
					LogUtil.showLog("........购物车为空..........." + json2);
					ShareUtil.putString(context, "MyApp",
							"ShopPacketBean", json2);
				}
				// Posts event 101 with tag SHOP_STATE for subscribers, then redraws the rows so
				// the new counts show.
				EventBus.getDefault().post(101, "SHOP_STATE");
				notifyDataSetChanged();
			}
		});

		viewHolder.down.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                // Minus changes the cart only if the dish is in it; otherwise the parsed cart is
                // written back unchanged.
                String json = ShareUtil.getString(context, "MyApp",
                        "ShopPacketBean", "");
				if (!TextUtils.isEmpty(json)) {
					ShopPacketBean bean1 = gson.fromJson(json,
							ShopPacketBean.class);
					List<String> foodSignList = bean1.getFoodSignList();
					List<FoodPackListBean> foodList = bean1.getData();
					if (foodSignList.contains(bean.getSign())) {
						LogUtil.showLog("......购物车有这件商品......");
						for (int i = 0; i < foodList.size(); i++) {
							if (foodList.get(i).getSign()
									.equals(bean.getSign())) {
								LogUtil.showLog("......数量减一......");
								int number = foodList.get(i).getNumber() - 1;
								foodList.get(i).setNumber(number);
							}
							// A line whose quantity reaches 0, for example 1 minus 1, is dropped
							// from foodList and its sign from foodSignList, so the next bind hides
							// its badge and minus button.
							if (foodList.get(i).getNumber() == 0) {
								for (int j = 0; j < foodSignList.size(); j++) {
									if (foodSignList.get(j).equals(
											foodList.get(i).getSign())) {
										foodSignList.remove(j);
									}
								}
								foodList.remove(i);
							}
						}
						// Totals fall by one unit of this dish's price; for example, 15 and 3
						// become 10 and 2 for price 5.
						bean1.setAllMoney(bean1.getAllMoney() - bean.getPrice());
						bean1.setAllNumber(bean1.getAllNumber() - 1);
					}
					String json2 = gson.toJson(bean1);
					LogUtil.showLog("........减..........." + json2);
					ShareUtil.putString(context, "MyApp",
							"ShopPacketBean", json2);
				}
				EventBus.getDefault().post(101, "SHOP_STATE");
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	/**
	 * Caches a row's child views so recycled rows skip findViewById; number01 is the cart quantity
	 * badge, and add and down are the plus and minus controls.
	 */
	private static class ViewHolder {
		ImageView photo;
		TextView title;
		TextView number;
		TextView good;
		TextView price;
		TextView number01;
		LinearLayout add;
		LinearLayout down;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView,
			ViewGroup parent) {
		LinearLayout layout = null;
		// A header view is inflated only when none is recycled; the title text is reset for every
		// section.
		if (convertView == null) {
			LayoutInflater inflator = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = (LinearLayout) inflator.inflate(
					R.layout.header_item, null);
		} else {
			layout = (LinearLayout) convertView;
		}
		((TextView) layout.findViewById(R.id.textItem)).setText(leftList
				.get(section));
		layout.findViewById(R.id.textItem).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});
		return layout;
	}

}
