/*
 * Shows a two-pane menu: a list of category titles and a PinnedHeaderListView of dishes grouped
 * under those categories. The data comes from a Volley request carrying the stored food_id as
 * "uparam". Each response is cached in ShareUtil. When offline or when the request fails,
 * getCachedFood shows the cached copy instead. getFoodResponse rebuilds leftList and beanList and
 * binds new adapters, so the click, scroll and event handlers that call foodApapter need a
 * successful load first. The panes keep each other in step: tapping a category scrolls to its
 * dishes, and scrolling the dishes highlights their category. Touches on either pane report to the
 * hosting TakeFoodActivity whether that list is at its top.
 */
package cn.prineza.vegetables.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.activity.FoodInfoAcitivity;
import cn.prineza.vegetables.activity.TakeFoodActivity;
import cn.prineza.vegetables.adapter.FoodAdapter;
import cn.prineza.vegetables.adapter.LeftAdapter;
import cn.prineza.vegetables.json.food_list.FoodDishsBean;
import cn.prineza.vegetables.json.food_list.FoodResponse;
import cn.prineza.vegetables.json.food_list.FoodValuesBean;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.PinnedHeaderListView;
import cn.prineza.vegetables.utils.ShareUtil;
import cn.prineza.vegetables.utils.ToastUtil;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class ShowFoodFragment extends BaseFragment{

	 
	private ListView left_list;
	private PinnedHeaderListView right_list;
	private LeftAdapter leftAdapter;
	private FoodAdapter foodApapter;
	/**
	 * Request body; its only key is "uparam", holding food_id.
	 */
	private Map<String, Integer> Map=new HashMap<String, Integer>();
	private Map<String, String> Maps=new HashMap<String, String>();
	
	private List<String> leftList=new ArrayList<String>();
	private List<String> rightList=new ArrayList<String>();
	/**
	 * Categories with their dishes, in the same order as leftList. A dish tap looks up its sign
	 * here by id.
	 */
	private List<FoodValuesBean> beanList=new ArrayList<FoodValuesBean>();
	
	private int food_id;
	
	private CookiesRequest cookiesRequest;
	private RequestQueue mQueue;
	private FoodResponse foodResponse;
	
	private ImageView packet,number01;
	
	/**
	 * A category tap clears this so that the scroll caused by setSelection does not re-highlight a
	 * category. The next onScroll sets it back to true.
	 */
	private boolean isScroll=true;
	private TextView number,submit;
	
	public String networkType;
	private TextView no_date,popTotalPrice;
	
	private Handler Takehandler;
	
	private int foodId;
	private String dish,sp,food_num;
	
	/**
	 * Keeps a handler from the caller; the no-argument constructor leaves it null.
	 */
	public ShowFoodFragment(Handler handlers){
		Takehandler=handlers;
	}
	
	public ShowFoodFragment(){
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.fragment_takefood;
	}

	@Override
	public void intViews() {
		no_date=(TextView) rootView.findViewById(R.id.no_date);
		left_list=(ListView) rootView.findViewById(R.id.left_list);
		right_list=(PinnedHeaderListView) rootView.findViewById(R.id.pinnedListView);
		popTotalPrice=(TextView) rootView.findViewById(R.id.popTotalPrice);
		// Read from the "MyApp" preferences with a default of 0, and sent as "uparam" on each
		// load.
		food_id=ShareUtil.getInt(getActivity(), "MyApp", "food_id", 0);
		left_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("ResourceAsColor")
			@Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
            	isScroll=false;
            	 // Only the visible rows are child views, so the tapped row's child index is
            	 // position minus the first visible position. For example, position 5 with first
            	 // visible 3 gives child 2.
            	 for (int i = 0; i < left_list.getChildCount(); i++) {  
                     if (i == position - left_list.getFirstVisiblePosition()) {  
                         left_list.getChildAt(i).setBackgroundResource(R.drawable.background);  
                     } else {  
                    	 left_list.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);  
                     }  
                 }
                 // each section takes its items plus one header row
                 int rightSection = 0;  
                 // For example, if sections 0 and 1 hold 3 and 4 dishes, tapping category 2 gives
                 // (3+1)+(4+1)=9, the header row of section 2.
                 for (int i = 0; i < position; i++) { 
                 	rightSection += foodApapter.getCountForSection(i) + 1; 
                 }  
                 right_list.setSelection(rightSection);  
            }
       });
		
		right_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
            	// Highlights the category of the first visible dish row, using the same
            	// child-index offset as the tap handler.
            	if(isScroll){
            	  for (int i = 0; i < left_list.getChildCount(); i++) {  
                      if (i == foodApapter.getSectionForPosition(firstVisibleItem) - left_list.getFirstVisiblePosition()) {  
                    	  left_list.getChildAt(i).setBackgroundResource(R.drawable.background);  
                      } else {  
                    	  left_list.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);  
      
                      }
                  }
            	}else{
            		// Skips the single scroll callback that follows a category tap.
            		isScroll=true;
            	}
            }  
     });
		packet=(ImageView) rootView.findViewById(R.id.packet);
		number01=(ImageView) rootView.findViewById(R.id.number01);
		number=(TextView) rootView.findViewById(R.id.number);
		submit=(TextView) rootView.findViewById(R.id.submit);
		
		right_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
            	// Rows with negative ids are ignored. A dish is matched by id across every
            	// category; if none matches, the activity starts without the foodId and foodSign
            	// extras.
            	if(id>=0){
            		Intent intent=new Intent(mContext,FoodInfoAcitivity.class);
            		for(int i=0;i<beanList.size();i++){
            			for(int j=0;j<beanList.get(i).getDishs().size();j++){
            				if(beanList.get(i).getDishs().get(j).getId()==id){
            					intent.putExtra("foodId", id+"");
            					intent.putExtra("foodSign", beanList.get(i).getDishs().get(j).getSign());
            				}
            			}
            		}
                	startActivity(intent);
                } 
            }
       });
		
		left_list.setOnTouchListener(new View.OnTouchListener() {  
            @Override  
            public boolean onTouch(View v, MotionEvent event) {  
                // Assumes the host is a TakeFoodActivity: changeState is called when the list is
                // scrolled to its top, and changeState01 otherwise.
                if(left_list.getFirstVisiblePosition()==0){
                    TakeFoodActivity activitys=(TakeFoodActivity) getActivity();
                    activitys.changeState();
                }else{
                    TakeFoodActivity activitys=(TakeFoodActivity) getActivity();
                    activitys.changeState01();
                }
                // Returning false lets the list handle the touch and scroll as usual.
                return false; 
            }  
        });  
		right_list.setOnTouchListener(new View.OnTouchListener() {  
            @Override  
            public boolean onTouch(View v, MotionEvent event) {  
                if(right_list.getFirstVisiblePosition()==0){
                    TakeFoodActivity activitys=(TakeFoodActivity) getActivity();
                    activitys.changeState();
                }else{
                    TakeFoodActivity activitys=(TakeFoodActivity) getActivity();
                    activitys.changeState01();
                }
                return false; 
            }  
        });   
	}

	@Override
	public void getData() {
		// The dialog opens before the network check, so the offline branch closes it straight
		// away.
		startProgressDialog();
		networkType=getCurrentNetType(getActivity());
		if(networkType.equals("无")){
			stopProgressDialog();
			getCachedFood("当前无网络");
		}else{
			Map.put("uparam", food_id);
			JSONObject jsonObject=new JSONObject(Map);
			if(mQueue==null){
				mQueue=Volley.newRequestQueue(getActivity());
			}
			cookiesRequest =new  CookiesRequest(UrlHelper.FOOD_LIST,
					jsonObject,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject jsonObject) {
							Type type = new TypeToken<FoodResponse>() {
					        }.getType();
					        Gson gson = new Gson();
					        foodResponse = gson.fromJson(jsonObject.toString(), type);
					        // The response is cached before any succ/bcode check, so an error
					        // result also replaces the cached copy.
					        ShareUtil.putString(mContext, "MyApp", "foodResponse", jsonObject.toString());
					        getFoodResponse();
				}}, 
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						stopProgressDialog();
						getCachedFood("加载失败");
					}
					});
			mQueue.add(cookiesRequest);
		}
	}

	// 缓存的菜品,没有缓存时只提示word
	private void getCachedFood(String word){
		// Serves both the offline path and the request-error path; only the toast text differs.
		if(!TextUtils.isEmpty(ShareUtil.getString(mContext, "MyApp", "foodResponse", ""))){
			foodResponse=new Gson().fromJson(ShareUtil.getString(mContext, "MyApp", "foodResponse", ""), FoodResponse.class);
			getFoodResponse();
		}else{
			ToastUtil.showToast(mContext, word);
		}
	}

	/**
	 * Runs for both fresh and cached responses. On succ "y" and bcode "0" it rebuilds the titles
	 * and beans and binds new adapters to both lists.
	 */
	private void getFoodResponse() {
		stopProgressDialog();
		leftList.clear();
		rightList.clear();
		if(foodResponse.getSucc().equals("y")&&foodResponse.getResult().getBcode().equals("0")){
			for(int i=0;i<foodResponse.getResult().getData().getValues().size();i++){
				leftList.add(foodResponse.getResult().getData().getValues().get(i).getTitle());
			}
			beanList.clear();
			beanList.addAll(foodResponse.getResult().getData().getValues());
			// An empty category list shows no_date, but adapters are still bound below, so
			// foodApapter exists.
			if(beanList.size()==0){
				no_date.setVisibility(View.VISIBLE);
				left_list.setVisibility(View.INVISIBLE);
				right_list.setVisibility(View.INVISIBLE);
			}
			leftAdapter=new LeftAdapter(getActivity(), leftList);
			left_list.setAdapter(leftAdapter);
			leftAdapter.notifyDataSetChanged();
			// FoodAdapter gets the titles as section names and beanList as the dishes; the pinned
			// list's sections follow leftList order.
			foodApapter=new FoodAdapter(getActivity(),leftList,rightList,beanList);
			right_list.setAdapter(foodApapter);
			if(beanList!=null){
				beanList.size();
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the queue's dispatch threads, which exist only if getData has sent a request.
		if(mQueue!=null){
			mQueue.stop();
		}
	}
	
	/**
	 * Delivered on the main thread for the "SHOP_STATE" tag. States 100 and 101 redraw the dishes.
	 * foodApapter is only set after a successful load, so this needs data to have arrived first.
	 */
	@Subscriber(mode = ThreadMode.MAIN, tag = "SHOP_STATE")
	public void getState(int state){
		if(state==100||state==101)
			foodApapter.notifyDataSetChanged();
	}
	

}
