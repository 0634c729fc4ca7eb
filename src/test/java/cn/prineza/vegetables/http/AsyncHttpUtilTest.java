/*
 * Robolectric tests of AsyncHttpUtil against a Backend started once per class. Every callback goes
 * through keep, which appends {response, errorCode} to results, so the tests read answers in
 * arrival order. request posts a phone number and blocks until exactly one new answer has arrived.
 */
package cn.prineza.vegetables.http;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;
import cn.prineza.vegetables.TestUtil;
import cn.prineza.vegetables.url.UrlHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class AsyncHttpUtilTest {

	@BeforeClass
	public static void server() {
		Backend.start();
	}

	/**
	 * JUnit makes a new instance for each test, so each test starts with an empty list and counts
	 * from index 0.
	 */
	private final List<Object[]> results = new ArrayList<Object[]>();

	private final IApiCallBack keep = new IApiCallBack() {
		@Override
		public void onGetResult(String tag, JSONObject response, int errorCode) {
			results.add(new Object[] {response, errorCode});
		}
	};

	private void request(String url) throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("phone", "13800000001");
		// The size is taken before the call so that the wait counts only this call's answer.
		final int before = results.size();
		AsyncHttpUtil.requestFunction(RuntimeEnvironment.getApplication(), url, map, keep);
		TestUtil.await(() -> results.size() == before + 1);
	}

	@Test
	public void postsContentAndHandsBackTheAnswer() throws Exception {
		request(UrlHelper.VERSION);
		// A successful answer comes back with error code 1.
		assertEquals(1, results.get(0)[1]);
		assertEquals("y", ((JSONObject) results.get(0)[0]).getString("succ"));
	}

	@Test
	public void failedRequestGivesMinusOne() throws Exception {
		request(UrlHelper.URL + "mobile/no/such/path");
		assertEquals(-1, results.get(0)[1]);
	}

	@Test
	public void noAnswerHandsOnAnEarlierOne() throws Exception {
		// A successful request comes first, so the checks below show that a later failure does not
		// come back with this answer's "succ".
		request(UrlHelper.VERSION);
		// a picture, not JSON
		request(UrlHelper.URL + "img/avatar.png");
		// A body that is not JSON gives -1 and a response object without "succ".
		assertEquals(-1, results.get(1)[1]);
		assertFalse(((JSONObject) results.get(1)[0]).has("succ"));
		// an upload the server refuses
		AsyncHttpUtil.sendFile(RuntimeEnvironment.getApplication(), UrlHelper.URL + "mobile/no/such/path",
				File.createTempFile("upload", ".jpg"), keep);
		// sendFile is not waited on by request, so the test waits for the third answer itself; the
		// temporary file is empty.
		TestUtil.await(() -> results.size() == 3);
		assertFalse(((JSONObject) results.get(2)[0]).has("succ"));
	}
}
