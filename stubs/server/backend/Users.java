package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import cn.prineza.vegetables.url.UrlHelper;

/** The stand-in's users, seeded from data.json's "users", and the endpoints common to every screen. */
public class Users {

	public static class User {
		public int id;
		public String phone;
		public String password;
		public String nickname;
		public String avatar;
		public double money;
		public int points;
		public int reviews;
		public String jpushid;
	}

	public static final Map<Integer, User> byId = new HashMap<>();

	static void register() {
		for (JsonElement e : Backend.data.getAsJsonArray("users")) {
			User u = Backend.GSON.fromJson(e, User.class);
			byId.put(u.id, u);
		}
		Backend.on(UrlHelper.VERSION, req -> Backend.data.get("version"));
		Home.register();
		Mall.register();
		Forum.register();
	}

	public static User byPhone(String phone) {
		for (User u : byId.values()) {
			if (u.phone.equals(phone)) {
				return u;
			}
		}
		return null;
	}
}
