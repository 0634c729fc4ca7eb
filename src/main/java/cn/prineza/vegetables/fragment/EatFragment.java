/*
 * Displays the fragment_eat layout and nothing more, since its view setup, data loading and click
 * handling do nothing.
 */
package cn.prineza.vegetables.fragment;

import android.content.Context;
import android.view.View;

import cn.prineza.vegetables.R;

public class EatFragment extends BaseFragment implements View.OnClickListener {

    private Context context;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_eat;
    }

    @Override
    public void intViews() {

    }

    @Override
    public void getData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
        }
    }
}
