/*
 * Binds SeatListValuesBean entries to item_seat_list rows with the shop title, memo, time, pay
 * amount, logo and a one-line nested list holding the content title. The button opens
 * SeatInfoActivity with the entry's cid as the id extra. The delete view confirms through
 * CustomDialog, then posts the bill number with optype delete under jdata to
 * UrlHelper.SEAT_SETTING through a Volley queue created on first use. A reply with succ y and
 * bcode 0 sends message what 1 to the owner's Handler; other replies and network errors end in
 * toasts.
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
import cn.prineza.vegetables.activity.SeatInfoActivity;
import cn.prineza.vegetables.bean.OrderBean;
import cn.prineza.vegetables.bean.seat.SeatListValuesBean;
import cn.prineza.vegetables.json.login.LoginResponse;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.CustomDialog;
import cn.prineza.vegetables.utils.ImageUtil;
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

/**
 * 就餐列表
 */
public class SeatListAdapter extends BaseAdapter {

    /**
     * Process-wide singleton, initialised with a default configuration by every constructor call.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private Context context;
    private LayoutInflater inflater;
    private List<SeatListValuesBean> values;
    private Handler handler;
    /**
     * Reused by every delete, so each one overwrites the single jdata entry.
     */
    private Map<String, String> mMap = new HashMap<String, String>();
    /**
     * A single list kept for the adapter's lifetime. getView clears it and adds the current row's
     * title, and this same instance is handed to every row's OrderFoodAdapter.
     */
    private List<String> dishList = new ArrayList<String>();
    private Activity activity;
    /**
     * Created lazily on the first confirmed delete, then reused.
     */
    private RequestQueue mQueue;
    private CookiesRequest cookiesRequest;
    private LoginResponse loginResponse;
    private List<String> idList;

    /**
     * The handler must be non-null because a successful delete obtains a message from it. A null
     * values list shows as zero rows.
     */
    public SeatListAdapter(Context context, List<SeatListValuesBean> values, Handler handler) {
        this.handler = handler;
        this.values = values;
        this.context = context;
        options = ImageUtil.getAvatarCircleImageOptions();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return values == null ? 0 : values.size();
    }

    @Override
    public SeatListValuesBean getItem(int position) {
        // No null guard; ListView only asks for positions below getCount.
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    /**
     * Child views are cached in the row's tag so recycled rows skip findViewById.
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
        // Inflation and lookups happen only for new rows; a recycled row reuses the holder from
        // its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_seat_list, null);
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

        final SeatListValuesBean bean = getItem(position);
        viewHolder.shop.setText(bean.getCtitle());
        viewHolder.state_info.setText(bean.getMemo());
        viewHolder.time.setText(bean.getCreate_time());
        // The empty-string append makes paymoney a String, so setText treats it as text.
        viewHolder.money.setText(bean.getPaymoney() + "");
        imageLoader.displayImage(bean.getClogo(), viewHolder.icon, options);
        // 菜品名称
        dishList.clear();
        // Each entry has one content item, so the nested list holds exactly its title; getContent
        // must be non-null.
        dishList.add(bean.getContent().getTitle());

        // A new nested adapter on every bind replaces whatever a recycled row showed.
        OrderFoodAdapter adapter = new OrderFoodAdapter(context, dishList);
        viewHolder.fooList.setAdapter(adapter);

        // 就餐详情
        viewHolder.button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
              Intent intent = new Intent(context, SeatInfoActivity.class);
              // Unlike the order list, the id travels as an intent extra rather than through
              // shared preferences.
              intent.putExtra("id", values.get(position).getCid());
              context.startActivity(intent);
            }
        });

        // 删除
        viewHolder.del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing is sent unless the positive button is chosen.
                CustomDialog.Builder builder = new CustomDialog.Builder(context);
                builder.setMessage("是否确定删除该订单?");
                builder.setTitle("温馨提示");
                builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        OrderBean bean = new OrderBean();
                        // The bean is serialised by Gson and stored as a string under jdata,
                        // giving a JSON string nested in the JSON body.
                        bean.setBill_no(values.get(position).getBill_no());
                        bean.setOptype("delete");
                        Gson gson = new Gson();
                        String beanJson = gson.toJson(bean);
                        mMap.put("jdata", beanJson);
                        JSONObject jsonObject = new JSONObject(mMap);
                        if (mQueue == null) {
                            mQueue = Volley.newRequestQueue(context);
                        }
                        // The reply is parsed into LoginResponse and read only for succ and result
                        // bcode.
                        cookiesRequest = new CookiesRequest(UrlHelper.SEAT_SETTING, jsonObject,
                                new Response.Listener<JSONObject>() {

                                    @Override
                                    public void onResponse(JSONObject response) {
                                        Type type = new TypeToken<LoginResponse>() {
                                        }.getType();
                                        Gson gson = new Gson();
                                        loginResponse = gson.fromJson(response.toString(), type);

                                        // Success needs succ y and bcode 0; with succ y and
                                        // another bcode, the bcode text is shown as the toast.
                                        if (loginResponse != null && loginResponse.getSucc().equals("y")
                                                && loginResponse.getResult().getBcode().equals("0")) {
                                            ToastUtil.showToast(context, "订单删除成功");
                                            // Refreshing the list is left to the handler's owner;
                                            // this adapter does not call notifyDataSetChanged.
                                            Message message = handler.obtainMessage();
                                            message.what = 1;
                                            handler.sendMessage(message);
                                            dialog.dismiss();
                                        } else if (loginResponse != null && loginResponse.getSucc().equals("y")) {
                                            ToastUtil.showToast(context, loginResponse.getResult().getBcode());
                                            dialog.dismiss();
                                        } else {
                                            // A null parse result or a succ other than y ends
                                            // here.
                                            ToastUtil.showToast(context, "订单删除失败");
                                        }
                                    }
                                }, new Response.ErrorListener() {

                                    @Override
                                    public void onErrorResponse(VolleyError volleyError) {
                                        // Network and HTTP errors show the same failure toast and
                                        // send nothing to the handler.
                                        ToastUtil.showToast(context, "订单删除失败");
                                    }
                                });

                        // The request is queued asynchronously, and Volley runs the listeners on
                        // the main thread.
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
