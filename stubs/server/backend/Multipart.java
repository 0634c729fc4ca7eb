// Part of the stand-in for the app's backend, which cannot be had (see Backend.java).
package backend;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Reads one named part out of a multipart/form-data body. */
class Multipart {

	static byte[] part(byte[] body, String type, String name) {
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
		byte[] b = boundary.getBytes(StandardCharsets.ISO_8859_1);
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (int at = text.indexOf(boundary); at >= 0; ) {
			int next = text.indexOf(boundary, at + b.length);
			if (next < 0) {
				break;
			}
			int head = text.indexOf("\r\n\r\n", at);
			if (head > 0 && head < next && text.substring(at, head).contains("name=\"" + name + "\"")) {
				return Arrays.copyOfRange(body, head + 4, next - 2);
			}
			at = next;
		}
		return null;
	}
}
