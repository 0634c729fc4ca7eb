package cn.prineza.vegetables.utils;

/**
 * Request settings of the http layer. A timeout of zero or less keeps AsyncHttpUtil's default.
 */
public class ConfigRead {

	private int timeoutData = 24000;
	private int timeoutFile = 38000;
	private boolean sendJson = true;

	public int getTimeoutData() {
		return timeoutData;
	}

	public int getTimeoutFile() {
		return timeoutFile;
	}

	public boolean isSendJson() {
		return sendJson;
	}
}
