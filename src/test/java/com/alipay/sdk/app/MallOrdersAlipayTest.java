/*
 * Robolectric test of a mall order paid with Alipay, against a Backend started once per class. It
 * lives in PayTask's package so it can set the package-private answer to a raw "9000" result. It
 * then checks out and gives an address through MallOrdersTest's helpers, pays, and expects a
 * "支付成功" toast and the order state screen showing the bill number and the total.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import cn.prineza.vegetables.R;
import cn.prineza.vegetables.TestUtil;
import cn.prineza.vegetables.activity.MallOrdersTest;
import cn.prineza.vegetables.activity.ShopOrderStateActivity;
import cn.prineza.vegetables.utils.ShareUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A mall order paid through Alipay: here the only place where the Alipay stand-in answers paid. */
@RunWith(RobolectricTestRunner.class)
public class MallOrdersAlipayTest {

	@BeforeClass
	public static void server() {
		Backend.start();
	}

	@After
	public void close() {
		PayTask.answer = null;
		new MallOrdersTest().close();
	}

	@Test
	public void alipayPaidIsConfirmedAndOpensTheOrder() throws Exception {
		PayTask.answer = "resultStatus={9000};result={success=\"true\"};memo={}";
		Activity pay = MallOrdersTest.checkout("903:2");
		MallOrdersTest.address(pay, "Lin");
		// Alipay has to be picked before enter is clicked for the payment to go through PayTask.
		pay.findViewById(R.id.zhifubao_pay).performClick();
		pay.findViewById(R.id.enter).performClick();
		Intent next = MallOrdersTest.startedBy(pay);
		assertEquals(ShopOrderStateActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		String billno = ShareUtil.getString(pay, "MyApp", "bill_no", "");
		// The stored Alipay response must mention the bill number that the checkout saved.
		assertTrue(ShareUtil.getString(pay, "MyApp", "alipayResponse", "").contains(billno));
		View state = MallOrdersTest.open(ShopOrderStateActivity.class, next).getWindow().getDecorView();
		// The state screen loads asynchronously, so the test waits for both the status text and
		// the bill number.
		TestUtil.await(() -> TestUtil.shows(state, "已付款,已发货") && TestUtil.shows(state, billno));
		// 2 × 45.00, no delivery fee from 59.00 up
		assertTrue(TestUtil.shows(state, "¥ 90.0"));
	}
}
