/*
 * Wraps a callback in a JDK dynamic proxy that implements the interfaces declared directly on the
 * callback's class. Every proxied call goes through invoke, which runs any advice the callback
 * itself implements around the real method. getInstance stores the object as IApiCallBack, while
 * getInstance2 stores it as IApiCallBack2, and each constructor's cast fails if the object lacks
 * that interface. Advice is checked only on obj, so a proxy from getInstance2 forwards its calls
 * to obj2 without running any advice.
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
public class InvocationAdviceHandler implements InvocationHandler {
	/**
	 * Static, so each call to the two-argument getInstance overwrites it for every handler.
	 */
	private static Class clazz;
	private InvocationAdviceHandler() { }
	private IApiCallBack obj;
	private IApiCallBack2 obj2;

	private InvocationAdviceHandler(Object obj) {
		this.obj = (IApiCallBack) obj;
	}
	
	/**
	 * The marker's value is ignored; it exists only to select this constructor over the one that
	 * fills obj.
	 */
	private InvocationAdviceHandler(Object obj,String marker) {
		this.obj2 = (IApiCallBack2) obj;
	}

	public static Object getInstance(Object obj,Class returnClass) {
		Object reObj = Proxy.newProxyInstance(obj.getClass().getClassLoader(),obj.getClass().getInterfaces(),
				new InvocationAdviceHandler(obj));
		clazz = returnClass;
		return reObj;
	}

	public static Object getInstance(Object obj) {
		return Proxy.newProxyInstance(obj.getClass().getClassLoader(),obj.getClass().getInterfaces(),
				new InvocationAdviceHandler(obj));
	}
	
	public static Object getInstance2(Object obj) {
		return Proxy.newProxyInstance(obj.getClass().getClassLoader(),obj.getClass().getInterfaces(),
				new InvocationAdviceHandler(obj,""));
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)throws Throwable {
		// before and decryption run ahead of the real call, so the callback sees the decrypted
		// args. afterReturning runs after it with the same args.
		if (obj instanceof IMethodBeforeAdvice) {
			((IMethodBeforeAdvice) obj).before(args, method);
		}
		if (obj instanceof IDecryptionAdvice) {
			((IDecryptionAdvice) obj).decryption(args);
		}
		// Any exception thrown by the target reaches the proxy's caller wrapped by reflection, and
		// afterReturning is then skipped.
		Object temp = method.invoke(obj != null ? obj : obj2, args);
		if (obj instanceof IAfterReturningAdvice) {
			((IAfterReturningAdvice) obj).afterReturning(method, args, temp);
		}
		return temp;
	}
}
