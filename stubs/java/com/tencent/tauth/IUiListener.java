// Stand-in for the QQ SDK's IUiListener: takes the outcome of a QQ share.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
