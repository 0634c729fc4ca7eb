/*
 * Shows one shop's page and its shopping cart. The page loads the shop's header data (logo, name,
 * offers, delivery rules, favourite state) from a Volley request, or from the cached response when
 * the network type is 无, and renders it in getShopResponse. A RadioGroup switches between three
 * fragments inside shop_content. The cart bar reads the cart JSON stored in ShareUtil under
 * "ShopPacketBean", and ShowFoodFragment updates it live through the handlers Handler. A timer
 * keeps posting to myHandler until the views have been measured, so the fragment container can be
 * sized to fill the screen below the tab bar. EventBus tags "SHOP_LOVE" and "SHOP_STATE" refresh
 * the favourite icon and the cart bar, and the submit button serialises the cart, posts an order
 * and then opens SubmitOrderActivity.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.ActShopAdapter;
import cn.prineza.vegetables.adapter.ShopPopupAdapter;
import cn.prineza.vegetables.bean.FoodPackListBean;
import cn.prineza.vegetables.bean.HandlerBean;
import cn.prineza.vegetables.bean.ShopPacketBean;
import cn.prineza.vegetables.bean.TakeFoodChangeBean;
import cn.prineza.vegetables.bean.dishs.FoodBean;
import cn.prineza.vegetables.bean.dishs.FoodDishBean;
import cn.prineza.vegetables.fragment.BusinessFragment;
import cn.prineza.vegetables.fragment.EvaluateFragment;
import cn.prineza.vegetables.fragment.ShowFoodFragment;
import cn.prineza.vegetables.json.favourite.FavouriteResponse;
import cn.prineza.vegetables.json.order_response.OrderResponse;
import cn.prineza.vegetables.json.shop_id.ShopActsBean;
import cn.prineza.vegetables.json.shop_id.ShopResponse;
import cn.prineza.vegetables.json.shop_id.ShopValuesBean;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.ColoredRatingBar;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.CustomDialog;
import cn.prineza.vegetables.utils.ImageUtil;
import cn.prineza.vegetables.utils.LogUtil;
import cn.prineza.vegetables.utils.MyScrollView;
import cn.prineza.vegetables.utils.ScrollViewListener;
import cn.prineza.vegetables.utils.ShareUtil;
import cn.prineza.vegetables.utils.ToastUtil;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Header buttons are routed through the single onClick below, and MyScrollView reports every
 * scroll offset to onScrollChanged through the ScrollViewListener interface.
 */
public class TakeFoodActivity extends BaseActivity implements View.OnClickListener, ScrollViewListener {

    /**
     * Set to the current instance in onCreate and kept until another instance replaces it.
     */
    public static TakeFoodActivity takefood = null;
    private LinearLayout left_image, send_linear, titl, to_allbuy, take_shop, take_acts, toaday_food;
    private FrameLayout shop_content;
    private List<Fragment> foods = new ArrayList<Fragment>();
    private TextView title_text, shop_name, acts, song, money, time;
    private Context context;
    private RadioGroup mFlowLayout;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private RelativeLayout relative, tit, take_image, love_liner, top, top01;
    private Map<String, Integer> shopMap = new HashMap<String, Integer>();
    private Map<String, String> orderMap = new HashMap<String, String>();
    private List<ShopValuesBean> sendList = new ArrayList<ShopValuesBean>();
    private List<ShopActsBean> actsList = new ArrayList<ShopActsBean>();
    private DisplayImageOptions options;
    private ImageView right_image, shop_image, send, packet, right_button;
    private RequestQueue mQueue;
    public String networkType;
    public static boolean sta;
    private List<TakeFoodChangeBean> data;
    private EvaluateFragment evaluateFragment;
    private BusinessFragment businessFragment;
    private CookiesRequest cookiesRequest;
    private ShopResponse shopResponse;
    private TextView number, popTotalPrice, submit, number_popu;
    private ImageView packet_popu;
    private RelativeLayout popu;
    private ShopPopupAdapter popuAdapter;
    private ActShopAdapter adapter;
    private View view;
    /**
     * Shop id read from ShareUtil key "food_id" in getData, falling back to 1. It is sent as
     * uparam in the shop and order requests and as favid in the favourite request.
     */
    private int food_id;
    private RelativeLayout relative_popu;
    /**
     * Cart popup state: 1 while popu is shown, 0 while it is hidden. The packet click toggles it,
     * and top, top01 and setData reset it to 0.
     */
    private int isPopu;
    private FavouriteResponse favResponse;
    private ListView list_popu;
    public static boolean isShow = false;
    /**
     * Static favourite flag for this shop: 1 when favourited, 0 otherwise. It is set from isfav in
     * the shop response and flipped after a successful favourite request, and it chooses optype 1
     * or 2 in onClick.
     */
    public static int love = 0;
    /**
     * Index in foods of the fragment currently shown. changeTab pauses this fragment before
     * switching, and showTab updates the index last.
     */
    private int currentTab = 0;
    private FragmentTransaction ft;
    /**
     * Drives the layout pass in myHandler. It is cancelled as soon as the needed views report
     * non-zero sizes.
     */
    private Timer timer = new Timer();
    private LinearLayout linear, layout, popwidow;
    private ShowFoodFragment takeFoodFragment;
    private MyScrollView mScrollView;
    private LinearLayout center;
    private RadioGroup make_title;
    private LinearLayout number01, number01_popu;
    /**
     * Cart as JSON, built by setJson and sent as jdata by upOrder. It stays null until setJson
     * finds a stored cart.
     */
    private String uparam;
    private OrderResponse orderResponse;
    private HandlerBean bean;
    /**
     * 100 after a SHOP_STATE 100 event, which makes setData hide the count badge; reset to 0 by
     * SHOP_STATE 101.
     */
    private int event;

    //布局高度及滑动状态
    private int make_titles = 0, tits = 0, linears = 0;
    /**
     * 1 while the scroll offset is past the threshold that shows the floating tab bar, otherwise
     * 0. It is read at the next scroll callback.
     */
    private int isOnce = 0;
    /**
     * True while the review or shop-info tab is selected, so the dish list's bottom cart bar is
     * hidden.
     */
    private boolean isTwo = false;

    /**
     * Triggers the scroll view's click handling, then hides the floating RadioGroup; changeState01
     * below does the same but shows it.
     */
    public void changeState() {
        mScrollView.performClick();
        mFlowLayout.setVisibility(View.GONE);
    }

    public void changeState01() {
        mScrollView.performClick();
        mFlowLayout.setVisibility(View.VISIBLE);
    }

    //（价格保留一位小数）
    private DecimalFormat df = new DecimalFormat("#0.0");

    /*滑动时控制悬浮导航的显示及标题栏背景的透明度*/
    public void onScrollChanged(MyScrollView scrollView, int x, int y,
                                int oldx, int oldy) {
        // On the review and shop-info tabs, once the floating bar has been shown and the bottom
        // bar is gone, the view is forced back to just past the header, so it cannot be scrolled
        // back down into it.
        if (isTwo) {
            if (isOnce == 1) {
                if (linear.getVisibility() == View.GONE) {
                    mScrollView.scrollTo(0, center.getHeight() + 1);
                }
            }
        }
        // Threshold is the header height minus the title bar height. With center 600 px and tit
        // 120 px, any y of 480 or more shows the floating bar and the title text, and the scroll
        // position is set to 601.
        if (center != null && mFlowLayout != null) {
            //当RadioGroup悬浮导航栏出现时状态变化
            if (y >= center.getHeight() - tit.getHeight()) {
                isOnce = 1;
                mFlowLayout.setVisibility(View.VISIBLE);
                title_text.setVisibility(View.VISIBLE);
                mScrollView.setScrollY(center.getHeight() + 1);
            } else {
                isOnce = 0;
                mFlowLayout.setVisibility(View.GONE);
                title_text.setVisibility(View.INVISIBLE);
            }
        }
        //设置背景alpha
        if (tit != null && tit.getHeight() > 0) {
            //头部tit层的高度
            int height = tit.getHeight();
            // Below the threshold, alpha grows with the offset, scaled by 400 over center plus
            // title height and capped at 255. With center 600 and tit 120, y = 240 gives
            // 240/720*400 = 133, and y = 460 gives 255.5, which is capped to 255.
            if ((y - center.getHeight() + height) < 0) {
                if (y == 0) {
                    tit.getBackground().setAlpha(0);
                } else {
                    int alpha = (int) (((float) y / (center.getHeight() + height)) * 400);
                    tit.getBackground().setAlpha(Math.min(alpha, 255));
                }
            } else if ((y - center.getHeight() + height) == 0) {
                // At exactly the threshold the title bar is fully opaque. Past it, the bar becomes
                // transparent again while the floating tab bar and title text take over.
                tit.getBackground().setAlpha(255);
            } else if ((y - center.getHeight() + height) > 0) {
                tit.getBackground().setAlpha(0);
            }
        } else {
            // Reached before the title bar has been laid out (height 0), so the bar stays
            // transparent.
            tit.getBackground().setAlpha(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws, so
        // this order cannot change.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_take_food);
        takefood = this;
        context = this;
        // Adds this activity to the shared list kept in MainActivity.mainlist.
        MainActivity.mainlist.add(this);
        // initView must come before getData, because the network callback in getShopResponse
        // writes into the views it looks up.
        initView();
        //获取网络数据
        getData();
    }

    private Handler hand = new Handler();

    //接收点菜界面传来的购物车数量和总价
    private Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 5 is handled. The HandlerBean from ShowFoodFragment carries the item
            // count and a price string. A count of 3 with price "25.5" shows "3" and "25.5", makes
            // the badge visible and turns submit green. A count of 0 greys the bar out. A price
            // that cannot be parsed throws NumberFormatException from parseDouble.
            if (msg.what == 5) {
                bean = (HandlerBean) msg.obj;
                number.setText(bean.getNum() + "");
                popTotalPrice.setText(df.format(Double.parseDouble(bean.getPrice())));
                if (!number.getText().toString().trim().equals("0")) {
                    packet.setBackgroundResource(R.drawable.packet_check);
                    number.setVisibility(View.VISIBLE);
                    number01.setVisibility(View.VISIBLE);
                    submit.setBackgroundColor(getResources().getColor(R.color.green_text));
                    submit.setTextColor(getResources().getColor(R.color.white));
                } else {
                    packet.setBackgroundResource(R.drawable.packet_nor);
                    number.setVisibility(View.INVISIBLE);
                    number01.setVisibility(View.INVISIBLE);
                    submit.setBackgroundColor(getResources().getColor(R.color.gray_txt));
                    submit.setTextColor(getResources().getColor(R.color.gray_txt01));
                }
            }
        }
    };

    //初始化控件
    private void initView() {
        // ImageLoader is a singleton and must be initialised before displayImage is called in
        // getShopResponse.
        options = ImageUtil.getAvatarDisplayImageOptions();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        title_text = (TextView) findViewById(R.id.title_text);
        number = (TextView) findViewById(R.id.number);
        packet = (ImageView) findViewById(R.id.packet);
        number01 = (LinearLayout) findViewById(R.id.number01);
        submit = (TextView) findViewById(R.id.submit);//去下单
        popTotalPrice = (TextView) findViewById(R.id.popTotalPrice);
        tit = (RelativeLayout) findViewById(R.id.tit);

        // The title bar starts fully transparent over the header. onScrollChanged raises its alpha
        // as the page scrolls.
        tit.getBackground().setAlpha(0);

        left_image = (LinearLayout) findViewById(R.id.left_image);
        titl = (LinearLayout) findViewById(R.id.titl);
        send_linear = (LinearLayout) findViewById(R.id.send_linear);
        right_button = (ImageView) findViewById(R.id.right_button);
        right_button.setBackgroundResource(R.drawable.pin);
        take_image = (RelativeLayout) findViewById(R.id.take_image);
        take_image.setVisibility(View.VISIBLE);
        love_liner = (RelativeLayout) findViewById(R.id.love_liner);
        relative = (RelativeLayout) findViewById(R.id.relative);
        right_image = (ImageView) findViewById(R.id.right_image);
        shop_image = (ImageView) findViewById(R.id.shop_image);//标题处获取LOGO的控件
        send = (ImageView) findViewById(R.id.send);
        shop_name = (TextView) findViewById(R.id.shop_name);//标题处(下)商家店名
        acts = (TextView) findViewById(R.id.acts);//商家优惠活动
        to_allbuy = (LinearLayout) findViewById(R.id.to_allbuy);//跳转到拼单购买界面
        toaday_food = (LinearLayout) findViewById(R.id.toaday_food);
        take_shop = (LinearLayout) findViewById(R.id.take_shop);
        shop_content = (FrameLayout) findViewById(R.id.shop_content);//Fragment容器
        linear = (LinearLayout) findViewById(R.id.linear);//底部的布局
        popwidow = (LinearLayout) findViewById(R.id.popwidow);
        make_title = (RadioGroup) findViewById(R.id.make_title);//导航RadioGroup
        song = (TextView) findViewById(R.id.song);//起送价 
        money = (TextView) findViewById(R.id.money);//配送费
        time = (TextView) findViewById(R.id.time);
        take_acts = (LinearLayout) findViewById(R.id.take_acts);
        popu = (RelativeLayout) findViewById(R.id.popu);//弹出popu购物车总布局
        top = (RelativeLayout) findViewById(R.id.top);//弹出popu左边布局
        top01 = (RelativeLayout) findViewById(R.id.top01);//弹出popu右边布局
        packet_popu = (ImageView) findViewById(R.id.packet_popu);//popu购物车
        number01_popu = (LinearLayout) findViewById(R.id.number01_popu);//购物车背景
        number_popu = (TextView) findViewById(R.id.number_popu);//购买菜的数量
        list_popu = (ListView) findViewById(R.id.list_popu);
        view = findViewById(R.id.view);
        center = (LinearLayout) findViewById(R.id.center);
        layout = (LinearLayout) findViewById(R.id.layout);
        mFlowLayout = (RadioGroup) findViewById(R.id.flow_llay);
        mScrollView = (MyScrollView) findViewById(R.id.scroll_view);
        // Gives MyScrollView the header block and the floating RadioGroup so it can track them
        // while scrolling.
        mScrollView.listenerFlowViewScrollState(center, mFlowLayout);
        mScrollView.scrollTo(0, 0);
        mScrollView.setScrollViewListener(this);
        //设置按钮是否显示
        left_image.setVisibility(View.VISIBLE);
        love_liner.setVisibility(View.VISIBLE);
        //设置按钮点击监听
        left_image.setOnClickListener(this);
        take_image.setOnClickListener(this);
        love_liner.setOnClickListener(this);
        to_allbuy.setOnClickListener(this);
        take_shop.setOnClickListener(this);
        //设置三个Fragment，点菜Fragment构造时携带Handler
        takeFoodFragment = new ShowFoodFragment(handlers);
        evaluateFragment = new EvaluateFragment();
        businessFragment = new BusinessFragment();
        foods.clear();
        foods.add(takeFoodFragment);
        foods.add(evaluateFragment);
        foods.add(businessFragment);
        ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.shop_content, foods.get(0));
        ft.commitAllowingStateLoss();

        make_title.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Dish tab: shows the bottom cart bar and submit, and pads the container by the
                // bar's height so the last dishes are not hidden under it. Message 1 recomputes
                // the container height, and that check includes linear's height.
                if (checkedId == R.id.make_food) {
                    isTwo = false;
                    linear.setVisibility(View.VISIBLE);
                    relative.setVisibility(View.VISIBLE);
                    submit.setVisibility(View.VISIBLE);
                    shop_content.setPadding(0, 0, 0, linear.getHeight());
                    Message message = new Message();
                    message.what = 1;
                    myHandler.sendMessage(message);
                    changeTab(0);
                } else if (checkedId == R.id.evaluate) {
                    // Review tab: hides the cart bar and removes the padding. Message 2's size
                    // check leaves out linear, because linear is now gone and its height would no
                    // longer be needed.
                    linear.setVisibility(View.GONE);
                    relative.setVisibility(View.GONE);
                    submit.setVisibility(View.GONE);
                    shop_content.setPadding(0, 0, 0, 0);
                    isTwo = true;
                    Message message = new Message();
                    message.what = 2;
                    myHandler.sendMessage(message);
                    changeTab(1);
                } else if (checkedId == R.id.shop) {
                    linear.setVisibility(View.GONE);
                    relative.setVisibility(View.GONE);
                    submit.setVisibility(View.GONE);
                    shop_content.setPadding(0, 0, 0, 0);
                    isTwo = true;
                    Message message = new Message();
                    message.what = 2;
                    myHandler.sendMessage(message);
                    changeTab(2);
                }

            }
        });
        // Both the offers row and popwidow build and show a new PopupWindows anchored at popwidow
        // on every click.
        take_acts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PopupWindows(TakeFoodActivity.this, popwidow);
            }
        });
        popwidow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PopupWindows(TakeFoodActivity.this, popwidow);
            }
        });
        packet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup toggles only when a cart JSON is stored and the price text is not
                // "0.0"; otherwise a toast says the cart is empty. Opening it hides the badge and
                // the packet icon; closing restores them.
                if (!TextUtils.isEmpty(ShareUtil.getString(context, "MyApp", "ShopPacketBean", ""))
                        && !popTotalPrice.getText().equals("0.0")) {
                    if (isPopu == 0) {
                        view.setVisibility(View.GONE);
                        popu.setVisibility(View.VISIBLE);
                        number01.setVisibility(View.INVISIBLE);
                        number.setVisibility(View.INVISIBLE);
                        packet.setVisibility(View.INVISIBLE);
                        isPopu = 1;
                    } else {
                        view.setVisibility(View.INVISIBLE);
                        popu.setVisibility(View.GONE);
                        number01.setVisibility(View.VISIBLE);
                        number.setVisibility(View.VISIBLE);
                        packet.setVisibility(View.VISIBLE);
                        isPopu = 0;
                    }
                } else {
                    ToastUtil.showToast(context, "购物车空空如也~");
                }
            }
        });
        // Tapping the area on either side of the popup (top or top01) always closes it and
        // restores the cart bar. These two handlers do the same thing.
        top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.setVisibility(View.INVISIBLE);
                popu.setVisibility(View.GONE);
                number01.setVisibility(View.VISIBLE);
                number.setVisibility(View.VISIBLE);
                packet.setVisibility(View.VISIBLE);
                isPopu = 0;
            }
        });
        top01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.setVisibility(View.INVISIBLE);
                popu.setVisibility(View.GONE);
                number01.setVisibility(View.VISIBLE);
                number.setVisibility(View.VISIBLE);
                packet.setVisibility(View.VISIBLE);
                isPopu = 0;
            }
        });
        //显示购物车商品数量，总价...
        setData();
        //点击事件
        setSubmitListener();
        // Posts message 1 10 ms after start and then every 1000 ms from the timer thread.
        // myHandler was created on the main thread, so the view measurements run there. Each run
        // retries until the views have sizes.
        TimerTask task = new TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = 1;
                myHandler.sendMessage(message);
            }
        };
        timer.schedule(task, 10, 1000);
    }

    /**
     * Looks up the platform dimension "status_bar_height" by name and returns 0 when the resource
     * id is not found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Reads the same platform dimension through reflection on the internal R$dimen class. Any
     * exception is printed and leaves the result at -1.
     */
    public static int getStatusHeight(Context context) {
        int statusHeight = -1;
        try {
            // 通过反射读取系统的状态栏高度资源
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    //布局完成后设置Fragment容器的高度
    private Handler myHandler = new Handler() {
        // Container height = display height − tab bar − title bar − status bar. For example 1920 −
        // 120 − 150 − 72 = 1578 px. The cast requires shop_content's parent to be a
        // RelativeLayout, otherwise it throws ClassCastException. When any checked view still
        // measures 0, nothing changes and the timer tries again one second later.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            make_titles = make_title.getHeight();
            tits = tit.getHeight();
            linears = linear.getHeight();
            int statusBarHeight = getStatusBarHeight();

            WindowManager wm = (WindowManager) context.getSystemService(
                    Context.WINDOW_SERVICE);

            int height = wm.getDefaultDisplay().getHeight();

            if (msg.what == 1) {
                if (make_title.getWidth() != 0 && tit.getHeight() != 0 && linear.getHeight() != 0 && center.getHeight() != 0) {
                    RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) shop_content.getLayoutParams();
                    linearParams.height = height - make_titles - tits - statusBarHeight;
                    shop_content.setLayoutParams(linearParams);
                    // Cancelling the Timer stops further posts. Calling cancel again from a later
                    // tab change has no further effect.
                    timer.cancel();
                }


            } else if (msg.what == 2) {
                if (make_title.getWidth() != 0 && tit.getHeight() != 0 && center.getHeight() != 0) {
                    RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) shop_content.getLayoutParams();
                    linearParams.height = height - make_titles - tits - statusBarHeight;
                    shop_content.setLayoutParams(linearParams);
                    timer.cancel();
                }

            }
        }
    };

    /**
     * Redraws the cart bar from the stored cart JSON. It is called from initView, from onResume
     * after returning from other screens, and from the SHOP_STATE subscriber. It builds a new
     * ShopPopupAdapter on every call.
     */
    private void setData() {
        Gson gson = new Gson();
        String json = ShareUtil.getString(context, "MyApp", "ShopPacketBean", "");
        LogUtil.showLog(".......json......." + json);
        if (!TextUtils.isEmpty(json)) {
            ShopPacketBean shopPacketBean = gson.fromJson(json, ShopPacketBean.class);
            List<FoodPackListBean> data = shopPacketBean.getData();
            // The bar is active only when both the total money and the item count are positive. A
            // cart with allMoney 12.0 and allNumber 0 still greys out and resets the price text to
            // "0.0".
            if (!(shopPacketBean.getAllMoney() > 0 && shopPacketBean.getAllNumber() > 0)) {
                packet.setBackgroundResource(R.drawable.packet_nor);
                number.setVisibility(View.INVISIBLE);
                number01.setVisibility(View.INVISIBLE);
                submit.setBackgroundColor(getResources().getColor(R.color.gray_txt));
                submit.setTextColor(context.getResources().getColor(R.color.gray_txt01));
                popTotalPrice.setText("0.0");
            } else {
                packet.setBackgroundResource(R.drawable.packet_check);
                number.setVisibility(View.VISIBLE);
                number01.setVisibility(View.VISIBLE);
                submit.setBackgroundColor(getResources().getColor(R.color.green_text));
                submit.setTextColor(context.getResources().getColor(R.color.white));
                number.setText(shopPacketBean.getAllNumber() + "");
                popTotalPrice.setText(toDouble(shopPacketBean.getAllMoney()) + "");
            }
            // While event is 100, the count badge stays hidden even when the cart has items.
            if (event == 100) {
                number.setVisibility(View.INVISIBLE);
                number01.setVisibility(View.INVISIBLE);
            }
            number_popu.setText(shopPacketBean.getAllNumber() + "");

            popuAdapter = new ShopPopupAdapter(
                    context, data);
            list_popu.setAdapter(popuAdapter);
            popuAdapter.notifyDataSetChanged();
        } else {
            packet.setBackgroundResource(R.drawable.packet_nor);
            number.setVisibility(View.INVISIBLE);
            number01.setVisibility(View.INVISIBLE);
            submit.setBackgroundColor(getResources().getColor(R.color.gray_txt));
            submit.setTextColor(context.getResources().getColor(R.color.gray_txt01));
        }

        // Whenever the total reads "0.0", the popup is forced closed and isPopu is reset, so the
        // popup cannot stay open over an empty cart.
        if (popTotalPrice.getText().equals("0.0")) {
            view.setVisibility(View.INVISIBLE);
            popu.setVisibility(View.GONE);
            number01.setVisibility(View.INVISIBLE);
            number.setVisibility(View.INVISIBLE);
            packet.setVisibility(View.VISIBLE);
            isPopu = 0;
        }
    }

    /**
     * 去下单按钮的点击事件
     */
    private void setSubmitListener() {
        // Does nothing while the total text is "0.0". When the user is logged in, the order is
        // sent; otherwise a dialog offers to open LoginActivity.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!popTotalPrice.getText().toString().equals("0.0")) {
                    if (ShareUtil.getBoolean(context, "MyApp", "isLogin", false)) {
                        // setJson must run first because upOrder reads uparam, which setJson
                        // fills.
                        setJson();
                        upOrder();
                    } else {
                        CustomDialog.Builder builder = new CustomDialog.Builder(context);
                        builder.setMessage("您还没有登录,是否现在前往登录?");
                        builder.setTitle("温馨提示");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(context, LoginActivity.class);
                                startActivity(intent);

                            }
                        });

                        builder.setNegativeButton("取消",
                                new android.content.DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.create().show();

                    }
                }
            }
        });
    }

    /**
     * Turns each stored cart entry into a FoodDishBean with its sign and count. Two cart lines
     * therefore give a dishs list of two, which Gson serialises into uparam. With no stored cart,
     * uparam keeps its earlier value.
     */
    private void setJson() {
        String json = ShareUtil.getString(context, "MyApp", "ShopPacketBean", "");
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(json)) {
            FoodBean foodBean = new FoodBean();
            List<FoodDishBean> dishs = new ArrayList<FoodDishBean>();
            ShopPacketBean shopPacketBean = gson.fromJson(json, ShopPacketBean.class);
            List<FoodPackListBean> foodList = shopPacketBean.getData();
            for (int i = 0; i < foodList.size(); i++) {
                FoodDishBean foodDishBean = new FoodDishBean();
                foodDishBean.setSign(foodList.get(i).getSign());
                foodDishBean.setCount(foodList.get(i).getNumber());
                dishs.add(foodDishBean);
            }
            foodBean.setDishs(dishs);
            uparam = gson.toJson(foodBean);
            LogUtil.showLog(".....uparam....." + uparam);
        }

    }

    /**
     * Posts uparam = shop id and jdata = cart JSON. Both are Strings in the map, so jdata travels
     * as a string value inside the request JSON, not as a nested object.
     */
    private void upOrder() {
        startProgressDialog();
        orderMap.put("uparam", food_id + "");
        orderMap.put("jdata", uparam);
        JSONObject jsonObject = new JSONObject(orderMap);
        // Created lazily and shared by the shop, order and favourite requests.
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(context);
        }
        /**
         * 得到服务器返回的数据
         */
        cookiesRequest = new CookiesRequest(UrlHelper.ORDER_INIT,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // 解析OrderResponse
                        Type type = new TypeToken<OrderResponse>() {
                        }.getType();
                        Gson gson = new Gson();
                        orderResponse = gson.fromJson(response.toString(), type);
                        // Only succ "y" with bcode "0" counts as success. The raw response is then
                        // saved under "orderResponse" before the next screen opens. Every other
                        // path, including network errors, only closes the progress dialog.
                        if (orderResponse != null & orderResponse.getSucc().equals("y")) {
                            if (orderResponse.getResult().getBcode().equals("0")) {
                                ShareUtil.putString(context, "MyApp", "orderResponse", response.toString());
                                getOrderResponse();
                            } else {
                                stopProgressDialog();
                            }
                        } else {
                            stopProgressDialog();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                stopProgressDialog();
            }
        });
        mQueue.add(cookiesRequest);

    }

    /**
     * 跳转到提交订单界面
     */
    private void getOrderResponse() {
        // Closes the dialog opened in upOrder before leaving for SubmitOrderActivity.
        stopProgressDialog();
        Intent intent = new Intent(context, SubmitOrderActivity.class);
        startActivity(intent);
    }


    /**
     * Only the iteration where i equals idx acts. It calls onPause directly on the current
     * fragment, then either resumes the target if it is already added or adds it to the container.
     * showTab's hide and show transactions run before this add transaction commits.
     */
    protected void changeTab(int idx) {

        for (int i = 0; i < foods.size(); ++i) {
            if (i == idx) {
                Fragment fragment = foods.get(i);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                foods.get(currentTab).onPause();

                if (fragment.isAdded()) {
                    fragment.onResume();
                } else {
                    ft.add(R.id.shop_content, fragment);
                }

                showTab(i);
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Commits one show or hide transaction per fragment, so only idx stays visible. currentTab is
     * updated last, so the next changeTab pauses this one.
     */
    private void showTab(int idx) {
        for (int i = 0; i < foods.size(); i++) {
            Fragment fragment = foods.get(i);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (idx == i) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            ft.commitAllowingStateLoss();
        }
        currentTab = idx;
    }

    /**
     * Loads the shop page. When the network type is 无, it reuses the cached response if there is
     * one, and otherwise shows a "no network" toast. Online, it posts uparam = shop id (an Integer
     * here, unlike upOrder's String) and ignores request errors.
     */
    private void getData() {
        food_id = ShareUtil.getInt(context, "MyApp", "food_id", 1);
        networkType = getCurrentNetType(context);
        if (networkType.equals("无")) {
            if (!TextUtils.isEmpty(ShareUtil.getString(context, "MyApp", "shopResponse", ""))) {
                Gson gson = new Gson();
                shopResponse = gson.fromJson(ShareUtil.getString(context, "MyApp", "shopResponse", ""), ShopResponse.class);
                getShopResponse();
            } else {
                ToastUtil.showToast(context, "当前无网络");
            }
        } else {
            //得到店铺首页信息
            shopMap.put("uparam", food_id);
            JSONObject jsonObject = new JSONObject(shopMap);
            if (mQueue == null) {
                mQueue = Volley.newRequestQueue(context);
            }
            /**
             * 得到服务器返回的数据
             */
            cookiesRequest = new CookiesRequest(UrlHelper.FOOD,
                    jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // 解析ShopResponse
                            Type type = new TypeToken<ShopResponse>() {
                            }.getType();
                            Gson gson = new Gson();
                            shopResponse = gson.fromJson(response.toString(), type);
                            // Caches the raw response, so the offline branch can render the last
                            // loaded shop.
                            ShareUtil.putString(context, "MyApp", "shopResponse", response.toString());
                            getShopResponse();

                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                }
            });
            mQueue.add(cookiesRequest);

        }
    }

    /**
     * Renders the header only when succ is "y" and bcode is "0". All header fields come from the
     * first element of values, and actsList receives its offers for the popup adapter.
     */
    private void getShopResponse() {
        if ("y".equals(shopResponse.getSucc())) {
            if (shopResponse != null) {
                if (shopResponse.getResult().getBcode().equals("0")) {
                    sendList.addAll(shopResponse.getResult().getData().getValues());
                    if (sendList.get(0).getActs() != null) {
                        actsList.addAll(sendList.get(0).getActs());
                    }
                    imageLoader.displayImage(sendList.get(0).getLogo(), shop_image, options);
                    shop_name.setText(sendList.get(0).getTitle());//标题处(下)商家店名
                    title_text.setText(sendList.get(0).getTitle()); //标题处shop_name(上)
                    // Shows only the first offer's title. With no offers, a fixed "no offers" text
                    // appears.
                    if (sendList.get(0).getActs() != null && sendList.get(0).getActs().size() > 0) {
                        acts.setText(sendList.get(0).getActs().get(0).getTitle());
                    } else {
                        acts.setText("商家暂时没有优惠活动");
                    }
                    // sendflag 1 shows the delivery row with minprice, freeprice and dtime, so a
                    // dtime of 30 reads "时长30分钟". sendflag 0 hides the send icon further down.
                    if (sendList.get(0).getSendflag() == 1) {
                        send_linear.setVisibility(View.VISIBLE);
                        song.setText("起送价 ¥" + sendList.get(0).getSendrule().getMinprice());
                        money.setText("配送费 ¥" + sendList.get(0).getSendrule().getFreeprice());
                        time.setText("时长" + sendList.get(0).getSendrule().getDtime() + "分钟");

                    } else {
                        send_linear.setVisibility(View.GONE);
                    }
                    // isfav 1 sets the filled heart, love = 1 and "isLove" true in ShareUtil. Any
                    // other value sets the empty heart and clears both.
                    if (shopResponse.getResult().getData().getIsfav() == 1) {
                        right_image.setBackgroundResource(R.drawable.aixin01);
                        love = 1;
                        ShareUtil.putBoolean(context, "MyApp", "isLove", true);
                    } else {
                        right_image.setBackgroundResource(R.drawable.love);
                        love = 0;
                        ShareUtil.putBoolean(context, "MyApp", "isLove", false);
                    }
                    if (sendList.get(0).getSendflag() == 0) {
                        send.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                //返回上一个界面
                EventBus.getDefault().post(1, "SHOP_LOVE");//设置两个界面的收藏按钮变化
                finish();
                break;
            case R.id.to_allbuy://跳转到拼单购买界面
                Intent intent = new Intent(context, AddFriBuyActivity.class);
                startActivity(intent);
                break;
            case R.id.take_shop:
                Intent intent1 = new Intent(context, TakeFoodShopActivity.class);
                startActivity(intent1);
                break;

            case R.id.take_image:
                // Needs login. It saves the "isTu" flag and the shop title under "TuShop" before
                // opening TakeShopActivity.
                if (ShareUtil.getBoolean(context, "MyApp", "isLogin", false)) {
                    Intent intent_1 = new Intent(context, TakeShopActivity.class);
                    ShareUtil.putBoolean(context, "MyApp", "isTu", true);
                    ShareUtil.putString(context, "MyApp", "TuShop", title_text.getText().toString().trim());
                    startActivity(intent_1);
                } else {
                    CustomDialog.Builder builder = new CustomDialog.Builder(context);
                    builder.setMessage("您还没有登录,是否现在前往登录?");
                    builder.setTitle("温馨提示");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(context, LoginActivity.class);
                            // Marks "TakeShopActivity" in ShareUtil before sending the user to
                            // LoginActivity from this button.
                            ShareUtil.putBoolean(context, "MyApp", "TakeShopActivity", true);
                            startActivity(intent);

                        }
                    });

                    builder.setNegativeButton("取消",
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                }
                break;
            // optype 2 removes the favourite when love is 1; otherwise optype 1 adds it. toPacket
            // completes mMap and sends it.
            case R.id.love_liner://店铺收藏按钮
                if (ShareUtil.getBoolean(context, "MyApp", "isLogin", false)) {
                    if (love == 1) {
                        mMap.put("optype", 2 + "");//取消
                    } else {
                        mMap.put("optype", 1 + "");//收藏
                    }
                    toPacket();
                } else {
                    CustomDialog.Builder builder = new CustomDialog.Builder(context);
                    builder.setMessage("您还没有登录,是否现在前往登录?");
                    builder.setTitle("温馨提示");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(context, LoginActivity.class);
                            ShareUtil.putBoolean(context, "MyApp", "TakeFoodActivity", true);
                            startActivity(intent);
                            // Unlike the other login prompts, this one also finishes this activity
                            // after marking "TakeFoodActivity" and opening login.
                            finish();

                        }
                    });

                    builder.setNegativeButton("取消",
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();


                }
                break;


            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the stored cart each time the screen returns, so changes made on other screens
        // show in the bar.
        setData();
    }

    /**
     * Request map for the favourite call. onClick puts optype into it before toPacket adds favtype
     * and favid.
     */
    private Map<String, String> mMap = new HashMap<String, String>();

    /**
     * Sends favtype 1, favid = shop id and optype. On succ "y" with bcode "0", it flips love based
     * on its value when the response arrives and updates the icon, a toast and "isLove". Errors
     * and other codes leave everything unchanged.
     */
    private void toPacket() {
        mMap.put("favtype", 1 + "");
        mMap.put("favid", food_id + "");
        JSONObject jsonObject = new JSONObject(mMap);
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(context);
        }
        /**
         * 得到服务器返回的数据
         */
        cookiesRequest = new CookiesRequest(UrlHelper.FOOD_FAV,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // 解析FavouriteResponse
                        Type type = new TypeToken<FavouriteResponse>() {
                        }.getType();
                        Gson gson = new Gson();
                        favResponse = gson.fromJson(response.toString(), type);
                        if (favResponse != null) {
                            if (favResponse.getSucc().equals("y")) {
                                if (favResponse.getResult().getBcode().equals("0")) {
                                    if (love == 1) {
                                        right_image.setBackgroundResource(R.drawable.love);
                                        ToastUtil.showToast(context, "取消收藏成功!");
                                        love = 0;
                                        ShareUtil.putBoolean(context, "MyApp", "isLove", false);
                                    } else {
                                        right_image.setBackgroundResource(R.drawable.aixin01);
                                        ToastUtil.showToast(context, "添加收藏成功!");
                                        love = 1;
                                        ShareUtil.putBoolean(context, "MyApp", "isLove", true);
                                    }
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        mQueue.add(cookiesRequest);

    }

    /**
     * State 0 shows the empty heart and 1 the filled heart; any other value is ignored. The love
     * field is left as it is, and only the icon and "isLove" change.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "SHOP_LOVE")
    public void getPosition(int state) {
        if (state == 0) {
            right_image.setBackgroundResource(R.drawable.love);
            ShareUtil.putBoolean(context, "MyApp", "isLove", false);
        } else if (state == 1) {
            right_image.setBackgroundResource(R.drawable.aixin01);
            ShareUtil.putBoolean(context, "MyApp", "isLove", true);
        }

    }

    /**
     * 100 hides the count badge through event and redraws, 101 shows it again; any other state is
     * ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "SHOP_STATE")
    public void getState(int state) {
        if (state == 100) {
            event = 100;
            setData();
        } else if (state == 101) {
            event = 0;
            setData();
        }
    }



    /**
     * Uses US symbols so the formatted text always has a '.' that Double.valueOf can parse.
     * DecimalFormat rounds half-even, so 12.34 gives 12.3 and 12.36 gives 12.4.
     */
    private double toDouble(double dou) {
        DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
        //格式化小数 
        String result = df.format(dou);
        return Double.valueOf(result);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Replaces the stored cart JSON with null. setData and setJson treat a null or empty
        // string as no cart.
        ShareUtil.putString(context, "MyApp", "ShopPacketBean", null);
    }

    /**
     * Full-screen, focusable popup with the shop's name, score, offers and first notice. Back
     * dismisses it. It is built and shown entirely in the constructor.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {
            View view = View
                    .inflate(mContext, R.layout.item_shop_popupwindow, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view
                    .findViewById(R.id.ll_popup);
            Button back = (Button) view.findViewById(R.id.back);
            TextView shopName = (TextView) view.findViewById(R.id.shopName);
            TextView number = (TextView) view.findViewById(R.id.number);
            ColoredRatingBar coloredRatingBar = (ColoredRatingBar) view.findViewById(R.id.coloredRatingBar);
            ListView actList = (ListView) view.findViewById(R.id.actList);
            TextView content = (TextView) view.findViewById(R.id.content);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.push_bottom_in_2));
            setContentView(view);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            // The popup is shown before its background is set. update() below re-applies the
            // popup's current settings after that.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            ColorDrawable dws = new ColorDrawable(0xb0000000);
            setBackgroundDrawable(dws);

            // 关闭
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            update();
            // Before the shop data has loaded, sendList is empty and the popup shows its layout
            // unfilled.
            if (sendList.size() > 0) {
                // Stars use the floored score and the text shows the exact value: a score of 4.7
                // gives 4 stars and "4.7".
                int score = (int) Math.floor(sendList.get(0).getScore());
                shopName.setText(sendList.get(0).getTitle());
                coloredRatingBar.setRating(score);
                number.setText(sendList.get(0).getScore() + "");
                if (sendList.get(0).getNotices().size() > 0) {
                    content.setText(sendList.get(0).getNotices().get(0).getContent());
                }
                // Replaces the activity's adapter field with one bound to actsList, which
                // getShopResponse filled.
                adapter = new ActShopAdapter(context, actsList);
                actList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }

}
