/*
 * Wraps a callback in a JDK dynamic proxy, like InvocationAdviceHandler, and routes every call
 * through invoke to run the callback's own advice. Here the advice target is whichever field is
 * set, obj2 when it is present and otherwise obj. This means proxies made by getInstance2 for
 * IApiCallBack2 receivers also get before, decryption and afterReturning advice. getInstance and
 * getInstance2 only choose which constructor, and therefore which cast, is used. The constructors
 * cast the object to IApiCallBack or IApiCallBack2, so passing the wrong kind of object fails with
 * ClassCastException at wrapping time.
 */
package cn.prineza.vegetables.http.aop;

import cn.prineza.vegetables.http.IApiCallBack;
import cn.prineza.vegetables.http.IApiCallBack2;
import cn.prineza.vegetables.http.aop.advice.IAfterReturningAdvice;
import cn.prineza.vegetables.http.aop.advice.IDecryptionAdvice;
import cn.prineza.vegetables.http.aop.advice.IMethodBeforeAdvice;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 此为动态代理的核心, 用来实现 Proxy, InvocationHandler
 * 判断对象是否拥有相应的切面，然后实现相应的AOP操作
 */
public class InvocationAdviceHandler2 implements InvocationHandler {
	/**
	 * Shared by all handlers and replaced on each two-argument getInstance call.
	 */
	private static Class clazz;
	private InvocationAdviceHandler2() { }
	private IApiCallBack obj;
	private IApiCallBack2 obj2;

	private InvocationAdviceHandler2(Object obj) {
		this.obj = (IApiCallBack) obj;
	}
	
	private InvocationAdviceHandler2(Object obj,String marker) {
		this.obj2 = (IApiCallBack2) obj;
	}

	public static Object getInstance(Object obj,Class returnClass) {
		// Only the class loader and the directly declared interfaces of obj's class are used, so
		// interfaces inherited from a superclass are not proxied.
		Object reObj = Proxy.newProxyInstance(obj.getClass().getClassLoader(),obj.getClass().getInterfaces(),
				new InvocationAdviceHandler2(obj));
		clazz = returnClass;
		return reObj;
	}

	public static Object getInstance(Object obj) {
		return Proxy.newProxyInstance(obj.getClass().getClassLoader(),obj.getClass().getInterfaces(),
				new InvocationAdviceHandler2(obj));
	}
	
	/**
	 * The marker constructor fills obj2, which invoke dispatches to in preference to obj. obj must
	 * implement IApiCallBack2.
	 */
	public static Object getInstance2(Object obj) {
		return Proxy.newProxyInstance(obj.getClass().getClassLoader(),obj.getClass().getInterfaces(),
				new InvocationAdviceHandler2(obj,""));
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)throws Throwable {
		// Same order as InvocationAdviceHandler: before and decryption, then the call on the
		// decrypted args, then afterReturning.
		Object target = obj2 != null ? obj2 : obj;
		// Each advice interface is tested on its own, so a target may implement any combination of
		// them.
		if (target instanceof IMethodBeforeAdvice) {
			((IMethodBeforeAdvice) target).before(args, method);
		}
		if (target instanceof IDecryptionAdvice) {
			((IDecryptionAdvice) target).decryption(args);
		}
		// afterReturning receives the target's return value, which is null for void methods such
		// as onGetResult.
		Object temp = method.invoke(target, args);
		if (target instanceof IAfterReturningAdvice) {
			((IAfterReturningAdvice) target).afterReturning(method, args, temp);
		}
		return temp;
	}
}
