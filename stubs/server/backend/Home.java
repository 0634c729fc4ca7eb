// Part of the stand-in for the app's backend, which cannot be had (see Backend.java).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import cn.prineza.vegetables.url.UrlHelper;

/** The stand-in's home and profile endpoints: canteens near a point, banners, the push id, the profile. */
public class Home {

	static final int PAGE = 10;

	static void register() {
		Backend.on(UrlHelper.GPS, req -> {
			if (req.str("la") == null || req.str("la").isEmpty()) {
				throw new Backend.Fail("没有位置");
			}
			double la = Double.parseDouble(req.str("la")), lg = Double.parseDouble(req.str("lg"));
			List<JsonObject> near = new ArrayList<>();
			for (JsonElement e : Backend.data.getAsJsonArray("canteens")) {
				JsonObject c = e.getAsJsonObject().deepCopy();
				double km = distance(la, lg, c.get("latude").getAsDouble(), c.get("lgtude").getAsDouble());
				c.addProperty("km", km);
				c.addProperty("distance", String.format("%.1fkm", km));
				near.add(c);
			}
			near.sort((a, b) -> Double.compare(a.get("km").getAsDouble(), b.get("km").getAsDouble()));
			return page(near, req.num("cp", 1));
		});
		Backend.on(UrlHelper.VIEWPAGER, req -> page(list(Backend.data.getAsJsonObject("banners").getAsJsonArray(req.str("uparam"))), 1));
		Backend.on(UrlHelper.JIGUAN, req -> {
			req.user().jpushid = req.str("jpushid");
			return null;
		});
		Backend.on(UrlHelper.INFO, req -> {
			Users.User u = req.user();
			JsonObject v = new JsonObject();
			v.addProperty("uid", String.valueOf(u.id));
			v.addProperty("nickname", u.nickname);
			v.addProperty("phone", u.phone);
			v.addProperty("pic", u.avatar);
			v.addProperty("sign", req.session);
			v.addProperty("money", String.format("%.2f", u.money));
			v.addProperty("pj", u.reviews);
			v.addProperty("score", u.points);
			return page(list(v), 1);
		});
	}

	/** One page of a list, as the screens read it: {vcount: the count on this page, values}; page 0 is the whole list. */
	public static JsonObject page(List<? extends JsonElement> all, int cp) {
		JsonArray values = new JsonArray();
		int from = cp == 0 ? 0 : (cp - 1) * PAGE, to = cp == 0 ? all.size() : cp * PAGE;
		for (int i = from; i >= 0 && i < all.size() && i < to; i++) {
			values.add(all.get(i));
		}
		JsonObject data = new JsonObject();
		data.addProperty("vcount", values.size());
		data.add("values", values);
		return data;
	}

	public static List<JsonElement> list(JsonElement... items) {
		List<JsonElement> l = new ArrayList<>();
		for (JsonElement e : items) {
			if (e instanceof JsonArray) {
				e.getAsJsonArray().forEach(l::add);
			} else if (e != null) {
				l.add(e);
			}
		}
		return l;
	}

	/** Kilometres between two points. */
	public static double distance(double la1, double lg1, double la2, double lg2) {
		double r = Math.PI / 180, a = Math.sin((la2 - la1) * r / 2), b = Math.sin((lg2 - lg1) * r / 2);
		return 12742 * Math.asin(Math.sqrt(a * a + Math.cos(la1 * r) * Math.cos(la2 * r) * b * b));
	}
}
