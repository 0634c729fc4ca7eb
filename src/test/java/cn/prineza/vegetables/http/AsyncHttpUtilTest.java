package cn.prineza.vegetables.http;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;
import cn.prineza.vegetables.TestUtil;
import cn.prineza.vegetables.url.UrlHelper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AsyncHttpUtilTest {

	@BeforeClass
	public static void server() {
		Backend.start();
	}

	private final List<Object[]> results = new ArrayList<Object[]>();

	private void request(String url) throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("phone", "13800000001");
		AsyncHttpUtil.requestFunction(RuntimeEnvironment.getApplication(), url, map, new IApiCallBack() {
			@Override
			public void onGetResult(String tag, JSONObject response, int errorCode) {
				results.add(new Object[] {response, errorCode});
			}
		});
		TestUtil.await(() -> results.size() == 1);
	}

	@Test
	public void postsContentAndHandsBackTheAnswer() throws Exception {
		request(UrlHelper.VERSION);
		assertEquals(1, results.get(0)[1]);
		assertEquals("y", ((JSONObject) results.get(0)[0]).getString("succ"));
	}

	@Test
	public void failedRequestGivesMinusOne() throws Exception {
		request(UrlHelper.URL + "mobile/no/such/path");
		assertEquals(-1, results.get(0)[1]);
	}
}
