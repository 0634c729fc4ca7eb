/*
 * Binds a list of ManagerValuesBean orders to item_myorder_list rows. Each row shows the shop
 * title, memo, creation time, pay amount, a logo loaded through the shared ImageLoader, and a
 * nested OrderFoodAdapter list of the order's dish titles. The button stores the order's cid as
 * food_id in the MyApp shared preferences and opens TakeFoodActivity. The delete view first asks
 * for confirmation, then posts the bill number with optype delete to UrlHelper.ORDER_SETTING
 * through a Volley queue created on first use. On a success reply the adapter sends message what 1
 * to the Handler its owner passed in.
 */
package cn.prineza.vegetables.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.activity.TakeFoodActivity;
import cn.prineza.vegetables.bean.OrderBean;
import cn.prineza.vegetables.json.login.LoginResponse;
import cn.prineza.vegetables.json.order_manager.ManagerValuesBean;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.CustomDialog;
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
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OrderManagerAdapter extends BaseAdapter {

    /**
     * Process-wide singleton; the constructor initialises it with a default configuration each
     * time an adapter is built.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private Context context;
    private LayoutInflater inflater;
    private List<ManagerValuesBean> mangerList;
    private Handler handler;
    /**
     * Request body map reused by every delete, so each delete overwrites its single jdata key.
     */
    private Map<String, String> mMap = new HashMap<String, String>();
    /**
     * getView assigns a new list for every row rather than clearing this one, so rows never share
     * one list instance.
     */
    private List<String> dishList = new ArrayList<String>();
    private Activity activity;
    /**
     * Created on the first confirmed delete and reused by later ones.
     */
    private RequestQueue mQueue;
    private CookiesRequest cookiesRequest;
    private LoginResponse loginResponse;
    private List<String> idList;

    /**
     * The handler must be non-null because a successful delete calls obtainMessage on it. A null
     * list is allowed and shows as zero rows.
     */
    public OrderManagerAdapter(Context context, List<ManagerValuesBean> mangerList, Handler handler) {
        this.handler = handler;
        this.mangerList = mangerList;
        this.context = context;
        options = ImageUtil.getAvatarCircleImageOptions();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows rather than an exception.
        return mangerList == null ? 0 : mangerList.size();
    }

    @Override
    public ManagerValuesBean getItem(int position) {
        // No null guard here; ListView only requests positions below getCount.
        return mangerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids are not stable when the list changes.
        return position;
    }

    /**
     * Caches a row's child views in the view's tag, so recycled rows skip findViewById.
     */
    final class ViewHolder {
        TextView shop;
        TextView state_info;
        TextView time;
        TextView money;
        ImageView icon;
        TextView button;
        TextView del;
        ListView fooList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // Only a brand-new row is inflated and looked up; a recycled convertView already carries
        // its holder in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_myorder_list, null);
            viewHolder.shop = (TextView) convertView.findViewById(R.id.shop);
            viewHolder.del = (TextView) convertView.findViewById(R.id.del);
            viewHolder.state_info = (TextView) convertView.findViewById(R.id.state_info);
            viewHolder.button = (TextView) convertView.findViewById(R.id.button);
            viewHolder.fooList = (ListView) convertView.findViewById(R.id.foodList);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.money = (TextView) convertView.findViewById(R.id.money);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ManagerValuesBean bean = getItem(position);
        viewHolder.shop.setText(bean.getCtitle());
        viewHolder.state_info.setText(bean.getMemo());
        viewHolder.time.setText(bean.getCreate_time());
        // Appending an empty string turns paymoney into text, so setText never reads a numeric
        // value as a resource id.
        viewHolder.money.setText(bean.getPaymoney() + "");
        imageLoader.displayImage(bean.getClogo(), viewHolder.icon, options);
        // 菜品名称
        dishList = new ArrayList<String>();
        // Copies every dish title in order; getContent and getDishs must be non-null, and an order
        // with no dishes gives an empty nested list.
        for (int i = 0; i < bean.getContent().getDishs().size(); i++) {
            dishList.add(bean.getContent().getDishs().get(i).getTitle());
        }

        // A new nested adapter on every bind, so a recycled row shows this order's dishes and not
        // the previous order's.
        OrderFoodAdapter adapter = new OrderFoodAdapter(context, dishList);
        viewHolder.fooList.setAdapter(adapter);

        // 继续点餐
        viewHolder.button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TakeFoodActivity.class);
                // Integer.valueOf throws NumberFormatException on a non-numeric cid before the
                // activity starts. The intent carries no extras; the id reaches TakeFoodActivity
                // only through the food_id preference.
                ShareUtil.putInt(context, "MyApp", "food_id", Integer.valueOf(mangerList.get(position).getCid()));
                context.startActivity(intent);
            }
        });

        // 删除
        viewHolder.del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing is sent until the positive button is pressed; the negative button only
                // closes the dialog.
                CustomDialog.Builder builder = new CustomDialog.Builder(context);
                builder.setMessage("是否确定删除该订单?");
                builder.setTitle("温馨提示");
                builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        OrderBean bean = new OrderBean();
                        // The OrderBean is serialised by Gson and stored as a string under jdata,
                        // so the server receives JSON nested inside a JSON string field.
                        bean.setBill_no(mangerList.get(position).getBill_no());
                        bean.setOptype("delete");
                        Gson gson = new Gson();
                        String beanJson = gson.toJson(bean);
                        mMap.put("jdata", beanJson);
                        JSONObject jsonObject = new JSONObject(mMap);
                        if (mQueue == null) {
                            mQueue = Volley.newRequestQueue(context);
                        }
                        // The reply is parsed into LoginResponse, which is used here only for its
                        // succ flag and its result bcode.
                        cookiesRequest = new CookiesRequest(UrlHelper.ORDER_SETTING, jsonObject,
                                new Response.Listener<JSONObject>() {

                                    @Override
                                    public void onResponse(JSONObject response) {
                                        Type type = new TypeToken<LoginResponse>() {
                                        }.getType();
                                        Gson gson = new Gson();
                                        loginResponse = gson.fromJson(response.toString(), type);

                                        // Success needs succ equal to y and bcode equal to 0. With
                                        // succ y and any other bcode, the bcode itself becomes the
                                        // toast text; any other reply shows nothing.
                                        if (loginResponse != null && loginResponse.getSucc().equals("y")
                                                && loginResponse.getResult().getBcode().equals("0")) {
                                            ToastUtil.showToast(context, "订单删除成功");
                                            // Message what 1 tells the handler's owner that the
                                            // delete succeeded. This adapter does not remove the
                                            // item from its own list, so notifyDataSetChanged
                                            // redraws the same data until the owner changes it.
                                            Message message = handler.obtainMessage();
                                            message.what = 1;
                                            handler.sendMessage(message);
                                            notifyDataSetChanged();
                                            dialog.dismiss();
                                        } else if (loginResponse != null && loginResponse.getSucc().equals("y")) {
                                            ToastUtil.showToast(context, loginResponse.getResult().getBcode());
                                            dialog.dismiss();
                                        }
                                    }
                                }, new Response.ErrorListener() {

                                    @Override
                                    public void onErrorResponse(VolleyError volleyError) {
                                        // Network or HTTP failures only show a toast, and no
                                        // message reaches the handler.
                                        ToastUtil.showToast(context, "订单删除失败");
                                    }
                                });

                        // The request runs asynchronously; Volley delivers the listeners above on
                        // the main thread later.
                        mQueue.add(cookiesRequest);
                    }
                });
                builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });

        return convertView;
    }
}
