/*
 * An IOException subtype that only forwards its detail message to the superclass.
 */
package cn.prineza.vegetables.http.https;

import java.io.IOException;

@SuppressWarnings("serial")
public class Base64DataException extends IOException {

	public Base64DataException(String detailMessage) {
		super(detailMessage);
	}
}
