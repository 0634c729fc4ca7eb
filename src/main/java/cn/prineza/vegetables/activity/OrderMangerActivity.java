/*
 * Shows four order lists as fragments in a ViewPager, with a horizontal tab strip above it that
 * stays in step with the pager. Tapping a tab sets the highlighted position on the tab adapter and
 * jumps the pager to the same index without animation. Swiping the pager calls onPageSelected,
 * which moves the highlight back to the tab for that page. The fragments list and the name list
 * are filled in the same order, so index i in one matches index i in the other. The back area in
 * the title bar finishes the activity.
 */
package cn.prineza.vegetables.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.HorizontalOrderAdapter;
import cn.prineza.vegetables.adapter.MyPagerAdapter;
import cn.prineza.vegetables.adapter.OrderManagerAdapter;
import cn.prineza.vegetables.fragment.CookFragment;
import cn.prineza.vegetables.fragment.ReservedFragment;
import cn.prineza.vegetables.fragment.SendOutFragment;
import cn.prineza.vegetables.fragment.ShopOrderFragment;
import cn.prineza.vegetables.json.order_manager.ManagerValuesBean;
import cn.prineza.vegetables.json.order_manager.OrderManagerResponse;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshListView;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.HorizontalListView;
import com.android.volley.RequestQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderMangerActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private Activity activity;
    private LinearLayout left_image;
    private TextView title_registe;
    public String networkType;
    private ViewPager viewPager;
    private OrderManagerAdapter adapter;
    private CookFragment cookFragment;
    private ShopOrderFragment shopOrderFragment;
    private ReservedFragment reservedFragment;
    private HorizontalListView horlistview;
    private HorizontalOrderAdapter horAdapter;
    private SendOutFragment outFragment;
    private ListView sortListView;
    private PullToRefreshListView listview;
    private int page = 1;
    private int refreshFlag = 0;
    private OrderManagerResponse managerResponse;
    private Map<String, String> mMap = new HashMap<>();
    private List<ManagerValuesBean> mangerList = new ArrayList<ManagerValuesBean>();
    private RequestQueue mQueue;
    private CookiesRequest cookiesRequest;
    private List<String> idList = new ArrayList<>();
    /**
     * Tab labels, aligned by index with fragments: position i in the strip selects page i of the
     * pager.
     */
    private List<String> name=new ArrayList<>();
    /**
     * Pages of the ViewPager in tab order; initView clears and refills it, so the pager adapter
     * sees exactly four entries.
     */
    private List<Fragment> fragments=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manger);
        // context and activity both point at this instance; context is what the tab adapter
        // receives.
        this.context = this;
        this.activity = this;
        changeStatusBarColor();
        initView();
    }

    private void initView() {
        left_image = (LinearLayout) findViewById(R.id.left_image);
        left_image.setVisibility(View.VISIBLE);
        left_image.setOnClickListener(this);
        title_registe = (TextView) findViewById(R.id.title_registe);
        title_registe.setText("订单管理");
        title_registe.setVisibility(View.VISIBLE);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        outFragment=new SendOutFragment();
        cookFragment=new CookFragment();
        reservedFragment=new ReservedFragment();
        shopOrderFragment=new ShopOrderFragment();
        // Clearing first keeps the list at four entries even if initView runs again on this
        // instance.
        fragments.clear();
        fragments.add(outFragment);
        fragments.add(cookFragment);
        fragments.add(reservedFragment);
        fragments.add(shopOrderFragment);
        MyPagerAdapter pagerAdapter=new MyPagerAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(pagerAdapter);
        // With four pages, a limit of 3 keeps every created page within reach of any current page.
        // From page 0, pages 1, 2 and 3 all lie within three, so switching tabs does not rebuild
        // any fragment.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter.notifyDataSetChanged();
        horlistview= (HorizontalListView) findViewById(R.id.horlistview);
        name.clear();
        name.add("外卖订单");
        name.add("厨师订单");
        name.add("预订订单");
        name.add("商品订单");

        horAdapter=new HorizontalOrderAdapter(context,name);
        horlistview.setAdapter(horAdapter);
        horAdapter.notifyDataSetChanged();
        // Page 0 is the pager's first item, so the first tab starts highlighted to match.
        horAdapter.setSelectedPosition(0);
        horlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The highlight is set and redrawn here directly, so the strip changes without
                // waiting for the pager to report the new page.
                horAdapter.setSelectedPosition(position);
                horAdapter.notifyDataSetChanged();
                // Each of the four positions maps to the pager page with the same index. Passing
                // false for smooth scrolling makes the switch immediate, and a position outside 0
                // to 3 moves nothing.
                if (position == 0) {
                    viewPager.setCurrentItem(0,false);
                } else if (position == 1) {
                    viewPager.setCurrentItem(1,false);
                } else if (position == 2) {
                    viewPager.setCurrentItem(2,false);
                } else if (position == 3) {
                    viewPager.setCurrentItem(3,false);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors the tab click: the selected page index becomes the highlighted tab. For
                // example, swiping from page 1 to page 2 highlights tab 2, and an index outside 0
                // to 3 leaves the highlight unchanged.
                switch (position){
                    case 0:
                        horAdapter.setSelectedPosition(0);
                        break;
                    case 1:
                        horAdapter.setSelectedPosition(1);
                        break;
                    case 2:
                        horAdapter.setSelectedPosition(2);
                        break;
                    case 3:
                        horAdapter.setSelectedPosition(3);
                        break;
                }
                // The redraw runs for every selected page, so the strip repaints with whatever
                // highlight is now set.
                horAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });



    }


    @Override
    public void onClick(View v) {
        // Only the title bar's back area, registered in initView, is handled here; any other view
        // falls to the default case.
        switch (v.getId()) {
            case R.id.left_image:
                this.finish();
                break;
            default:
                break;
        }
    }

}
