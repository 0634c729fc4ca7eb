// Stand-in for the QQ SDK's Tencent: answers as when QQ is not installed: a share fails at once
// (the listener gets onError) and nothing is shared.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		listener.onError(new UiError());
	}

	/** No QQ screen was started, so there is no QQ result to hand on. */
	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		return false;
	}
}
