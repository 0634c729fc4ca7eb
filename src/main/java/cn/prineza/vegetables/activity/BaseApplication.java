package cn.prineza.vegetables.activity;

import android.app.Application;

import cn.prineza.vegetables.utils.ConfigRead;

/**
 * The application: keeps itself and the request settings for the http layer.
 */
public class BaseApplication extends Application {

	private static BaseApplication instance;
	private static ConfigRead config = new ConfigRead();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static BaseApplication getInstance() {
		return instance;
	}

	public static ConfigRead getConfig() {
		return config;
	}
}
