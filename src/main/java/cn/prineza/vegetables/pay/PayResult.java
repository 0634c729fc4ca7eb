/*
 * Parses a raw payment answer once, in the constructor, into its resultStatus and result values; a
 * key that is absent gives null.
 */
package cn.prineza.vegetables.pay;

/**
 * The answer of PayTask.pay, in the form resultStatus={9000};memo={...};result={...}.
 */
public class PayResult {

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		resultStatus = getValue(rawResult, "resultStatus");
		result = getValue(rawResult, "result");
	}

	private static String getValue(String raw, String key) {
		String prefix = key + "={";
		int start = raw.indexOf(prefix);
		if (start < 0) {
			return null;
		}
		start += prefix.length();
		int end = raw.indexOf("};", start);
		// Each value ends at the next "};", or at the last "}" when none follows. For
		// resultStatus={9000};result={ok} this gives "9000", then "ok".
		return raw.substring(start, end < 0 ? raw.lastIndexOf("}") : end);
	}

	/** "9000" paid, "8000" being processed, anything else failed. */
	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
