// Part of the stand-in for the app's backend, which cannot be had (see Backend.java).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import cn.prineza.vegetables.url.UrlHelper;

/**
 * The stand-in's points mall: categories and goods from data.json's "points", exchanged for the user's
 * points (Users.User.points), with each user's exchanges kept in memory.
 */
public class Points {

	/** The exchanges: {id, uid, goods_id, title, pic, integral, optime, addr {addr, name, phone, ...}}, newest last. */
	public static final List<JsonObject> exchanges = new ArrayList<>();

	static void register() {
		// the mall's front page: the user's points (0 before login), the categories, the first page of goods
		Backend.on(UrlHelper.SHOP_POINTS, req -> {
			Users.User u = Users.byId.get(req.userId());
			JsonObject d = new JsonObject();
			d.addProperty("uintegral", u == null ? 0 : u.points);
			d.add("classify", Home.page(Home.list(points().getAsJsonArray("classify")), 1));
			d.add("integralgoods", Home.page(Home.list(points().getAsJsonArray("goods")), 1));
			return d;
		});
		// the goods of one category, by page
		Backend.on(UrlHelper.POINTS_LIST, req -> {
			List<JsonElement> l = new ArrayList<>();
			for (JsonElement g : points().getAsJsonArray("goods")) {
				if (g.getAsJsonObject().get("classify").getAsString().equals(req.str("uparam"))) {
					l.add(g);
				}
			}
			return Home.page(l, req.num("cp", 1));
		});
		Backend.on(UrlHelper.POINTS_INFO, req -> Home.page(Home.list(goods(req.str("uparam"))), 1));
		// the item to exchange and the user's points (0 before login)
		Backend.on(UrlHelper.POINTS_INIT, req -> {
			Users.User u = Users.byId.get(req.userId());
			JsonObject d = new JsonObject();
			d.addProperty("uintegral", u == null ? 0 : u.points);
			d.add("integraldata", Home.page(Home.list(goods(req.str("uparam"))), 1));
			d.add("uaddr", new JsonArray());
			return d;
		});
		// exchanges an item: takes its points off the user's; too few points answer bcode "2001"
		Backend.on(UrlHelper.POINTS_UP, req -> {
			Users.User u = req.user();
			JsonObject up = JsonParser.parseString(req.str("jdata")).getAsJsonObject();
			JsonObject g = goods(up.get("goods_id").getAsString());
			int cost = g.get("integral").getAsInt();
			if (u.points < cost) {
				Backend.Result r = new Backend.Result(null);
				r.bcode = "2001积分不足";
				return r;
			}
			u.points -= cost;
			JsonObject e = new JsonObject();
			e.addProperty("id", String.valueOf(exchanges.size() + 1));
			e.addProperty("uid", u.id);
			e.addProperty("goods_id", g.get("id").getAsString());
			e.addProperty("title", g.get("title").getAsString());
			e.addProperty("pic", g.get("pic").getAsString());
			e.addProperty("integral", cost);
			e.addProperty("optime", Users.now());
			e.add("addr", up.get("addr"));
			exchanges.add(e);
			return null;
		});
		// the user's exchanges, newest first, by page
		Backend.on(UrlHelper.POINTS_NOTES, req -> Home.page(mine(req.user()), req.num("cp", 1)));
		Backend.on(UrlHelper.POINTS_NOTES_INFO, req -> {
			for (JsonElement e : mine(req.user())) {
				if (e.getAsJsonObject().get("id").getAsString().equals(req.str("uparam"))) {
					return Home.page(Home.list(e), 1);
				}
			}
			throw new Backend.Fail("no such exchange");
		});
		// the user's points and their log (the exchanges), by page
		Backend.on(UrlHelper.MY_POINTS, req -> {
			Users.User u = req.user();
			JsonObject d = new JsonObject();
			d.addProperty("uintegral", u.points);
			d.add("integrallog", Home.page(mine(u), req.num("cp", 1)));
			return d;
		});
	}

	static JsonObject points() {
		return Backend.data.getAsJsonObject("points");
	}

	static JsonObject goods(String id) {
		for (JsonElement g : points().getAsJsonArray("goods")) {
			if (g.getAsJsonObject().get("id").getAsString().equals(id)) {
				return g.getAsJsonObject();
			}
		}
		throw new Backend.Fail("no such goods");
	}

	static List<JsonElement> mine(Users.User u) {
		List<JsonElement> l = new ArrayList<>();
		for (JsonObject e : exchanges) {
			if (e.get("uid").getAsInt() == u.id) {
				l.add(0, e);
			}
		}
		return l;
	}
}
