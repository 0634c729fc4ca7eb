/*
 * Sends HTTP requests and uploads through one lazily built AsyncHttpClient and reports each
 * outcome to an IApiCallBack. Before delivery, each callback is wrapped by InvocationAdviceHandler
 * so that any advice it implements runs around onGetResult. requestFunction posts a map as JSON
 * text in one form field, and sendFile and sendFiles post multipart uploads. Each response is
 * decoded as UTF-8 JSON, and the callback gets 1 with the parsed object or -1 with a parsed or
 * empty one. getInstance fills config, dtMsp and the timeouts from BaseApplication, so it must run
 * before getHttpClient first builds the blocking client used by getJsonWithHttpClient.
 */
package cn.prineza.vegetables.http;

import android.content.Context;

import cn.prineza.vegetables.activity.BaseApplication;
import cn.prineza.vegetables.http.aop.InvocationAdviceHandler;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import cn.prineza.vegetables.utils.ConfigRead;
import cn.prineza.vegetables.utils.FastTOJsonUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONException;
import org.json.JSONObject;

public class AsyncHttpUtil {
	
	
	private static AsyncHttpUtil asyncHttpUtil;
	/**
	 * Built once by getInstance and shared by every async request in the process.
	 */
	private static AsyncHttpClient httpClient;
	private static ConfigRead config;
	/**
	 * Created empty by getInstance and read by getDt; it stays null until the first async request.
	 */
	private static HashMap<String, String> dtMsp;
	/**
	 * Shared by every request. It holds the last successfully parsed response.
	 */
	static JSONObject responseJsonObject = new JSONObject();
	private static boolean isSendJson = true;
	/**
	 * Kept when the configured data timeout is 0 or negative; for example, a config value of 0
	 * leaves 24000 ms.
	 */
	private static int TIMEOUT = 24000;
	/**
	 * This is the only timeout applied to the async client, so it governs plain data posts as well
	 * as uploads.
	 */
	private static int FILE_TIME_OUT = 38000;
	/**
	 * Every callback overwrites this shared field, so a receiver should rely on the errorCode
	 * argument it is handed, not on this field.
	 */
	static int  errorCode = 0;
	
	/**
	 * Synchronized so that two first callers cannot each build a client; every later call just
	 * returns the existing one.
	 */
	private synchronized static AsyncHttpClient getInstance() {
		if (httpClient == null) {
			config = BaseApplication.getConfig();
			dtMsp = new HashMap<String, String>();
				
			// 设置超时信息
			if (config.getTimeoutData() > 0) {
				TIMEOUT = config.getTimeoutData();
			}
				
			if (config.getTimeoutFile() > 0) {
				FILE_TIME_OUT = config.getTimeoutFile();
			}

		    isSendJson = config.isSendJson();				
			httpClient = new AsyncHttpClient();
			httpClient.setTimeout(FILE_TIME_OUT);
		}
		return httpClient;
	}
	
	
	private static DefaultHttpClient fileHttpClient;
	/**
	 * Builds an HTTP/1.1 client with UTF-8 content and a thread-safe connection manager, so one
	 * instance can serve concurrent blocking calls.
	 */
	private static DefaultHttpClient createHttpClient() {
		HttpParams params = new BasicHttpParams();
		
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, "UTF-8");
		HttpProtocolParams.setUseExpectContinue(params, true);
		
		HttpProtocolParams.setUserAgent(
				params,
				"Mozilla/5.0 (Linux; U;" + 
				"Android 2.2.1;en-us;nexus one Build/FRG83" +
				")" +			
				"AppleWebKit/533.1" +
				"(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");
		
		// The raw config values are used here, not the positive-only defaults above, so a
		// configured 0 reaches HttpClient unchanged. The pool wait takes the file timeout, while
		// connect and read take the data timeout.
		ConnManagerParams.setTimeout(params, config.getTimeoutFile());
		HttpConnectionParams.setConnectionTimeout(params, config.getTimeoutData());
		HttpConnectionParams.setSoTimeout(params, config.getTimeoutData());
		
		SchemeRegistry schReg = new SchemeRegistry();
		// Maps each scheme to its default port so that URLs without an explicit port resolve to 80
		// or 443.
		schReg.register(new Scheme("http",PlainSocketFactory.getSocketFactory(), 80));
		schReg.register(new Scheme("https",SSLSocketFactory.getSocketFactory(), 443));
		ClientConnectionManager connMgr = new ThreadSafeClientConnManager(params,schReg);
		
		return new DefaultHttpClient(connMgr, params);
	}
		
	/**
	 * Synchronized lazy creation; the client reads config, which only getInstance sets.
	 */
	public static synchronized DefaultHttpClient getHttpClient() {
		if (fileHttpClient == null) {
			fileHttpClient = createHttpClient();
		}
		return fileHttpClient;
	}
	
	
	private AsyncHttpUtil() {
	}
	
	/**
	 * All request methods are static, so this instance is needed only for getDt.
	 */
	public static AsyncHttpUtil getAsyncHttpUtil() {
		if (asyncHttpUtil == null) {
			asyncHttpUtil = new AsyncHttpUtil();
		}
		return asyncHttpUtil;
	}
	
	/**
	 * Returns an empty string for an unknown command, and also before getInstance has created the
	 * map.
	 */
	public String getDt(String cmd) {
		String temp = "";
		if (dtMsp != null && dtMsp.containsKey(cmd)) {
			temp = dtMsp.get(cmd);
		}
		return temp;
	}
	public static void requestFunction(Context context, final String url,Map<String, Object> map, final IApiCallBack proxy ) {
		
		RequestParams params = new RequestParams();
		// The whole map is sent as the single form field "content" holding JSON text, not as a
		// JSON request body.
		String content = FastTOJsonUtil.toJSONString(map); 
		params.put("content",content );
		getInstance().post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				//先对代理对象进行判断，如果和此业务有切面的话，在返回结果之前调用对应的切面
				IApiCallBack ib = (IApiCallBack) InvocationAdviceHandler.getInstance(proxy);
				// Set before parsing; a body that is not JSON reports -1 with an empty object
				// instead.
				errorCode = 1;
				try {
					// A null body or non-JSON text throws here, so control drops to the catch and
					// the callback gets -1.
					String string = new String(responseBody, 0, responseBody.length, "UTF-8");
					responseJsonObject = new JSONObject(string);
					//返回结果
					ib.onGetResult(url,responseJsonObject,errorCode);
				} catch (Exception e) {
					e.printStackTrace();
					// onGetResult is called inside the try, so if it throws, this catch calls it a
					// second time with -1.
					errorCode = -1;
					ib.onGetResult(url,new JSONObject(),errorCode);
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				// On failure a JSON error body is still passed along with -1; if parsing fails,
				// the object stays empty.
				JSONObject jsonObject = new JSONObject();
				//失败
				errorCode = -1;
				IApiCallBack ib = (IApiCallBack) InvocationAdviceHandler.getInstance(proxy);
				try {
					String string = new String(responseBody, 0, responseBody.length, "UTF-8");
					jsonObject = new JSONObject(string);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs exactly once per failure, whether or not the body parsed.
				ib.onGetResult(url,jsonObject,errorCode);
			}
		});
	}
	
	
	public static void sendFile(Context context, final String requestUrl, File file,
			final IApiCallBack proxy) {
		RequestParams requestParams = new RequestParams();
		try {
			// A missing file is reported as a failure and nothing is posted.
			requestParams.put("upfile", file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			errorCode = -1;
			((IApiCallBack) InvocationAdviceHandler.getInstance(proxy)).onGetResult(requestUrl, new JSONObject(), errorCode);
			return;
		}
		// Uses the overload that takes the context, unlike requestFunction.
		getInstance().post(context, requestUrl, requestParams,new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				IApiCallBack ib = (IApiCallBack) InvocationAdviceHandler
						.getInstance(proxy);
				try {
					String string = new String(responseBody, 0, responseBody.length, "UTF-8");
					responseJsonObject = new JSONObject(string);
					// Here errorCode becomes 1 only after a successful parse, whereas
					// requestFunction sets it before parsing.
					errorCode = 1;
					ib.onGetResult(requestUrl, responseJsonObject, errorCode);
				} catch (Exception e) {
					e.printStackTrace();
					// Passes -1 directly and leaves the shared errorCode field as it was.
					ib.onGetResult(requestUrl, new JSONObject(), -1);
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				IApiCallBack ib = (IApiCallBack) InvocationAdviceHandler.getInstance(proxy);
				errorCode = -1;
				try {
					// The body is decoded but never parsed. The callback runs once with an empty
					// object, also when decoding throws, for example on a null body.
					new String(responseBody, 0, responseBody.length, "UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
					ib.onGetResult(requestUrl, new JSONObject(), errorCode);
					return;
				}
				ib.onGetResult(requestUrl,new JSONObject(),errorCode );
			}
		});
	}
	
	/**
	 * Puts every file into one multipart entity, all under the same part name "upfile"; an empty
	 * list posts an entity with no parts.
	 */
	public static void sendFiles(Context context, final String requestUrl, List<File> files,
			final IApiCallBack proxy) {
		MultipartEntity entity = new MultipartEntity();
		for (File file : files) {
			entity.addPart("upfile", new FileBody(file));
		}
		getInstance().post(context, requestUrl, entity,
				null, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
						IApiCallBack ib = (IApiCallBack) InvocationAdviceHandler
								.getInstance(proxy);
						try {
							String string = new String(responseBody, 0, responseBody.length, "UTF-8");
							responseJsonObject = new JSONObject(string);
							errorCode = 1;
							ib.onGetResult(requestUrl, responseJsonObject, errorCode);
						} catch (Exception e) {
							e.printStackTrace();
							ib.onGetResult(requestUrl, new JSONObject(), -1);
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
						IApiCallBack ib = (IApiCallBack) InvocationAdviceHandler.getInstance(proxy);
						errorCode = -1;
						try {
							// Same handling as sendFile: the decoded text is dropped and the
							// callback always gets an empty object with -1.
							new String(responseBody, 0, responseBody.length, "UTF-8");
						} catch (Exception e) {
							e.printStackTrace();
							ib.onGetResult(requestUrl, new JSONObject(), errorCode);
							return;
						}
						ib.onGetResult(requestUrl,new JSONObject(),errorCode );
					}
				});
	}
	
	
	
	/**
	 * Blocking GET, so it must run off the Android main thread; network and I/O errors propagate
	 * to the caller.
	 */
	public static JSONObject getJsonWithHttpClient(String path)throws ClientProtocolException, IOException {
		JSONObject jsonObject = null;
		DefaultHttpClient httpClinet = getHttpClient();
		HttpGet request = new HttpGet(path);
		HttpResponse response = httpClinet.execute(request);
		HttpEntity entity = response.getEntity();
		// No charset is given, so the platform default decodes the body.
		BufferedReader reader = new BufferedReader(new InputStreamReader(entity.getContent()));
		StringBuilder sb = new StringBuilder();
		String line = null;
		// readLine strips line breaks, so the lines are joined with no separator; JSON whitespace
		// between tokens is not needed to parse.
		while ((line = reader.readLine()) != null) {
			sb.append(line);
		}
		try {
			jsonObject  = new JSONObject(sb.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returns null when the body is not valid JSON, because the parse error is only printed.
		return jsonObject;
	}
}
