/*
 * Holds the single request object that the API subclasses use for their network calls; it is
 * created once, when the class is first loaded.
 */
package cn.prineza.vegetables.api;

import cn.prineza.vegetables.http.IQTHttpRequest;
import cn.prineza.vegetables.http.imp.IQTHttpRequestImp;

/**
 * 网络请求
 *
 */
public class BaseNetworkRequestApi {
    public static IQTHttpRequest httpRequest = IQTHttpRequestImp.getInstance();
}
