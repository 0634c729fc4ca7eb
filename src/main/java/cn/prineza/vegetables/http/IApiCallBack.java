package cn.prineza.vegetables.http;

import org.json.JSONObject;

/**
 * errorCode is 1 on success and -1 on failure, as AsyncHttpUtil sets it.
 */
public interface IApiCallBack {
	/** 
	 * 数据获取结果
	 * @param tag 请求标识
	 * @param response 网络请求结果对象
	 */
	void onGetResult(String tag, JSONObject response, int errorCode);
}
