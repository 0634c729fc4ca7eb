package cn.prineza.vegetables.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.simple.eventbus.EventBus;

import cn.prineza.vegetables.activity.BaseActivity;
import cn.prineza.vegetables.utils.CustomProgressDialog;

/**
 * Base of the app's fragments: inflates getLayoutId(), then calls intViews() and getData();
 * keeps the loading dialog and the network type, and subscribes to the event bus while it lives.
 */
public abstract class BaseFragment extends Fragment {

	protected View rootView;
	protected Context mContext;
	private CustomProgressDialog progressDialog;

	public abstract int getLayoutId();

	public abstract void intViews();

	public abstract void getData();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		rootView = inflater.inflate(getLayoutId(), container, false);
		intViews();
		getData();
		return rootView;
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(getActivity());
			progressDialog.setMessage("正在加载....");
		}
		progressDialog.show();
	}

	public void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/** "无" when offline, "wifi" on Wi-Fi, "mobile" on a mobile network. */
	public String getCurrentNetType(Context context) {
		return BaseActivity.getCurrentNetType(context);
	}
}
