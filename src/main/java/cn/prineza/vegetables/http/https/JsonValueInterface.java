/*
 * Contract for objects that supply their value as a byte array through getEscapedJsonValue.
 */
package cn.prineza.vegetables.http.https;

public interface JsonValueInterface {
	public byte[] getEscapedJsonValue();
}
