// Part of the stand-in for the app's backend, which cannot be had (see Backend.java).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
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
		Account.register();
		Places.register();
		Canteen.register();
		Orders.register();
		Group.register();
		Cook.register();
		Wallet.register();
		Mall.register();
		MallOrders.register();
		Points.register();
		Forum.register();
		Seat.register();
	}

	/** Spending from the wallet: {uid, ctitle, paymoney, create_time}, newest last. */
	public static final List<JsonObject> spending = new ArrayList<>();
	/** Recharges of the wallet: {uid, paytype, paymoney, create_time}, newest last. */
	public static final List<JsonObject> recharges = new ArrayList<>();
	/** Reviews the users wrote: {uid, type (1 canteen, 2 chef, 3 mall), ...the fields the review list reads}. */
	public static final List<JsonObject> reviews = new ArrayList<>();

	/** Pays from the wallet: takes the amount off the balance and records it (giving the record); fails when the balance is short. */
	public static JsonObject pay(User u, double amount, String title) {
		if (u.money < amount) {
			throw new Backend.Fail("余额不足");
		}
		u.money -= amount;
		JsonObject r = new JsonObject();
		r.addProperty("uid", u.id);
		r.addProperty("ctitle", title);
		r.addProperty("paymoney", String.format("%.2f", amount));
		r.addProperty("create_time", now());
		spending.add(r);
		return r;
	}

	/** Credits the wallet and records the recharge. */
	public static void recharge(User u, double amount, String paytype) {
		u.money += amount;
		JsonObject r = new JsonObject();
		r.addProperty("uid", u.id);
		r.addProperty("paytype", paytype);
		r.addProperty("paymoney", String.format("%.2f", amount));
		r.addProperty("create_time", now());
		recharges.add(r);
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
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
