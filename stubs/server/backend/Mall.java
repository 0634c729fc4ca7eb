// Part of the stand-in for the app's backend, which cannot be had (see Backend.java).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import cn.prineza.vegetables.url.UrlHelper;

/**
 * The stand-in's mall browsing endpoints, answered from data.json's catalogue: "goods" (each good's id, title,
 * price, shop canteen_id, sub-category cid, brand, stock amount, sales volume, pictures and detail),
 * "categories" with their "subs", "topics" with their goods' ids, "brands", "groupbuys" (a group price for a
 * good), "flashsales" and "healthy" (goods' ids), "themes" with their goods' ids, and "goods_reviews".
 * A good is sent as the list screens read it: its id and shop as strings, "mprice" its price, "ctitle" its
 * shop's name, "sign" its own sign, else its id (what the cart sends back to order it). A group buy is sent as its
 * good with its own id, "tgoods_id" and "sign" "t" + that id, and its "gprice", which is its "mprice" too.
 * Lists are paged by 10 only where their screens send a page ("cp").
 */
public class Mall {

	static void register() {
		Backend.on(UrlHelper.SHOP_TOPIC, req -> {
			List<JsonElement> l = new ArrayList<>();
			for (JsonElement t : Backend.data.getAsJsonArray("topics")) {
				l.add(pick(t.getAsJsonObject(), "id", "title", "mastermap"));
			}
			return Home.page(l, 0);
		});
		Backend.on(UrlHelper.SHOP_LEFT, req -> {
			List<JsonElement> l = new ArrayList<>();
			for (JsonElement c : Backend.data.getAsJsonArray("categories")) {
				l.add(pick(c.getAsJsonObject(), "id", "title"));
			}
			return Home.page(l, 0);
		});
		Backend.on(UrlHelper.SHOP_RIGHT, req -> Home.page(Home.list(byId("categories", req.str("uparam")).get("subs")), 0));
		// jdata: {cid: sub-category, ordervolume / orderprice: "1" up, "2" down}
		Backend.on(UrlHelper.SHOP_LIST, req -> {
			JsonObject q = jdata(req);
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject g : goods()) {
				if (g.get("cid").getAsString().equals(str(q, "cid"))) {
					l.add(row(g));
				}
			}
			return Home.page(sort(l, q), req.num("cp", 0));
		});
		// jdata: {keyword, ordervolume / orderprice}: goods whose title holds the keyword
		Backend.on(UrlHelper.SHOP_SEAR, req -> {
			JsonObject q = jdata(req);
			String key = str(q, "keyword") == null ? "" : str(q, "keyword").trim().toLowerCase(Locale.ROOT);
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject g : goods()) {
				if (g.get("title").getAsString().toLowerCase(Locale.ROOT).contains(key)) {
					l.add(row(g));
				}
			}
			return Home.page(sort(l, q), req.num("cp", 0));
		});
		Backend.on(UrlHelper.SHOP_INFO, req -> {
			JsonObject v = detail(good(req.str("uparam")));
			// the product page shows ctitle as the product's name and cnickname as its shop's
			v.addProperty("cnickname", v.get("ctitle").getAsString());
			v.addProperty("ctitle", v.get("title").getAsString());
			return Home.page(Home.list(v), 1);
		});
		Backend.on(UrlHelper.SHOP_ALLBUY_INFO, req -> {
			JsonObject b = groupBuy(req.str("uparam"));
			JsonObject v = detail(good(b.get("goods_id").getAsString()));
			v.addProperty("cnickname", v.get("ctitle").getAsString());
			groupRow(v, b);
			return Home.page(Home.list(v), 1);
		});
		// the reviews of a good (or of a group buy's good): the sample ones, then those users wrote (their nickname,
		// text and goods score), newest first
		Backend.on(UrlHelper.SHOP_TALK, req -> {
			String id = req.str("uparam");
			String goodsId = isGroupBuy(id) ? groupBuy(id).get("goods_id").getAsString() : good(id).get("id").getAsString();
			List<JsonObject> l = new ArrayList<>();
			for (JsonElement e : Backend.data.getAsJsonArray("goods_reviews")) {
				l.add(e.getAsJsonObject());
			}
			for (JsonObject r : Users.reviews) {
				if (r.has("type") && r.get("type").getAsInt() == 3) {
					JsonObject v = pick(r, "goods_id", "optime");
					v.addProperty("nickname", Users.byId.get(r.get("uid").getAsInt()).nickname);
					v.add("content", r.get("ucontent"));
					v.add("score", r.get("dscore"));
					l.add(v);
				}
			}
			List<JsonObject> mine = new ArrayList<>();
			for (JsonObject r : l) {
				if (r.has("goods_id") && r.get("goods_id").getAsString().equals(goodsId)) {
					mine.add(pick(r, "nickname", "pic", "optime", "content", "score"));
				}
			}
			mine.sort((a, b) -> b.get("optime").getAsString().compareTo(a.get("optime").getAsString()));
			return Home.page(mine, req.num("cp", 1));
		});
		Backend.on(UrlHelper.SHOP_GOODS, req -> Home.page(rows(byId("topics", req.str("uparam")).getAsJsonArray("goods")), req.num("cp", 0)));
		Backend.on(UrlHelper.SHOP_FINE, req -> {
			List<JsonElement> l = new ArrayList<>();
			for (JsonElement b : Backend.data.getAsJsonArray("brands")) {
				l.add(pick(b.getAsJsonObject(), "id", "title", "pic"));
			}
			return Home.page(l, req.num("cp", 0));
		});
		// jdata: {cid: brand, ordervolume / orderprice}: the brand, and its goods sorted
		Backend.on(UrlHelper.SHOP_FINE_DETAIL, req -> {
			JsonObject q = jdata(req);
			JsonObject brand = byId("brands", str(q, "cid"));
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject g : goods()) {
				if (g.get("brand").getAsString().equals(brand.get("id").getAsString())) {
					l.add(row(g));
				}
			}
			JsonObject data = new JsonObject();
			JsonArray b = new JsonArray();
			b.add(brand);
			data.add("brand", b);
			data.add("goods", Home.page(sort(l, q), req.num("cp", 0)));
			data.addProperty("vcount", 1);
			return data;
		});
		Backend.on(UrlHelper.SHOP_ALLBUY, req -> {
			List<JsonObject> l = new ArrayList<>();
			for (JsonElement e : Backend.data.getAsJsonArray("groupbuys")) {
				JsonObject b = e.getAsJsonObject();
				l.add(groupRow(row(good(b.get("goods_id").getAsString())), b));
			}
			return Home.page(l, req.num("cp", 0));
		});
		Backend.on(UrlHelper.SHOP_BERSERK, req -> Home.page(rows(Backend.data.getAsJsonArray("flashsales")), req.num("cp", 0)));
		Backend.on(UrlHelper.SHOP_HEALTH, req -> Home.page(rows(Backend.data.getAsJsonArray("healthy")), req.num("cp", 0)));
		// the themes, each with its first goods for the row's strip
		Backend.on(UrlHelper.TODAY_CHOOSE, req -> {
			List<JsonElement> l = new ArrayList<>();
			for (JsonElement e : Backend.data.getAsJsonArray("themes")) {
				l.add(theme(e.getAsJsonObject(), 1));
			}
			return Home.page(l, req.num("cp", 0));
		});
		// one theme with one page of its goods; vcount counts those goods
		Backend.on(UrlHelper.TODAY_LIST, req -> {
			JsonObject t = theme(byId("themes", req.str("uparam")), req.num("cp", 1));
			JsonObject data = Home.page(Home.list(t), 1);
			data.addProperty("vcount", t.getAsJsonObject("goods").get("vcount").getAsInt());
			return data;
		});
	}

	/** The catalogue's goods, as held in memory (their stock may change). */
	static List<JsonObject> goods() {
		List<JsonObject> l = new ArrayList<>();
		for (JsonElement e : Backend.data.getAsJsonArray("goods")) {
			l.add(e.getAsJsonObject());
		}
		return l;
	}

	static JsonObject good(String id) {
		for (JsonObject g : goods()) {
			if (g.get("id").getAsString().equals(id)) {
				return g;
			}
		}
		throw new Backend.Fail("没有该商品");
	}

	static boolean isGroupBuy(String id) {
		for (JsonElement e : Backend.data.getAsJsonArray("groupbuys")) {
			if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
				return true;
			}
		}
		return false;
	}

	static JsonObject groupBuy(String id) {
		if (!isGroupBuy(id)) {
			throw new Backend.Fail("没有该团购");
		}
		return byId("groupbuys", id);
	}

	/** An entry of a top-level list by its id. */
	static JsonObject byId(String key, String id) {
		for (JsonElement e : Backend.data.getAsJsonArray(key)) {
			if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		throw new Backend.Fail("没有找到");
	}

	/** A good as the lists send it. */
	static JsonObject row(JsonObject g) {
		JsonObject r = pick(g, "title", "pic", "unit", "amount", "volume");
		r.addProperty("id", g.get("id").getAsString());
		r.addProperty("goods_id", g.get("id").getAsString());
		r.addProperty("canteen_id", g.get("canteen_id").getAsString());
		r.addProperty("ctitle", byId("canteens", g.get("canteen_id").getAsString()).get("title").getAsString());
		r.addProperty("mprice", g.get("price").getAsDouble());
		r.addProperty("sign", (g.has("sign") ? g.get("sign") : g.get("id")).getAsString());
		return r;
	}

	/** A good as the product page reads it: a row with its pictures and detail. */
	static JsonObject detail(JsonObject g) {
		JsonObject r = row(g);
		r.add("itempic", g.get("itempic"));
		r.add("detail", g.get("detail"));
		return r;
	}

	/** Makes a good's row the row of a group buy of it. */
	static JsonObject groupRow(JsonObject r, JsonObject b) {
		String id = b.get("id").getAsString();
		r.addProperty("id", id);
		r.addProperty("tgoods_id", "t" + id);
		r.addProperty("sign", "t" + id);
		r.add("gprice", b.get("gprice"));
		r.add("mprice", b.get("gprice"));
		r.add("groupcount", b.get("groupcount"));
		r.add("buycount", b.get("buycount"));
		return r;
	}

	/** The rows of goods given by their ids. */
	static List<JsonObject> rows(JsonArray ids) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonElement id : ids) {
			l.add(row(good(id.getAsString())));
		}
		return l;
	}

	/** A theme with one page of its goods under goods.values. */
	static JsonObject theme(JsonObject t, int cp) {
		JsonObject v = pick(t, "id", "title", "pic");
		v.add("goods", Home.page(rows(t.getAsJsonArray("goods")), cp));
		return v;
	}

	/** Sorts by sales (ordervolume) or price (orderprice): "1" up, "2" down; else by id. */
	static List<JsonObject> sort(List<JsonObject> l, JsonObject q) {
		Comparator<JsonObject> by = null;
		if (str(q, "ordervolume") != null) {
			by = Comparator.comparingInt(g -> g.get("volume").getAsInt());
			by = "2".equals(str(q, "ordervolume")) ? by.reversed() : by;
		} else if (str(q, "orderprice") != null) {
			by = Comparator.comparingDouble(g -> g.get("mprice").getAsDouble());
			by = "2".equals(str(q, "orderprice")) ? by.reversed() : by;
		}
		if (by != null) {
			l.sort(by);
		}
		return l;
	}

	/** The request's "jdata", a JSON object sent as a string. */
	static JsonObject jdata(Backend.Req req) {
		String s = req.str("jdata");
		return s == null ? new JsonObject() : JsonParser.parseString(s).getAsJsonObject();
	}

	static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	static JsonObject pick(JsonObject from, String... keys) {
		JsonObject o = new JsonObject();
		for (String k : keys) {
			if (from.has(k)) {
				o.add(k, from.get(k));
			}
		}
		return o;
	}
}
