// Part of the stand-in for the app's backend, which cannot be had (see Backend.java).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import cn.prineza.vegetables.url.UrlHelper;

/**
 * The stand-in's forum: threads seeded from data.json's "threads" (their authors and likers among the
 * sample users and data.json's "forum_users"), new threads, their uploaded photos, replies and likes,
 * all kept in memory. A thread holds its author's id (uid), its type (threadtype, from "thread_types"),
 * its likes (zans: {uid, optime}, oldest first) and its replies (posts: {id, uid, create_time, content,
 * zans: [uid]}, oldest first); the screens get views of it with counts and the reader's like worked out.
 */
public class Forum {

	static final List<JsonObject> threads = new ArrayList<>();
	static int lastThread, lastPost;

	static void register() {
		for (JsonElement e : Backend.data.getAsJsonArray("forum_users")) {
			Users.User u = Backend.GSON.fromJson(e, Users.User.class);
			Users.byId.put(u.id, u);
		}
		for (JsonElement e : Backend.data.getAsJsonArray("threads")) {
			JsonObject t = e.getAsJsonObject().deepCopy();
			threads.add(t);
			lastThread = Math.max(lastThread, t.get("id").getAsInt());
			for (JsonElement p : t.getAsJsonArray("posts")) {
				lastPost = Math.max(lastPost, p.getAsJsonObject().get("id").getAsInt());
			}
		}
		// one tab of the forum: the threads of one type (uparam), newest first
		Backend.on(UrlHelper.TAKE_SHOP, req -> {
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject t : newestFirst()) {
				if (t.get("threadtype").getAsString().equals(req.str("uparam"))) {
					l.add(view(t, req.userId()));
				}
			}
			return Home.page(l, req.num("cp", 1));
		});
		// optype 1 likes the thread, 0 takes the like back
		Backend.on(UrlHelper.TAKE_GOOD, req -> {
			like(byId(req.str("uparam")).getAsJsonArray("zans"), req.user().id, "1".equals(req.str("optype")));
			return null;
		});
		// the types a thread can have, and the sign its photo uploads go with (in their query string,
		// which the stand-in's requests do not hand on, so it is not checked)
		Backend.on(UrlHelper.TAKE_INIT, req -> {
			req.user();
			JsonObject d = new JsonObject();
			d.addProperty("sign", java.util.UUID.randomUUID().toString().replace("-", ""));
			d.add("threadtype", Backend.data.get("thread_types"));
			return d;
		});
		// a photo of a new thread (multipart "upfile"): kept, and its address answered
		Backend.on(UrlHelper.UP_FILE + "/thread/", req -> {
			if (req.file == null || req.file.length == 0) {
				throw new Backend.Fail("没有文件");
			}
			Photo p = new Photo();
			p.filepath = Backend.keep(req.file, ".jpg");
			return p;
		});
		// a new thread: jdata {files: [{filepath}], mtitle, dtitle, title, content, threadtype, latude, lgtude, objid}
		Backend.on(UrlHelper.TAKE_UP, req -> {
			Users.User u = req.user();
			JsonObject j = jdata(req);
			String title = text(j, "title"), content = text(j, "content");
			JsonArray files = j.has("files") && j.get("files").isJsonArray() ? j.getAsJsonArray("files") : new JsonArray();
			if (title.isEmpty()) {
				throw new Backend.Fail("吐槽标题不能为空");
			}
			if (content.isEmpty() && files.size() == 0) {
				throw new Backend.Fail("吐槽内容不能为空");
			}
			if (!knownType(j.has("threadtype") ? j.get("threadtype").getAsInt() : 0)) {
				throw new Backend.Fail("没有这个类型");
			}
			JsonObject t = new JsonObject();
			t.addProperty("id", String.valueOf(++lastThread));
			t.addProperty("uid", u.id);
			t.addProperty("threadtype", j.get("threadtype").getAsInt());
			t.addProperty("mtitle", text(j, "mtitle"));
			t.addProperty("dtitle", text(j, "dtitle"));
			t.addProperty("objid", j.has("objid") ? j.get("objid").getAsInt() : 0);
			t.addProperty("latude", text(j, "latude"));
			t.addProperty("lgtude", text(j, "lgtude"));
			t.addProperty("create_time", Users.now());
			t.addProperty("title", title);
			t.addProperty("content", content);
			t.addProperty("viewcount", 0);
			JsonArray kept = new JsonArray();
			for (JsonElement f : files) {
				JsonObject file = new JsonObject();
				file.addProperty("filepath", text(f.getAsJsonObject(), "filepath"));
				kept.add(file);
			}
			t.add("files", kept);
			t.add("zans", new JsonArray());
			t.add("posts", new JsonArray());
			threads.add(t);
			Posted r = new Posted();
			r.thread_id = t.get("id").getAsString();
			return r;
		});
		// a thread as read: counted as one more view; with every liker, newest first
		Backend.on(UrlHelper.TAKE_DETAIL, req -> {
			JsonObject t = byId(req.str("uparam"));
			t.addProperty("viewcount", t.get("viewcount").getAsInt() + 1);
			JsonObject v = view(t, req.userId());
			JsonObject d = new JsonObject();
			d.addProperty("islogin", req.userId() == 0 ? 0 : 1);
			d.addProperty("iszan", v.get("iszan").getAsInt());
			d.addProperty("vcount", 1);
			d.add("zans", likers(t));
			JsonArray values = new JsonArray();
			values.add(v);
			d.add("values", values);
			return d;
		});
		// a thread's replies, newest first
		Backend.on(UrlHelper.TAKE_LIST, req -> {
			JsonArray posts = byId(req.str("uparam")).getAsJsonArray("posts");
			List<JsonObject> l = new ArrayList<>();
			for (int i = posts.size() - 1; i >= 0; i--) {
				JsonObject p = posts.get(i).getAsJsonObject();
				Users.User a = Users.byId.get(p.get("uid").getAsInt());
				JsonObject v = new JsonObject();
				v.addProperty("id", p.get("id").getAsString());
				v.addProperty("pic", a.avatar);
				v.addProperty("nickname", a.nickname);
				v.addProperty("create_time", p.get("create_time").getAsString());
				v.addProperty("content", p.get("content").getAsString());
				v.addProperty("zcount", p.getAsJsonArray("zans").size());
				v.addProperty("iszan", p.getAsJsonArray("zans").contains(new JsonPrimitive(req.userId())) ? 1 : 0);
				l.add(v);
			}
			return Home.page(l, req.num("cp", 1));
		});
		// a reply: jdata {tid, content, files}
		Backend.on(UrlHelper.TAKE_SEND, req -> {
			Users.User u = req.user();
			JsonObject j = jdata(req);
			JsonObject t = byId(text(j, "tid"));
			if (text(j, "content").isEmpty()) {
				throw new Backend.Fail("回复内容不能为空");
			}
			JsonObject p = new JsonObject();
			p.addProperty("id", String.valueOf(++lastPost));
			p.addProperty("uid", u.id);
			p.addProperty("create_time", Users.now());
			p.addProperty("content", text(j, "content"));
			p.add("zans", new JsonArray());
			t.getAsJsonArray("posts").add(p);
			return null;
		});
		// optype 1 likes a reply (uparam), 0 takes the like back
		Backend.on(UrlHelper.DETAIL_GOOD, req -> {
			Users.User u = req.user();
			JsonArray zans = post(req.str("uparam")).getAsJsonArray("zans");
			JsonElement me = new JsonPrimitive(u.id);
			zans.remove(me);
			if ("1".equals(req.str("optype"))) {
				zans.add(me);
			}
			return null;
		});
		// who liked a thread, newest first
		Backend.on(UrlHelper.MORE_GOOD, req -> Home.page(Home.list(likers(byId(req.str("uparam")))), req.num("cp", 1)));
		// the logged-in user's own threads, newest first
		Backend.on(UrlHelper.MY_TAKE, req -> {
			Users.User u = req.user();
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject t : newestFirst()) {
				if (t.get("uid").getAsInt() == u.id) {
					l.add(view(t, u.id));
				}
			}
			return Home.page(l, req.num("cp", 1));
		});
	}

	/** The answer to a photo upload: {bcode, filepath}. */
	static class Photo extends Backend.Result {
		String filepath;

		Photo() {
			super(null);
		}
	}

	/** The answer to a new thread: {bcode, thread_id}. */
	static class Posted extends Backend.Result {
		String thread_id;

		Posted() {
			super(null);
		}
	}

	static JsonObject byId(String id) {
		for (JsonObject t : threads) {
			if (t.get("id").getAsString().equals(id)) {
				return t;
			}
		}
		throw new Backend.Fail("没有这个吐槽");
	}

	static JsonObject post(String id) {
		for (JsonObject t : threads) {
			for (JsonElement p : t.getAsJsonArray("posts")) {
				if (p.getAsJsonObject().get("id").getAsString().equals(id)) {
					return p.getAsJsonObject();
				}
			}
		}
		throw new Backend.Fail("没有这个回复");
	}

	static List<JsonObject> newestFirst() {
		List<JsonObject> l = new ArrayList<>(threads);
		l.sort((a, b) -> {
			int c = b.get("create_time").getAsString().compareTo(a.get("create_time").getAsString());
			return c != 0 ? c : b.get("id").getAsInt() - a.get("id").getAsInt();
		});
		return l;
	}

	static boolean knownType(int type) {
		for (JsonElement e : Backend.data.getAsJsonArray("thread_types")) {
			if (e.getAsJsonObject().get("id").getAsInt() == type) {
				return true;
			}
		}
		return false;
	}

	/** Adds (like) or removes the user's like {uid, optime}. */
	static void like(JsonArray zans, int uid, boolean like) {
		for (int i = zans.size() - 1; i >= 0; i--) {
			if (zans.get(i).getAsJsonObject().get("uid").getAsInt() == uid) {
				zans.remove(i);
			}
		}
		if (like) {
			JsonObject z = new JsonObject();
			z.addProperty("uid", uid);
			z.addProperty("optime", Users.now());
			zans.add(z);
		}
	}

	static boolean liked(JsonObject t, int uid) {
		for (JsonElement z : t.getAsJsonArray("zans")) {
			if (z.getAsJsonObject().get("uid").getAsInt() == uid) {
				return true;
			}
		}
		return false;
	}

	/** Who liked the thread, newest first: {nickname, pic, optime}. */
	static JsonArray likers(JsonObject t) {
		JsonArray zans = t.getAsJsonArray("zans"), l = new JsonArray();
		for (int i = zans.size() - 1; i >= 0; i--) {
			JsonObject z = zans.get(i).getAsJsonObject();
			Users.User u = Users.byId.get(z.get("uid").getAsInt());
			JsonObject v = new JsonObject();
			v.addProperty("nickname", u.nickname);
			v.addProperty("pic", u.avatar);
			v.addProperty("optime", z.get("optime").getAsString());
			l.add(v);
		}
		return l;
	}

	/** A thread as a user sees it: its author, its counts and whether this user liked it. */
	static JsonObject view(JsonObject t, int userId) {
		Users.User a = Users.byId.get(t.get("uid").getAsInt());
		JsonObject v = new JsonObject();
		for (String k : new String[] {"id", "create_time", "title", "content", "viewcount", "files"}) {
			v.add(k, t.get(k));
		}
		v.addProperty("pic", a.avatar);
		v.addProperty("nickname", a.nickname);
		v.addProperty("rpcount", t.getAsJsonArray("posts").size());
		v.addProperty("upcount", t.getAsJsonArray("zans").size());
		v.addProperty("iszan", liked(t, userId) ? 1 : 0);
		return v;
	}

	static JsonObject jdata(Backend.Req req) {
		String s = req.str("jdata");
		if (s == null || s.isEmpty()) {
			throw new Backend.Fail("jdata为空");
		}
		return JsonParser.parseString(s).getAsJsonObject();
	}

	static String text(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
	}
}
