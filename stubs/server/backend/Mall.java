package backend;

import cn.prineza.vegetables.url.UrlHelper;

/** The stand-in's mall endpoints, from data.json's catalogue. */
public class Mall {

	static void register() {
		Backend.on(UrlHelper.SHOP_TOPIC, req -> Home.page(Home.list(Backend.data.getAsJsonArray("topics")), 1));
	}
}
