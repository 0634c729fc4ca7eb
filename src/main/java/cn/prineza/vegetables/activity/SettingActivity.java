/*
 * Settings screen that shows the cache size with a confirmed clear action, links to the feedback
 * and service pages, and shows the update state. initView reads the local and server version codes
 * stored in "MyApp" preferences. Only when the server code is higher does the update row get a
 * listener, which starts APKDownloadService with the stored download URL and the app name.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.utils.CustomDialog;
import cn.prineza.vegetables.utils.DataCleanManager;
import cn.prineza.vegetables.utils.ShareUtil;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout left_image, feed_back, service_cont;
    private TextView title_registe, updata_info;
    private Context mContext;
    private RelativeLayout clear, update;
    private TextView size;
    private int nowVersionCode, SerVersionCode;
    private String downUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        mContext = this;
        this.changeStatusBarColor();
        initView();
    }

    private void initView() {
        left_image = (LinearLayout) findViewById(R.id.left_image);
        left_image.setVisibility(View.VISIBLE);
        left_image.setOnClickListener(this);
        title_registe = (TextView) findViewById(R.id.title_registe);
        title_registe.setText("设置");
        title_registe.setVisibility(View.VISIBLE);

        feed_back = (LinearLayout) findViewById(R.id.feed_back);
        feed_back.setOnClickListener(this);

        update = (RelativeLayout) findViewById(R.id.update);
        // This listener is replaced below when a newer version exists. Otherwise the shared
        // onClick has no case for the update row, so tapping it does nothing.
        update.setOnClickListener(this);

        size = (TextView) findViewById(R.id.size);

        service_cont = (LinearLayout) findViewById(R.id.service_cont);
        service_cont.setOnClickListener(this);

        try {
            // getTotalCacheSize may throw. The exception is only logged, and the size label then
            // keeps the layout's default text.
            size.setText(DataCleanManager.getTotalCacheSize(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }

        clear = (RelativeLayout) findViewById(R.id.clear);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.Builder builder = new CustomDialog.Builder(
                        mContext);
                builder.setMessage("是否确定清空所有缓存?");
                builder.setTitle("温馨提示");
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                DataCleanManager.clearAllCache(mContext);
                                // After clearing, the label is set to "0kb" directly instead of
                                // measuring the cache again.
                                size.setText("0kb");
                            }
                        });
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });

                builder.create().show();
            }
        });

        updata_info = (TextView) findViewById(R.id.updata_info);
        downUrl = ShareUtil.getString(mContext, "MyApp", "downUrl", "");
        // Missing keys default to 0 for both codes, so with nothing stored the check is 0 < 0 and
        // the "latest version" text is shown. If "version" is missing too, that text ends with an
        // empty string. With a stored code of 3 and a server code of 5, the new-version prompt
        // appears instead.
        nowVersionCode = ShareUtil.getInt(mContext, "MyApp", "versionCode", 0);
        SerVersionCode = ShareUtil.getInt(mContext, "MyApp",
                "SerVersionCode", 0);
        if (nowVersionCode < SerVersionCode) {
            updata_info.setText("发现新版本,点击更新");
            update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    promptUpdateVerion(mContext.getResources().getString(
                            R.string.app_name));
                }
            });
        } else {
            updata_info.setText("已是最新版本 V"
                    + ShareUtil.getString(mContext, "MyApp", "version", ""));
        }
    }

    /**
     * 升级软件
     */
    public void promptUpdateVerion(final String apkName) {
        // downUrl was read once in initView and is "" if no URL was stored.
        gotoDownload(downUrl, apkName);
    }

    /**
     * 去下载安装
     */
    protected void gotoDownload(String downloadUrl, String apkName) {
        // The download itself is handed to APKDownloadService; this method only passes the URL and
        // the file name as the "downloadUrl" and "apkName" extras.
        Intent intent = new Intent(mContext, APKDownloadService.class);
        intent.putExtra("downloadUrl", downloadUrl);
        intent.putExtra("apkName", apkName);
        mContext.startService(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                finish();
                break;
            case R.id.feed_back:
                Intent intent = new Intent(mContext, FeedBackActivity.class);
                startActivity(intent);
                break;
            case R.id.service_cont:
                Intent intent01 = new Intent(mContext,
                        ServiceActivity.class);
                startActivity(intent01);
                break;
            default:
                break;
        }

    }

}
