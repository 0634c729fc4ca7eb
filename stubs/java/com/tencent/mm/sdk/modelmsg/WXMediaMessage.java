// Stand-in for the WeChat SDK's WXMediaMessage: the message to share. Nothing is ever sent, so the
// thumbnail is not kept.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXMediaMessage {
	public IMediaObject mediaObject;
	public String title;
	public String description;

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	public void setThumbImage(Bitmap thumb) {
	}

	public interface IMediaObject {
	}
}
