/*
 * Extends IApiCallBack with a decryption hook that takes an Object array.
 */
package cn.prineza.vegetables.http.aop.advice;

import cn.prineza.vegetables.http.IApiCallBack;

/**
 * 解密
 */
public interface IDecryptionAdvice extends IApiCallBack{

	public void  decryption(Object[] object);
}
