/*
 * Shows a full-screen popup with seven rows, each paired with a check mark, and persists the
 * chosen row in preferences under MyApp/start. The first six rows store "0" to "5" and show only
 * their own mark. The seventh stores the empty string, which shows all seven marks. The
 * constructor restores the marks from the stored value. Each row tap updates the marks through
 * select_this and writes the preference immediately, before the user presses any button. The
 * cancel and confirm buttons only post 1 or 0 under CHANGE_POPU, as AddPopupWindow does, and
 * dismiss; neither writes or reverts the stored value.
 */
package cn.prineza.vegetables.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.CookGrideAdapter;
import cn.prineza.vegetables.utils.ShareUtil;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 弹出窗口实现的类
 */
public class StartPopupWindow extends PopupWindow implements View.OnClickListener {

    private GridView grid;
    public View view;
    public ListView mListView;
    private CookGrideAdapter adapter;
    private List<String> text;
    private int position;
    private Activity activity;
    private Context mContext;
    private Button cancel;
    private Button enter;
    /**
     * Rows and marks pair by index: rela_01 toggles select01, through to rela_07 and select07.
     */
    private RelativeLayout rela01,rela02,rela03,rela04,rela05,rela06,rela07;
    private ImageView select01,select02,select03,select04,select05,select06,select07;
    /**
     * old_star is the value read at construction; star holds the last tapped value and is null
     * until the first tap.
     */
    private String old_star,star;



    /**
     * context backs the PopupWindow and the inflater, while mContext is used only for the
     * preference reads and writes.
     */
    public StartPopupWindow(final Activity context, Context mContext) {
        super(context);
        this.activity = context;
        this.mContext=mContext;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.cook_start_popupwindow, null);
        cancel= (Button) view.findViewById(R.id.cancel);
        enter= (Button) view.findViewById(R.id.enter);
        rela01= (RelativeLayout) view.findViewById(R.id.rela_01);
        rela02= (RelativeLayout) view.findViewById(R.id.rela_02);
        rela03= (RelativeLayout) view.findViewById(R.id.rela_03);
        rela04= (RelativeLayout) view.findViewById(R.id.rela_04);
        rela05= (RelativeLayout) view.findViewById(R.id.rela_05);
        rela06= (RelativeLayout) view.findViewById(R.id.rela_06);
        rela07= (RelativeLayout) view.findViewById(R.id.rela_07);
        select01= (ImageView) view.findViewById(R.id.select_01);
        select02= (ImageView) view.findViewById(R.id.select_02);
        select03= (ImageView) view.findViewById(R.id.select_03);
        select04= (ImageView) view.findViewById(R.id.select_04);
        select05= (ImageView) view.findViewById(R.id.select_05);
        select06= (ImageView) view.findViewById(R.id.select_06);
        select07= (ImageView) view.findViewById(R.id.select_07);
        // Defaults to the empty string when no value is stored, which select_this treats as all
        // marks shown.
        old_star= ShareUtil.getString(mContext,"MyApp","start","");
        // Both branches end up passing the same text, so a stored "3" shows select04 alone and a
        // missing value shows every mark.
        if(!"".equals(old_star)){
            select_this(old_star);
        }else{
            select_this("");
        }
        // All seven rows share this class's onClick, which tells them apart by view id.
        rela01.setOnClickListener(this);
        rela02.setOnClickListener(this);
        rela03.setOnClickListener(this);
        rela04.setOnClickListener(this);
        rela05.setOnClickListener(this);
        rela06.setOnClickListener(this);
        rela07.setOnClickListener(this);
        // 设置弹出窗体的View
        setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.mystyle);
        // Alpha 200 of 255 leaves the popup background partly see-through.
        this.getBackground().setAlpha(200);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel posts 1 but leaves the stored star as the last tap set it, so the choice
                // survives a cancel.
                EventBus.getDefault().post(1, "CHANGE_POPU");
                dismiss();
            }
        });
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm posts 0 under the same tag; subscribers must read the choice from
                // preferences themselves.
                EventBus.getDefault().post(0, "CHANGE_POPU");
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Example: tapping rela_03 sets star to "2", select_this then shows select03 alone, and
        // "2" is saved.
        switch (v.getId()){
            case R.id.rela_01:
                star="0";
                select_this(star);
                break;
            case R.id.rela_02:
                star="1";
                select_this(star);
                break;
            case R.id.rela_03:
                star="2";
                select_this(star);
                break;
            case R.id.rela_04:
                star="3";
                select_this(star);
                break;
            case R.id.rela_05:
                star="4";
                select_this(star);
                break;
            case R.id.rela_06:
                star="5";
                select_this(star);
                break;
            case R.id.rela_07:
                // The seventh row stores the empty string, which matches the getString default, so
                // on the next construction it reads back the same as no saved value.
                star="";
                select_this(star);
                break;
        }
        // Runs after every tap, so the preference always matches the marks on screen. The next
        // popup restores this value no matter which button closed the window.
        ShareUtil.putString(mContext,"MyApp","start",star);
    }

    // 空串表示全部选中，"0"~"5"表示只选中对应的一项
    private void select_this(String num) {
        // Any text other than "" or "0" to "5" matches no branch and leaves every mark as it was.
        // select07 is shown only in this all-marks case.
        if(num.equals("")){
            select01.setVisibility(View.VISIBLE);
            select02.setVisibility(View.VISIBLE);
            select03.setVisibility(View.VISIBLE);
            select04.setVisibility(View.VISIBLE);
            select05.setVisibility(View.VISIBLE);
            select06.setVisibility(View.VISIBLE);
            select07.setVisibility(View.VISIBLE);
        }else if(num.equals("0")){
            // Each branch sets all seven marks explicitly, so the result does not depend on which
            // marks were visible before.
            select01.setVisibility(View.VISIBLE);
            select02.setVisibility(View.INVISIBLE);
            select03.setVisibility(View.INVISIBLE);
            select04.setVisibility(View.INVISIBLE);
            select05.setVisibility(View.INVISIBLE);
            select06.setVisibility(View.INVISIBLE);
            select07.setVisibility(View.INVISIBLE);
        }else if(num.equals("1")){
            select02.setVisibility(View.VISIBLE);
            select01.setVisibility(View.INVISIBLE);
            select03.setVisibility(View.INVISIBLE);
            select04.setVisibility(View.INVISIBLE);
            select05.setVisibility(View.INVISIBLE);
            select06.setVisibility(View.INVISIBLE);
            select07.setVisibility(View.INVISIBLE);
        }else if(num.equals("2")){
            select03.setVisibility(View.VISIBLE);
            select01.setVisibility(View.INVISIBLE);
            select02.setVisibility(View.INVISIBLE);
            select04.setVisibility(View.INVISIBLE);
            select05.setVisibility(View.INVISIBLE);
            select06.setVisibility(View.INVISIBLE);
            select07.setVisibility(View.INVISIBLE);
        }else if(num.equals("3")){
            select04.setVisibility(View.VISIBLE);
            select01.setVisibility(View.INVISIBLE);
            select02.setVisibility(View.INVISIBLE);
            select03.setVisibility(View.INVISIBLE);
            select05.setVisibility(View.INVISIBLE);
            select06.setVisibility(View.INVISIBLE);
            select07.setVisibility(View.INVISIBLE);
        }else if(num.equals("4")){
            select05.setVisibility(View.VISIBLE);
            select01.setVisibility(View.INVISIBLE);
            select02.setVisibility(View.INVISIBLE);
            select03.setVisibility(View.INVISIBLE);
            select04.setVisibility(View.INVISIBLE);
            select06.setVisibility(View.INVISIBLE);
            select07.setVisibility(View.INVISIBLE);
        }else if(num.equals("5")){
            // "5" is the last single-row value; the seventh row has no single-mark case of its
            // own.
            select06.setVisibility(View.VISIBLE);
            select01.setVisibility(View.INVISIBLE);
            select02.setVisibility(View.INVISIBLE);
            select03.setVisibility(View.INVISIBLE);
            select04.setVisibility(View.INVISIBLE);
            select05.setVisibility(View.INVISIBLE);
            select07.setVisibility(View.INVISIBLE);
        }
    }
}
