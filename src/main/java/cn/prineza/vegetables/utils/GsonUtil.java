package cn.prineza.vegetables.utils;

import com.google.gson.Gson;

public class GsonUtil {

	/** Parses a JSON text into the given bean class. */
	public static <T> T changeGsonToBean(String json, Class<T> cls) {
		return new Gson().fromJson(json, cls);
	}
}
