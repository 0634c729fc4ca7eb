/*
 * Exposes one method to JavaScript in a WebView. Calling it finishes the screen held in
 * ShareDrawActivity.shareDrawActivity and sets ShareActivity.isShare to false.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class JavaScriptinterface {
	Context context;
	
	public JavaScriptinterface(Context c){
		context = c;
	}
	
	@JavascriptInterface
	public void youfanyoucai(){
		ShareDrawActivity.shareDrawActivity.finish();
		ShareActivity.isShare = false;
		
	}
}
