package cn.prineza.vegetables.http;

/**
 * Delivers raw bytes and a cmd value instead of parsed JSON.
 */
public interface IApiCallBack2 {
	/** 数据获取结果
	 * @param tag 请求标识
	 * @param data 请求结果数据
	 */
	void onGetResultZip(String tag, String cmd, byte[] data, int errorCode);
}
