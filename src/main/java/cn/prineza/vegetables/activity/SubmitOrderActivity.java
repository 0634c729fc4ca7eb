/*
 * Builds the order confirmation screen from an OrderResponse JSON cached in the "orderResponse"
 * preference, lists its dishes and promotions, and lets the user choose delivery or self-pickup
 * before moving on to UpOrderActivity. The payable amount is dishmoney minus submoney, rounded to
 * two decimals into countPay; delivery adds sendmoney and is refused below the send rule's
 * minprice. The send field (1 for delivery, 0 for pickup) is set from sendflag and the radio
 * group, and the enter listener reads it. Delivery also needs a non-empty "address" preference,
 * which this screen resets on start and on leaving; the note text and the address label come back
 * through onActivityResult.
 */
package cn.prineza.vegetables.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.ActsAdapter;
import cn.prineza.vegetables.adapter.OrderAdapter01;
import cn.prineza.vegetables.json.order_response.OrderActsBean;
import cn.prineza.vegetables.json.order_response.OrderDishsBean;
import cn.prineza.vegetables.json.order_response.OrderResponse;
import cn.prineza.vegetables.utils.ImageUtil;
import cn.prineza.vegetables.utils.ShareUtil;
import cn.prineza.vegetables.utils.ToastUtil;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @TODO 提交订单
 */

public class SubmitOrderActivity extends BaseActivity implements View.OnClickListener {
	
	private LinearLayout left_image;
	private TextView title_registe, time, ads, address, shop, is_send, song,own_take;
	private RelativeLayout add_ads, paysend, notice;
	private LayoutInflater inflater;
	private Context context;
	private RadioGroup make_title;
	private ListView food_list,acts_list;
	private OrderAdapter01 adapter;
    private ActsAdapter actAdapter;
	private List<OrderDishsBean> food = new ArrayList<OrderDishsBean>();
    private List<OrderActsBean> acts = new ArrayList<OrderActsBean>();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	/**
	 * Dish total minus discount, rounded to two decimals; it never includes the delivery fee.
	 */
	private TextView popTotalPrice, enter;
	private double countPay = 0.00;
    /**
     * Two-decimal string form of countPay, parsed back to make countPay.
     */
    private String cunt = "";
	private OrderResponse orderResponse;
	private RadioButton snd,down;
	/**
	 * Static handle to the latest instance, set in onCreate.
	 */
	public static SubmitOrderActivity submit;
    /**
     * Request code for the note screen; its result fills notice_cont.
     */
    private static final int TO_NOTICE = 10;
    /**
     * Request code for the address picker; its result fills addre and the address label.
     */
    private static final int TO_ADDRES = 20;
    private String notice_cont = "";

    /**
     * 1 means delivery and 0 means self-pickup; initView and the radio listener keep it in step
     * with the labels, and enter branches on it.
     */
    private int send = 1;

    /**
     * Last address text returned by the picker; it only feeds the label, not the enter check.
     */
    private String addre = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_order);
		context = this;
		submit = this;
		MainActivity.mainlist.add(this);
		// Each visit starts with an empty address, so enter's delivery check fails until that
		// preference is written again.
		ShareUtil.putString(context, "MyApp", "address", "");
		changeStatusBarColor();
        initView();
	}

	@SuppressLint("ResourceAsColor")
	private void initView() {
		options = ImageUtil.getAvatarDisplayImageOptions();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		left_image = (LinearLayout) findViewById(R.id.left_image);
		left_image.setVisibility(View.VISIBLE);
		left_image.setOnClickListener(this);
		title_registe = (TextView) findViewById(R.id.title_registe);
		title_registe.setText("提交订单");
		title_registe.setVisibility(View.VISIBLE);
		make_title = (RadioGroup) findViewById(R.id.make_title);
		time = (TextView) findViewById(R.id.time);
		ads = (TextView) findViewById(R.id.ads);
		address = (TextView) findViewById(R.id.address);
		add_ads = (RelativeLayout) findViewById(R.id.add_ads);
		paysend = (RelativeLayout) findViewById(R.id.paysend);
		notice = (RelativeLayout) findViewById(R.id.notice);
		shop = (TextView) findViewById(R.id.shop);
		is_send = (TextView) findViewById(R.id.is_send);
		song = (TextView) findViewById(R.id.song);
		food_list = (ListView) findViewById(R.id.food_list);
        acts_list = (ListView) findViewById(R.id.acts_list);
		popTotalPrice = (TextView) findViewById(R.id.popTotalPrice);
		enter = (TextView) findViewById(R.id.enter);
        own_take = (TextView) findViewById(R.id.own_take);
        snd = (RadioButton) findViewById(R.id.send);
        down = (RadioButton) findViewById(R.id.own);
        notice.setOnClickListener(this);

        // Parses the cached order once; every later price and label is read from orderResponse.
        if (ShareUtil.getString(context, "MyApp", "orderResponse", "") !=null) {
            Gson gson = new Gson();
            orderResponse = gson.fromJson(ShareUtil.getString(context, "MyApp", "orderResponse", ""), OrderResponse.class);
            shop.setText(orderResponse.getResult().getData().getCtitle());
            food.addAll(orderResponse.getResult().getData().getDishs());
            acts.addAll(orderResponse.getResult().getData().getActs());
            song.setText("¥" + orderResponse.getResult().getData().getSendmoney());
            if (food != null && food.size() > 0) {
                adapter = new OrderAdapter01(context, food);
                food_list.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            if (orderResponse.getResult().getData().getActs().size() > 0) {
                actAdapter = new ActsAdapter(context, acts);
                acts_list.setAdapter(actAdapter);
                actAdapter.notifyDataSetChanged();
            }
            // US symbols force '.' as the decimal separator so Double.valueOf can parse the
            // result, e.g. dishmoney 25.5 minus submoney 3 gives "22.50", which becomes 22.5.
            DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
            cunt = df.format(orderResponse.getResult().getData().getDishmoney() - orderResponse.getResult().getData().getSubmoney());
            countPay = Double.valueOf(cunt);
            // A sendflag of "1" offers delivery and shows the mode choice; any other value allows
            // pickup only and hides the fee row.
            if (orderResponse.getResult().getData().getSendflag().equals("1")) {
                send = 1;
                make_title.setVisibility(View.VISIBLE);
                own_take.setVisibility(View.GONE);
                // Math.round(x * 100) / 100.0 rounds to two decimals without padding, e.g. 22.5 +
                // 3 = 25.5 becomes 2550, then 25.5, shown as "25.5".
                popTotalPrice.setText(Math.round((countPay + orderResponse.getResult().getData().getSendmoney()) * 100) / 100.0 + "");
                // The displayed total is parsed back and compared with minprice; below it, enter
                // is greyed and made unclickable.
                if (Double.valueOf(popTotalPrice.getText().toString()) < orderResponse.getResult().getData().getSendrule().getMinprice()) {
                    ToastUtil.showToast(context, "您的菜品总价不能比起送价¥"+orderResponse.getResult().getData().getSendrule().getMinprice()+"还低哦~");
                    enter.setClickable(false);
                    enter.setBackgroundResource(R.color.gray_txt);
                } else {
                    enter.setClickable(true);
                    enter.setBackgroundResource(R.color.app_theme_color);
                }
            } else {
                // Pickup: the total leaves out the fee, the address shows the shop's own address,
                // and the address row cannot be tapped.
                send = 0;
                own_take.setVisibility(View.VISIBLE);
                make_title.setVisibility(View.GONE);//送餐方式
                popTotalPrice.setText(countPay + "");
                paysend.setVisibility(View.GONE);
                enter.setClickable(true);
                enter.setBackgroundResource(R.color.app_theme_color);
                address.setText(orderResponse.getResult().getData().getCaddr().getAddr());
                is_send.setText("用户自取");
                time.setText("自取时间");
                ads.setText("自取地址");
                add_ads.setClickable(false);
            }
        }
        make_title.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching to delivery puts the fee back into the total and checks minprice
                // again, using the unrounded sum here.
                if (checkedId == R.id.send) {
                    send = 1;
                    add_ads.setClickable(true);
                    time.setText("送达时间");
                    ads.setText("送餐地址");
                    // Only the label is reset here. The enter check reads the "address"
                    // preference, so an address chosen earlier on this screen still passes.
                    address.setText("请选择收货地址");
                    is_send.setText("商家配送");
                    song.setText("¥"+orderResponse.getResult().getData().getSendmoney());
                    paysend.setVisibility(View.VISIBLE);
                    popTotalPrice.setText(Math.round((countPay + orderResponse.getResult().getData().getSendmoney()) * 100) / 100.0 + "");
                    if (orderResponse.getResult().getData().getSendrule().getMinprice() > countPay + orderResponse.getResult().getData().getSendmoney()) {
                        ToastUtil.showToast(context, "您的菜品总价不能比起送价¥"+orderResponse.getResult().getData().getSendrule().getMinprice()+"还低哦~");
                        enter.setClickable(false);
                        enter.setBackgroundResource(R.color.gray_txt);
                    }else {
                        enter.setClickable(true);
                        enter.setBackgroundResource(R.color.app_theme_color);
                    }
                } else if(checkedId == R.id.own) {
                    send = 0;
                    add_ads.setClickable(false);
                    time.setText("自取时间");
                    ads.setText("自取地址");
                    is_send.setText("用户自取");
                    address.setText(orderResponse.getResult().getData().getCaddr().getAddr());
                    popTotalPrice.setText(countPay + "");
                    paysend.setVisibility(View.GONE);
                    enter.setClickable(true);
                    enter.setBackgroundResource(R.color.app_theme_color);
                }
            }
        });
        add_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SubmitOrderActivity.this, AddAddressActivity.class);
                ShareUtil.putBoolean(context, "MyApp", "isSetting", false);
                startActivityForResult(intent, TO_ADDRES);
            }
        });
        // Checks again on tap instead of trusting the button state, then opens UpOrderActivity
        // with the shown total, the note and the mode.
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Label text, so it includes the delivery fee only in delivery mode.
                String allMoney = popTotalPrice.getText().toString().trim();
                if (send == 1){
                    // Delivery needs countPay plus sendmoney to be at least minprice, e.g. 22.5 +
                    // 3 = 25.5 passes a minprice of 20 and fails one of 30.
                    if (countPay + orderResponse.getResult().getData().getSendmoney() >= orderResponse.getResult().getData().getSendrule().getMinprice()){
                        // Delivery needs a non-empty "address" preference. Starting this screen and
                        // leaving it by back or the title arrow clear it.
                        if (!"".equals(ShareUtil.getString(context, "MyApp", "address",""))){
                            Intent intent=new Intent(context,UpOrderActivity.class);
                            intent.putExtra("allMoney",allMoney);
                            intent.putExtra("notice_cont",notice_cont);
                            intent.putExtra("send",send);
                            startActivity(intent);
                        }else {
                            ToastUtil.showToast(context, "请先选择收货地址");
                        }
                    }else {
                        ToastUtil.showToast(context, "您的订单价格比起送价低");
                    }
                }else if (send == 0){
                    Intent intent=new Intent(context,UpOrderActivity.class);
                    intent.putExtra("allMoney",allMoney);
                    intent.putExtra("notice_cont",notice_cont);
                    intent.putExtra("send",send);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the previous note and address stay.
        if (resultCode==RESULT_OK){
            if (requestCode==TO_NOTICE){
                if (data!=null){
                    Bundle bundle=data.getExtras();
                    if (bundle!=null){
                        if (bundle.containsKey("notice_cont")){
                            // The note is kept for UpOrderActivity and handed back to the note
                            // screen the next time it is opened.
                            notice_cont=bundle.getString("notice_cont");
                        }
                    }
                }
            }else if(requestCode==TO_ADDRES){
                if (data!=null){
                    Bundle bundle=data.getExtras();
                    if (bundle!=null){
                        // Without an "address" extra the label falls back to the previous addre,
                        // which starts as "".
                        if (bundle.containsKey("address")){
                            addre=bundle.getString("address");
                        }
                        address.setText(addre);
                    }
                }
            }

        }
    }

    @Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_image:
            // Same reset as the back key, so the next visit needs a new address.
            ShareUtil.putString(context, "MyApp", "address", "");
			finish();
			break;
		case R.id.notice:
			Intent intent = new Intent(this, TakeNoticeActivity.class);
            intent.putExtra("notice",notice_cont);
			startActivityForResult(intent,TO_NOTICE);
			break;
		default:
			break;
		}
	}
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears the address preference and finishes; returning true skips the default back
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ShareUtil.putString(context, "MyApp", "address", "");
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
