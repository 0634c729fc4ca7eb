// Part of the stand-in for the app's backend, which cannot be had (see Backend.java).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.prineza.vegetables.url.UrlHelper;

/** The stand-in's address book, place search and sharing endpoints. */
public class Places {

	/** Every user's addresses: {id, uid, name, sex, phone, addr, addrmemo, latude, lgtude}, oldest first. */
	static final List<JsonObject> addresses = new ArrayList<>();
	static int lastId;

	static void register() {
		for (JsonElement e : Backend.data.getAsJsonArray("addresses")) {
			JsonObject a = e.getAsJsonObject().deepCopy();
			lastId = Math.max(lastId, a.get("id").getAsInt());
			addresses.add(a);
		}

		// the logged-in user's addresses
		Backend.on(UrlHelper.ADD_LIST, req -> {
			int uid = req.user().id;
			JsonArray values = new JsonArray();
			for (JsonObject a : addresses) {
				if (a.get("uid").getAsInt() == uid) {
					values.add(a);
				}
			}
			JsonObject data = new JsonObject();
			data.addProperty("vcount", values.size());
			data.add("values", values);
			return data;
		});

		// {jdata: {optype: add | update | delete, id (update, delete), name, sex, phone, addr, addrmemo, latude, lgtude}}
		Backend.on(UrlHelper.ADD_ADD, req -> {
			int uid = req.user().id;
			String jdata = req.str("jdata");
			JsonObject j = jdata == null ? new JsonObject() : JsonParser.parseString(jdata).getAsJsonObject();
			String optype = j.has("optype") ? j.get("optype").getAsString() : "";
			if (optype.equals("add")) {
				JsonObject a = new JsonObject();
				a.addProperty("id", ++lastId);
				a.addProperty("uid", uid);
				fill(a, j);
				addresses.add(a);
				return null;
			}
			JsonObject a = own(uid, j);
			if (optype.equals("update")) {
				fill(a, j);
			} else if (optype.equals("delete")) {
				addresses.remove(a);
			} else {
				throw new Backend.Fail("optype?");
			}
			return null;
		});

		// {sdata: keyword}: the canteens whose name, description, area or address holds the keyword
		Backend.on(UrlHelper.SHOP_SEARCH, req -> {
			String key = req.str("sdata") == null ? "" : req.str("sdata").trim().toLowerCase(Locale.ROOT);
			JsonArray values = new JsonArray();
			for (JsonElement e : Backend.data.getAsJsonArray("canteens")) {
				JsonObject c = e.getAsJsonObject();
				String text = (c.get("title").getAsString() + " " + c.get("descp").getAsString() + " "
						+ c.get("area").getAsString() + " " + c.get("bdaddr").getAsString()).toLowerCase(Locale.ROOT);
				if (!key.isEmpty() && text.contains(key)) {
					values.add(c);
				}
			}
			JsonObject data = new JsonObject();
			data.addProperty("vcount", values.size());
			data.add("values", values);
			return data;
		});

		// the share campaigns running now, their prizes with what is left of each, and the lottery page
		Backend.on(UrlHelper.SHARE_INFO, req -> {
			JsonObject share = Backend.data.getAsJsonObject("share");
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			JsonArray values = new JsonArray();
			for (JsonElement e : share.getAsJsonArray("campaigns")) {
				JsonObject c = e.getAsJsonObject();
				if (c.get("stime").getAsString().compareTo(now) <= 0 && now.compareTo(c.get("etime").getAsString()) <= 0) {
					values.add(c);
				}
			}
			JsonArray prizes = new JsonArray();
			for (JsonElement e : share.getAsJsonArray("prizes")) {
				JsonObject p = e.getAsJsonObject().deepCopy();
				p.addProperty("tcount", Math.min(p.get("tcount").getAsInt(), p.get("icount").getAsInt()));
				prizes.add(p);
			}
			JsonObject prize = new JsonObject();
			prize.addProperty("vcount", prizes.size());
			prize.add("values", prizes);
			JsonObject data = new JsonObject();
			data.addProperty("vcount", values.size());
			data.add("values", values);
			data.add("prize", prize);
			data.addProperty("turntable", share.get("turntable").getAsString());
			return data;
		});
	}

	/** The user's address with the request's id; fails for another user's or an unknown one. */
	static JsonObject own(int uid, JsonObject j) {
		int id = j.has("id") ? (int) Double.parseDouble(j.get("id").getAsString()) : 0;
		for (JsonObject a : addresses) {
			if (a.get("id").getAsInt() == id && a.get("uid").getAsInt() == uid) {
				return a;
			}
		}
		throw new Backend.Fail("地址不存在");
	}

	/** Copies the form's fields; name, phone and address must be given. */
	static void fill(JsonObject a, JsonObject j) {
		for (String k : new String[] { "name", "phone", "addr" }) {
			if (!j.has(k) || j.get(k).getAsString().trim().isEmpty()) {
				throw new Backend.Fail(k + "?");
			}
		}
		for (String k : new String[] { "name", "sex", "phone", "addr", "addrmemo", "latude", "lgtude" }) {
			a.addProperty(k, j.has(k) && !j.get(k).isJsonNull() ? j.get(k).getAsString() : "");
		}
	}
}
