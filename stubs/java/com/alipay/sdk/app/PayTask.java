// Stand-in for the Alipay SDK's PayTask: there is no Alipay to pay with, so pay() answers unpaid
// (status 6001) in the raw result form resultStatus={..};result={..};memo={..}. Only a test in
// this package can make it answer otherwise, through the field answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	static final String UNPAID = "resultStatus={6001};result={};memo={Alipay is not available: nothing was paid}";

	/** Set by tests only: the raw result that pay() gives instead of UNPAID. */
	static String answer;

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean showLoading) {
		return answer != null ? answer : UNPAID;
	}
}
