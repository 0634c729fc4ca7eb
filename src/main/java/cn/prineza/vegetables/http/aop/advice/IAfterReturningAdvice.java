/*
 * Declares a callback hook that receives the invoked Method, its arguments and the returned
 * result.
 */
package cn.prineza.vegetables.http.aop.advice;

import cn.prineza.vegetables.http.IApiCallBack;

import java.lang.reflect.Method;

/**
 * 
 * @ClassName: IAfterReturningAdvice .
 * @Description: 实现后置通知功能.
 */
public interface IAfterReturningAdvice extends IApiCallBack {

	public void afterReturning(Method method, Object[] args, Object result);
}
