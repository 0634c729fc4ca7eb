package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.prineza.vegetables.url.UrlHelper;

/** The stand-in's forum: threads seeded from data.json's "threads", with their likes kept in memory. */
public class Forum {

	static final List<JsonObject> threads = new ArrayList<>();

	static void register() {
		for (JsonElement e : Backend.data.getAsJsonArray("threads")) {
			JsonObject t = e.getAsJsonObject();
			t.add("likers", new com.google.gson.JsonArray());
			threads.add(t);
		}
		// 101: the newest threads first; 102: the most liked first
		Backend.on(UrlHelper.TAKE_SHOP, req -> {
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject t : threads) {
				l.add(view(t, req.userId()));
			}
			l.sort((a, b) -> "102".equals(req.str("uparam"))
					? b.get("upcount").getAsInt() - a.get("upcount").getAsInt()
					: b.get("create_time").getAsString().compareTo(a.get("create_time").getAsString()));
			return Home.page(l, req.num("cp", 1));
		});
		Backend.on(UrlHelper.TAKE_GOOD, req -> {
			Users.User u = req.user();
			JsonObject t = byId(req.str("uparam"));
			Set<Integer> likers = likers(t);
			if ("1".equals(req.str("optype"))) {
				likers.add(u.id);
			} else {
				likers.remove(u.id);
			}
			t.add("likers", Backend.GSON.toJsonTree(likers));
			return null;
		});
	}

	static JsonObject byId(String id) {
		for (JsonObject t : threads) {
			if (t.get("id").getAsString().equals(id)) {
				return t;
			}
		}
		throw new Backend.Fail("no such thread");
	}

	static Set<Integer> likers(JsonObject t) {
		Set<Integer> s = new HashSet<>();
		t.getAsJsonArray("likers").forEach(e -> s.add(e.getAsInt()));
		return s;
	}

	/** A thread as a user sees it: its like count and whether this user liked it. */
	static JsonObject view(JsonObject t, int userId) {
		JsonObject v = t.deepCopy();
		v.remove("likers");
		v.addProperty("upcount", likers(t).size());
		v.addProperty("iszan", likers(t).contains(userId) ? 1 : 0);
		return v;
	}
}
