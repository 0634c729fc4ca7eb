/*
 * Robolectric tests of CookiesRequest against a Backend started once per class: requests sent
 * through a Volley queue must give the parsed JSON and keep the session cookie under "COOKIE" in
 * the MySetting preferences, unchanged when the request is sent again. A second test calls
 * parseNetworkResponse directly on a NetworkResponse built in memory, with no server involved.
 */
package cn.prineza.vegetables.utils;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import backend.Backend;
import cn.prineza.vegetables.TestUtil;
import cn.prineza.vegetables.activity.BaseApplication;
import cn.prineza.vegetables.url.UrlHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class CookiesRequestTest {

	@BeforeClass
	public static void server() {
		Backend.start();
	}

	@Test
	public void fetchesVersionAndKeepsTheSessionCookie() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		RequestQueue queue = Volley.newRequestQueue(c);
		final List<JSONObject> answers = new ArrayList<JSONObject>();
		Response.Listener<JSONObject> keep = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject o) {
				answers.add(o);
			}
		};
		// The error listener is null, so a failing request adds nothing and the wait below gives
		// up.
		queue.add(new CookiesRequest(UrlHelper.VERSION, null, keep, null));
		TestUtil.await(() -> answers.size() == 1);
		assertEquals(1, answers.get(0).getJSONObject("result").getJSONObject("data").getInt("versionCode"));
		String cookie = ShareUtil.getString(BaseApplication.getInstance(), "MySetting", "COOKIE", "");
		// The empty default means that no cookie was stored.
		assertNotEquals("", cookie);
		// sent back, the session is known: no new cookie is set
		queue.add(new CookiesRequest(UrlHelper.VERSION, null, keep, null));
		TestUtil.await(() -> answers.size() == 2);
		assertEquals(cookie, ShareUtil.getString(c, "MySetting", "COOKIE", ""));
	}

	@Test
	public void aCookieWithNothingAfterItStillGivesTheAnswer() throws Exception {
		// The case-insensitive TreeMap lets header lookups match any letter case, as HTTP header
		// names do.
		Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
		headers.put("Content-Type", "application/json; charset=UTF-8");
		// The Set-Cookie value carries a Path attribute after the session.
		headers.put("Set-Cookie", "SESSION=abc; Path=/");
		// The listeners can be null because the request is only parsed here and never queued.
		Response<JSONObject> answer = new CookiesRequest(UrlHelper.VERSION, null, null, null)
				.parseNetworkResponse(new NetworkResponse("{\"succ\":\"y\"}".getBytes("UTF-8"), headers));
		assertEquals("y", answer.result.getString("succ"));
	}
}
