/*
 * Shows a canteen seat booking screen. It loads the canteen, its tables and its opening periods
 * for the id passed in the intent, then lets the user pick a day, a table and a half-hour slot and
 * submits the booking. onCreate reads the id, wires the views and sends the HOME_INFO request
 * through Volley; on success the handler fills the shared values, setList and runtime lists and
 * calls initData, which builds the day strip, table grid and time grid. The Next button checks
 * that the slot, minus the canteen's lead time, is not in the past, then setJson builds the body
 * and upOrder posts it to SEAT_INIT.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.HorizontalSeatAdapter;
import cn.prineza.vegetables.adapter.SeatSeatAdapter;
import cn.prineza.vegetables.adapter.SeatTimeAdapter;
import cn.prineza.vegetables.bean.seat.SeatInfoResponse;
import cn.prineza.vegetables.bean.seat.SeatInfoRuntimeBean;
import cn.prineza.vegetables.bean.seat.SeatInfoSeatValuesBean;
import cn.prineza.vegetables.bean.seat.SeatInfoValuesBean;
import cn.prineza.vegetables.bean.seat.SeatJsonBean;
import cn.prineza.vegetables.bean.seat.SeatOrderInintResponse;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.DateUtils;
import cn.prineza.vegetables.utils.HorizontalListView;
import cn.prineza.vegetables.utils.ImageUtil;
import cn.prineza.vegetables.utils.LogUtil;
import cn.prineza.vegetables.utils.MyGridView;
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
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 座位预订
 * 
 */
public class SeatInfoActivity extends BaseActivity implements android.view.View.OnClickListener {
  private Context context;
  private DisplayImageOptions options;
  private LinearLayout left_image;
  private HorizontalListView horlistview;
  private ImageLoader imageLoader = ImageLoader.getInstance();
  private ImageView photo;
  private TextView title_registe;
  private TextView title;
  private Bundle bundle;
  private String id;
  private MyGridView set_grid;
  private MyGridView time_grid;
  private Button next;
  private String up_day;
  /**
   * Day string taken from DateUtils.getSevendate01 for the selected index; it is the date part
   * joined with up_time for the past-time check and for diner_time, so it must parse with
   * "yyyy-MM-dd".
   */
  private String up_day01;
  /**
   * Stays null until a table is tapped, which is what the Next button tests with
   * TextUtils.isEmpty.
   */
  private String up_set;
  /**
   * Stays null until a slot is tapped; it holds a getTimes label such as "18:30".
   */
  private String up_time;
  private List<String> day;
  private List<String> days;
  private List<String> week;
  private HorizontalSeatAdapter horAdapter;
  private SeatSeatAdapter seatAdapter;
  private SeatTimeAdapter timeAdapter;
  private String[] starTime;
  private String[] endTime;
  private RequestQueue mQueue;
  /**
   * Shared by both requests: setData stores "uparam" and upOrder adds "jdata" to the same map, so
   * the booking body carries both keys.
   */
  private Map<String, String> mMap = new HashMap<String, String>();
  /**
   * Slot labels built by getTimes from runtime, with unpadded hours such as "9:00"; time grid
   * positions index straight into this list.
   */
  private List<String> timeList = new ArrayList<String>();
  private CookiesRequest cookiesRequest;
  private SeatInfoResponse seatInfoResponse;
  private List<SeatInfoRuntimeBean> runtime = new ArrayList<SeatInfoRuntimeBean>();
  /**
   * Canteen records from the info response; only element 0 is read, for id, logo, title, lead time
   * and runtime.
   */
  private List<SeatInfoValuesBean> values = new ArrayList<SeatInfoValuesBean>();
  /**
   * Table records shown in set_grid; a tap stores the chosen record's id in up_set.
   */
  private List<SeatInfoSeatValuesBean> setList = new ArrayList<SeatInfoSeatValuesBean>();
  private String json;
  private SeatOrderInintResponse seatOrderInintResponse;
  /**
   * Used only for the past-time check: the slot's date and time, rolled to the next day for hour
   * 24 and moved back by the seat lead time.
   */
  private String day_time;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_seat_info);
    changeStatusBarColor();
    context = this;
    // Registers this instance in MainActivity.mainlist, a static list held by MainActivity.
    MainActivity.mainlist.add(SeatInfoActivity.this);
    // Must run before setData, which sends id as "uparam"; if the extra is absent, id stays null.
    getBundle();
    initView();
    setData();
  }

  /**
   * 取上个页面传过来的id
   */
  private void getBundle() {
    bundle = getIntent().getExtras();
    if (bundle != null) {
      if (bundle.containsKey("id")) {
        id = bundle.getString("id");
      }
    }
  }

  /**
   * 初始化控件
   */
  private void initView() {
    options = ImageUtil.getDisplayImageOptions();
    imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    left_image = (LinearLayout) findViewById(R.id.left_image);
    left_image.setOnClickListener(this);
    title_registe = (TextView) findViewById(R.id.title_registe);
    title_registe.setText("座位预订");
    title_registe.setVisibility(View.VISIBLE);
    horlistview = (HorizontalListView) findViewById(R.id.horlistview);
    next = (Button) findViewById(R.id.next);
    photo = (ImageView) findViewById(R.id.photo);
    title = (TextView) findViewById(R.id.title);
    set_grid = (MyGridView) findViewById(R.id.set_grid);
    time_grid = (MyGridView) findViewById(R.id.time_grid);
    next.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (TextUtils.isEmpty(up_set)) {
          ToastUtil.showToast(context, "请选择餐桌");
        } else if (TextUtils.isEmpty(up_time)) {
          ToastUtil.showToast(context, "请选择用餐时间");
        } else {
          day_time = up_day01 + " " + up_time;
          // hours is the text before the colon and mint keeps the colon, so "18:30" splits into
          // "18" and ":30".
          String hours = up_time.substring(0, up_time.indexOf(":"));
          String mint = up_time.substring(up_time.indexOf(":"), up_time.length());
          SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
          // Hour 24 can come from getTimes when a period ends at hour 24; it is rewritten as 00
          // and moved one day on, e.g. day D "24:30" becomes day D+1 "00:30".
          if (Integer.valueOf(hours) == 24) {
            day_time = up_day01 + " " + "00" + mint;
            try {
              Date d = format.parse(day_time);
              Calendar c = Calendar.getInstance();
              c.setTime(d);
              c.add(Calendar.DAY_OF_MONTH, 1);
              day_time = format.format(c.getTime());
            } catch (ParseException e) {
              e.printStackTrace();
            }
          }
          try {
            Date d = format.parse(day_time);
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            // Subtracts the first canteen's seattime in minutes, so a booking must be at least
            // that far ahead: slot 18:30 with seattime 30 gives 18:00, and at 18:05 compare_date
            // returns false.
            c.add(Calendar.MINUTE, -values.get(0).getSeattime());
            day_time = format.format(c.getTime());
          } catch (ParseException e) {
            e.printStackTrace();
          }

          Date date = new Date();

          String time = format.format(date);
          LogUtil.showLog("......当前时间....." + time);
          LogUtil.showLog("......预订时间....." + day_time);
          // True when the current minute is earlier than or equal to the adjusted booking moment.
          boolean compare_date = compare_date(time, day_time);
          if (compare_date) {
            setJson();
            upOrder();
          } else {
            ToastUtil.showToast(context, "请选择有效预订时间");
          }
        }
      }
    });
    horlistview.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //选中哪项改变位置，传入该项位置进行判断
        horAdapter.setSelectedPosition(position);
        horAdapter.notifyDataSetChanged();
        //记录当前选中时间
        up_day = day.get(position);
        up_day01 = days.get(position);
      }
    });
    set_grid.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        seatAdapter.setSeclection(position);
        seatAdapter.notifyDataSetChanged();
        // The position matches setList because the seat adapter was built over this same list.
        up_set = setList.get(position).getId();
      }
    });
    time_grid.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        timeAdapter.setSeclection(position);
        timeAdapter.notifyDataSetChanged();
        up_time = timeList.get(position);
      }
    });
  }

  /**
   * 提交座位预订
   */
  private void upOrder() {
    startProgressDialog();
    // Replaces any jdata left from an earlier tap, so each submit sends only the latest body.
    mMap.put("jdata", json);
    JSONObject jsonObject = new JSONObject(mMap);
    if (mQueue == null) {
      mQueue = Volley.newRequestQueue(context);
    }
    cookiesRequest = new CookiesRequest(UrlHelper.SEAT_INIT, jsonObject,
        new Response.Listener<JSONObject>() {
          @Override
          public void onResponse(JSONObject response) {
            stopProgressDialog();
            LogUtil.showLog(".....SEAT_INIT........" + response);
            Type type = new TypeToken<SeatOrderInintResponse>() {}.getType();
            Gson gson = new Gson();
            seatOrderInintResponse = gson.fromJson(response.toString(), type);
            // Success needs a parsed response with succ "y" and bcode "0"; anything else shows the
            // generic error toast.
            if (seatOrderInintResponse != null && seatOrderInintResponse.getSucc().equals("y")
                && seatOrderInintResponse.getResult().getBcode().equals("0")) {
              // The raw response is saved as a string under this key in the "MyApp" store before
              // SeatDetailActivity is opened with no extras.
              ShareUtil.putString(context, "MyApp", "seatOrderInintResponse",
                  response.toString());
              Intent intent = new Intent(context, SeatDetailActivity.class);
              startActivity(intent);
            } else {
              ToastUtil.showToast(context, "请求出错");
            }
          }
        }, new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError volleyError) {
            stopProgressDialog();
            ToastUtil.showToast(context, "请求出错");
          }
        });
    mQueue.add(cookiesRequest);
  }

  /**
   * 拼接预订json
   */
  private void setJson() {
    SeatJsonBean jsonbean = new SeatJsonBean();
    jsonbean.setCanteen_id(values.get(0).getId());
    // The chosen day and the chosen slot text, unchanged.
    jsonbean.setDiner_time(up_day01 + " " + up_time);
    jsonbean.setSeat_id(up_set);
    Gson gson = new Gson();
    json = gson.toJson(jsonbean);
    LogUtil.showLog("......json......" + json);
  }

  /**
   * 绑定控件数据
   */
  private void initData() {
    day = DateUtils.getSevendate();
    days = DateUtils.getSevendate01();
    week = DateUtils.get7week();
    // Preselects index 0 so up_day01 is set even if the user never taps the day strip.
    up_day = day.get(0);
    up_day01 = days.get(0);
    horAdapter = new HorizontalSeatAdapter(context, day, week);
    horlistview.setAdapter(horAdapter);
    horAdapter.notifyDataSetChanged();
    horAdapter.setSelectedPosition(0);
    // Logo and title come from the first canteen record only.
    imageLoader.displayImage(values.get(0).getLogo(), photo);
    title.setText(values.get(0).getTitle());
    seatAdapter = new SeatSeatAdapter(context, setList);
    set_grid.setAdapter(seatAdapter);
    seatAdapter.notifyDataSetChanged();
    // With no runtime periods the time grid stays empty, so the Next button can never get past the
    // up_time check.
    if (runtime.size() > 0) {
      starTime = new String[runtime.size()];
      endTime = new String[runtime.size()];
      for (int i = 0; i < runtime.size(); i++) {
        starTime[i] = runtime.get(i).getStime();
        endTime[i] = runtime.get(i).getEtime();
      }
      // Cleared before refilling because initData runs after each successful response; the time
      // adapter reads this same list.
      timeList.clear();
      List<String> times = getTimes(starTime, endTime);
      timeList.addAll(times);
    } else {
      timeList.clear();
    }
    timeAdapter = new SeatTimeAdapter(context, timeList);
    time_grid.setAdapter(timeAdapter);
    timeAdapter.notifyDataSetChanged();
  }

  /**
   * 请求获取数据
   */
  private void setData() {
    startProgressDialog();
    mMap.put("uparam", id);
    JSONObject jsonObject = new JSONObject(mMap);
    if (mQueue == null) {
      mQueue = Volley.newRequestQueue(context);
    }
    cookiesRequest = new CookiesRequest(UrlHelper.HOME_INFO, jsonObject,
        new Response.Listener<JSONObject>() {
          @Override
          public void onResponse(JSONObject response) {
            stopProgressDialog();
            LogUtil.showLog(".....TODAY_CHOOSE........" + response);
            Type type = new TypeToken<SeatInfoResponse>() {}.getType();
            Gson gson = new Gson();
            seatInfoResponse = gson.fromJson(response.toString(), type);
            if (seatInfoResponse != null && seatInfoResponse.getSucc().equals("y")
                && seatInfoResponse.getResult().getBcode().equals("0")) {
              // An empty values list only shows a toast and leaves the lists and grids as they
              // were.
              if (seatInfoResponse.getResult().getData().getValues().size() == 0) {
                ToastUtil.showToast(context, "暂时还没有数据~");
              } else {
                values.clear();
                setList.clear();
                runtime.clear();
                values.addAll(seatInfoResponse.getResult().getData().getValues());
                setList.addAll(seatInfoResponse.getResult().getData().getSeat().getValues());
                // Opening periods come only from the first canteen record.
                runtime.addAll(seatInfoResponse.getResult().getData().getValues().get(0).getRuntime());
                initData();
              }
            } else {
              ToastUtil.showToast(context, "请求出错");
            }
          }
        }, new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError volleyError) {
            stopProgressDialog();
            ToastUtil.showToast(context, "请求出错");
          }
        });
    mQueue.add(cookiesRequest);
  }

  /**
   * Builds half-hour slot labels from parallel start and end arrays of "H:mm" strings, using only
   * the hour of each bound. Labels are appended in order of first appearance, and a label already
   * present is skipped, so overlapping periods add no duplicates. A period whose start and end
   * hours are equal adds nothing.
   */
  public List<String> getTimes(String startTime[], String endTime[]) {

    ArrayList<String> arr = new ArrayList<String>();
    for(int j = 0; j < startTime.length; j++) {
      String[] s = startTime[j].split(":");
      String[] e = endTime[j].split(":");
      int start = Integer.parseInt(s[0]);
      int end = Integer.parseInt(e[0]);
      // Same-day period: "10:00" to "14:00" gives 10:00, 10:30, up to 13:30 and 14:00; 14:30 is
      // left out because "14:00" equals the end string.
      if(end > start) {
        /**
         * 开始时间小于结束时间的情况；
         */
        for(int i = start; i <= end; i++) {
          if(!(arr.contains(i + ":00"))) {
            arr.add(i + ":00");
          }
          if(!arr.contains(i + ":30") && !(i + ":00").equals(endTime[j])) {
            arr.add(i + ":30");
          }
        }
      } else if(end < start) {
        /**
         * 开始时间大于结束时间的情况；
         */
        for(int i = start; i <= 23; i++) {
          if(!(arr.contains(i + ":00"))) {
            arr.add(i + ":00");
          }
          if(!arr.contains(i + ":30")) {
            arr.add(i + ":30");
          }
        }
        // Overnight period: the first loop adds start hour through 23:30, then this loop goes from
        // 0:00 up to the end hour, adding its :30 slot unless the label equals the end string,
        // e.g. "22:00" to "1:00" ends at 1:00.
        for(int z = 0; z <= end; z++) {
          if(!(arr.contains(z + ":00"))) {
            arr.add(z + ":00");
          }
          if(!arr.contains(z + ":30") && !(z + ":00").equals(endTime[j])) {
            arr.add(z + ":30");
          }
        }
      }
    }
    return arr;
  }

  /**
   * Parses both strings as "yyyy-MM-dd HH:mm" and returns true when DATE1 is earlier than or equal
   * to DATE2; Date.compareTo yields -1, 0 or 1, so the two checks cover the earlier and equal
   * cases.
   */
  private boolean compare_date(String DATE1, String DATE2) {

    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    Date dt1 = null;
    Date dt2 = null;
    try {
      dt1 = df.parse(DATE1);
      dt2 = df.parse(DATE2);
    } catch (Exception exception) {
      exception.printStackTrace();
    }
    if(dt1.compareTo(dt2) == -1 || dt1.compareTo(dt2) == 0) {
      return true;
    } else {
      return false;
    }

  }

  @Override
  public void onClick(View v) {
    // Only the title bar's back area is handled here; it closes the screen.
    switch (v.getId()) {
    case R.id.left_image:
      finish();
      break;
    default:
      break;
    }
  }

}
