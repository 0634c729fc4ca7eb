package cn.prineza.vegetables.utils;

import com.alibaba.fastjson.JSON;

/**
 * Turns a request's values into the JSON text that AsyncHttpUtil posts.
 */
public class FastTOJsonUtil {

	public static String toJSONString(Object object) {
		return JSON.toJSONString(object);
	}
}
