/*
 * Extends IApiCallBack with a before hook; it takes the arguments first and the Method second, the
 * reverse of afterReturning.
 */
package cn.prineza.vegetables.http.aop.advice;

import cn.prineza.vegetables.http.IApiCallBack;

import java.lang.reflect.Method;

/**
 * 
 * @ClassName: IMethodBeforeAdvice .
 * @Description: 实现回调之前的拦截.
 */
public interface IMethodBeforeAdvice extends IApiCallBack{

	public void before(Object[] args, Method method);
}
