package cn.prineza.vegetables.http;

import android.content.Context;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Results arrive through proxy's onGetResult. sendImgs takes a single File, while sendFiles and
 * sendDynamic take lists. The parameter named params is the map of request fields.
 */
public interface IQTHttpRequest {
	/**
	 * 向服务器发送请求
	 * @param requestUrl 请求URL
	 * @param params 请求参数
	 * @param proxy 代理对象，返回后回掉到该对象的接口方法
	 */
	public void requestData(Context ctx, String requestUrl, Map<String, Object> params, IApiCallBack proxy);
	
	/**
	 * 上传图片
	 * @param requestUrl
	 * @param file
	 * @param proxy
	 */
	public void sendImg(Context context, String requestUrl, File file, IApiCallBack proxy);
	
	
	/**
	 * 发送图片
	 * @param requestUrl
	 * @param file
	 * @param proxy
	 */
	public void sendImgs(Context context, String requestUrl, File file,IApiCallBack proxy);
	
	/**
	 * 发送列表文件
	 * @param requestUrl
	 * @param files
	 * @param proxy
	 */
	public void sendFiles(Context context, String requestUrl, List<File> files,IApiCallBack proxy);
	
	/**
	 * 发送动态信息
	 * @param requestUrl
	 * @param files
	 * @param proxy
	 */
	public void sendDynamic(Context context, String requestUrl, List<File> files,IApiCallBack proxy);
}
