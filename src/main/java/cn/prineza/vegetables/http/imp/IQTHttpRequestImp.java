/*
 * Lazily created singleton implementing IQTHttpRequest by forwarding requests to static methods of
 * AsyncHttpUtil. The Context, URL, payload and IApiCallBack pass straight through unchanged.
 * Callers must obtain the instance through getInstance because the constructor is private.
 */
package cn.prineza.vegetables.http.imp;

import android.content.Context;

import cn.prineza.vegetables.http.AsyncHttpUtil;
import cn.prineza.vegetables.http.IApiCallBack;
import cn.prineza.vegetables.http.IQTHttpRequest;

import java.io.File;
import java.util.List;
import java.util.Map;

public class IQTHttpRequestImp implements IQTHttpRequest {

	private IQTHttpRequestImp() {
	}

	private static IQTHttpRequest qtImp = null;

	/**
	 * Synchronized so that two threads making the first call at the same time cannot create two
	 * instances; later calls return the cached one.
	 */
	public static synchronized IQTHttpRequest getInstance() {
		if (qtImp == null) {
			qtImp = new IQTHttpRequestImp();
		} 
		return qtImp;
	}

	@Override
	public void requestData(Context mContext, String path,Map<String, Object> map, IApiCallBack proxy) {
		 
		AsyncHttpUtil.requestFunction(mContext, path, map, proxy);
	}

	@Override
	public void sendImg(Context mContext, String url, File file, IApiCallBack proxy) {
		 
		AsyncHttpUtil.sendFile(mContext, url, file, proxy);
	}

	@Override
	public void sendImgs(Context mContext, String url, File files,IApiCallBack proxy) {
		 
		AsyncHttpUtil.sendFile(mContext, url, files, proxy);
	}

	@Override
	public void sendFiles(Context mContext, String url, List<File> files, IApiCallBack proxy) {
	}


	@Override
	public void sendDynamic(Context mContext, String url, List<File> files, IApiCallBack proxy) {
		AsyncHttpUtil.sendFiles(mContext, url, files, proxy);
	}

}
