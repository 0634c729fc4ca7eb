/*
 * Lists the reviews of one shop under a header that shows score summaries and filter controls. The
 * filter counts come from a cached "shopResponse" in preferences. Each change of filter or of the
 * "only" box updates Maps and calls setData, which posts Maps to SHOP_TAKE. A good reply goes to
 * getTakeResponse, which replaces takeList, fills the score fields and sets a new adapter. Touches
 * on the list tell the hosting TakeFoodActivity whether the list is scrolled to its top.
 */
package cn.prineza.vegetables.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.activity.TakeFoodActivity;
import cn.prineza.vegetables.adapter.TakeAdapter;
import cn.prineza.vegetables.json.shop_id.ShopResponse;
import cn.prineza.vegetables.json.shop_id.ShopValuesBean;
import cn.prineza.vegetables.json.take_food.TakeFoodResponse;
import cn.prineza.vegetables.json.take_food.TakeFoodValuesBean;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.ImageUtil;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 评价
 */
public class EvaluateFragment extends BaseFragment {
    private ListView listView;
    private TakeAdapter adapter;
    private LayoutInflater inflater;
    private TextView count, food, server;
    private CheckBox only;
    private RadioGroup radioGroup;
    private RadioButton all, good, nice, bead;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private Map<String, String> Maps = new HashMap<>();
    private TakeFoodResponse takeFoodResponse;
    private CookiesRequest cookiesRequest;
    private RequestQueue mQueue;
    /**
     * The shop id read from preferences under "food_id", defaulting to 1, and sent as "uparam" on
     * every request.
     */
    private int food_id = 0;
    private ShopResponse shopResponse;
    private List<TakeFoodValuesBean> takeList=new ArrayList<>();
    private List<ShopValuesBean> sendList=new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_evaluate;
    }

    @Override
    public void intViews() {
        options = ImageUtil.getDisplayImageOptions();
        inflater = LayoutInflater.from(getActivity());
        listView = (ListView) rootView.findViewById(R.id.listView);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        // The header is added to the list before setData sets any adapter, so it appears above the
        // reviews on every reload.
        View headerView = inflater.inflate(R.layout.layout_take_title, null);
        //总评分
        count = (TextView) headerView.findViewById(R.id.count);
        //菜式评分
        food = (TextView) headerView.findViewById(R.id.food);
        //服务评分
        server = (TextView) headerView.findViewById(R.id.server);
        only = (CheckBox) headerView.findViewById(R.id.only);
        //评价类型筛选
        radioGroup = (RadioGroup) headerView.findViewById(R.id.radioGroup);
        all = (RadioButton) headerView.findViewById(R.id.all);
        good = (RadioButton) headerView.findViewById(R.id.good);
        nice = (RadioButton) headerView.findViewById(R.id.nice);
        bead = (RadioButton) headerView.findViewById(R.id.bead);
        headerView.setLayoutParams(layoutParams);
        listView.addHeaderView(headerView);
        if (!TextUtils.isEmpty(ShareUtil.getString(getActivity(), "MyApp", "shopResponse", ""))) {
            Gson gson = new Gson();
            shopResponse = gson.fromJson(ShareUtil.getString(getActivity(), "MyApp", "shopResponse", ""), ShopResponse.class);
            sendList.addAll(shopResponse.getResult().getData().getValues());
            // The total is the sum of good, medium and bad counts from the first cached shop. For
            // example, 5, 2 and 1 give "全部(8)". This block needs the cached result to hold at
            // least one shop.
            int al = sendList.get(0).getScoredetail().getGscount()+sendList.get(0).getScoredetail().getMscount()+sendList.get(0).getScoredetail().getBscount();
            all.setText("全部(" + al + ")");
            good.setText("好评(" + sendList.get(0).getScoredetail().getGscount() + ")");
            nice.setText("中评(" + sendList.get(0).getScoredetail().getMscount() + ")");
            bead.setText("差评(" + sendList.get(0).getScoredetail().getBscount() + ")");
        }
// stype  // 筛选评价类型  ：stype=1 差评 ；stype=2 中评 ；stype=3 好评 ; stype=0 全部
        Maps.put("stype", "0");
        setData();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // takeList is emptied as soon as the filter changes, before the new reply arrives.
                takeList.clear();
                if (checkedId == R.id.all) {
                    Maps.put("stype", "0");
                } else if (checkedId == R.id.good) {
                    Maps.put("stype", "3");
                } else if (checkedId == R.id.nice) {
                    Maps.put("stype", "2");
                } else if (checkedId == R.id.bead) {
                    Maps.put("stype", "1");
                }
                setData();
            }
        });
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The hosting activity must be a TakeFoodActivity, or the cast fails. It gets
                // changeState when the first row (the header) is visible and changeState01
                // otherwise. Returning false lets the list go on scrolling.
                if(listView.getFirstVisiblePosition()==0){
                    TakeFoodActivity activitys = (TakeFoodActivity)getActivity();
                    activitys.changeState();
                }else{
                    TakeFoodActivity activitys = (TakeFoodActivity)getActivity();
                    activitys.changeState01();
                }
                return false;
            }
        });
        only.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A checked box sends "num" as "1" and an unchecked one sends "0". Any filter
                // chosen earlier stays in Maps.
                if (only.isChecked()) {
                    Maps.put("num", "1");
                } else {
                    Maps.put("num", "0");
                }
                setData();
            }
        });
    }

    /**
     * Public so it can be called from outside. Each call reads food_id again and sends every key
     * now in Maps, so earlier filter choices persist.
     */
    public void setData() {
        food_id = ShareUtil.getInt(mContext, "MyApp", "food_id", 1);
        Maps.put("uparam", food_id + "");
        JSONObject jsonObject = new JSONObject(Maps);
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(mContext);
        }
        cookiesRequest = new CookiesRequest(UrlHelper.SHOP_TAKE, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Type type = new TypeToken<TakeFoodResponse>() {
                }.getType();
                Gson gson = new Gson();
                takeFoodResponse = gson.fromJson(response.toString(), type);
                // Only succ "y" with bcode "0" refreshes the list. succ "y" with any other bcode
                // shows that bcode, and any other reply is ignored.
                if (takeFoodResponse != null && takeFoodResponse.getSucc().equals("y") && takeFoodResponse.getResult().getBcode().equals("0")) {
                    getTakeResponse();
                } else if (takeFoodResponse != null && takeFoodResponse.getSucc().equals("y")) {
                    ToastUtil.showToast(mContext, takeFoodResponse.getResult().getBcode());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showToast(mContext, "网络请求出错");
            }
        });
        mQueue.add(cookiesRequest);
    }

    private void getTakeResponse() {
        // The new reply replaces all rows. The scores are taken from the first row, and each score
        // field keeps its old text when the row's value is empty.
        takeList.clear();
        takeList.addAll(takeFoodResponse.getResult().getData().getValues());
        if(takeList.size()>0){
            if (!TextUtils.isEmpty(takeList.get(0).getScore())) {
                count.setText(takeList.get(0).getScore());
            }
            if (!TextUtils.isEmpty(takeList.get(0).getDscore())) {
                food.setText(takeList.get(0).getDscore());
            }
            if (!TextUtils.isEmpty(takeList.get(0).getSscore())) {
                server.setText(takeList.get(0).getSscore());
            }
        }
        // A new adapter is set on every reply, even when the reply has no rows.
        adapter = new TakeAdapter(mContext, takeList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Loading is started by intViews through setData, so this override does nothing.
     */
    @Override
    public void getData() {

    }
}
