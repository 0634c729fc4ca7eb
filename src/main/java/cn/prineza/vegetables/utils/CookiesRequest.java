/*
 * Volley JSON request that carries a session cookie from one call to the next.
 * parseNetworkResponse cuts the Set-Cookie text out of the response headers, saves it in the
 * "MySetting" preferences under COOKIE and copies it into the returned JSON. getHeaders sends the
 * saved value back on every outgoing request. Charset and JSON failures come back as a ParseError
 * response instead of a thrown exception.
 */
package cn.prineza.vegetables.utils;

import cn.prineza.vegetables.activity.BaseApplication;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CookiesRequest extends JsonObjectRequest {

	public CookiesRequest(int method, String url, JSONObject jsonRequest,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(method, url, jsonRequest, listener, errorListener);
	}

	public CookiesRequest(String url, JSONObject jsonRequest,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(url, jsonRequest, listener, errorListener);
	}

	/**
	 * Stays null until a response yields a Set-Cookie match; once set, it holds the text with its
	 * "Set-Cookie=" prefix.
	 */
	private String cookieFromResponse;
	private Map<String, String> mHeaders = new HashMap<String, String>();
	private String mHeader;

	@Override
	protected Response<JSONObject> parseNetworkResponse(
			NetworkResponse response) {
		Response<JSONObject> response1;
		try {
			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			mHeader = response.headers.toString();
			// The cookie is cut from the header map's text, running from "Set-Cookie" up to the
			// first ";, " after it. A match at index 0 or 1 is skipped.
			int cookieStart = mHeader.indexOf("Set-Cookie");
			// For header text like "{Set-Cookie=sid=42; path=/;, Date=...}", the slice is
			// "Set-Cookie=sid=42; path=/" and the saved value is "sid=42; path=/".
			int cookieEnd = mHeader.indexOf(";, ", cookieStart);
			if (cookieStart > 1 && cookieEnd > cookieStart) {
				cookieFromResponse = mHeader.substring(cookieStart, cookieEnd);
			}
			if (cookieFromResponse != null) {
				// 去掉前缀 "Set-Cookie=" 后保存
				if (cookieFromResponse.length() > 11)
					ShareUtil.putString(BaseApplication.getInstance(),
							"MySetting", "COOKIE", cookieFromResponse
									.substring(11, cookieFromResponse.length()));
			}
			JSONObject jsonObject = new JSONObject(jsonString);
			// When no cookie was found this puts null, which org.json treats as removing the key,
			// so the result has no Cookie entry.
			jsonObject.put("Cookie", cookieFromResponse);
			response1 = Response.success(jsonObject,
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			response1 = Response.error(new ParseError(e));
		} catch (JSONException je) {
			response1 = Response.error(new ParseError(je));
		}
		return response1;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		LogUtil.showLog("*********COOKIE***********");
		// The cookie is read on each call, defaulting to an empty string, so a value saved from an
		// earlier response is sent here.
		mHeaders.put("Cookie", ShareUtil.getString(
				BaseApplication.getInstance(), "MySetting", "COOKIE", ""));
		mHeaders.put("charset", "UTF-8");
		return mHeaders;
	}

}
