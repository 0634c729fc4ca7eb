// Part of the stand-in for the app's backend, which cannot be had (see Backend.java).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import cn.prineza.vegetables.url.UrlHelper;

/**
 * The stand-in's group orders ("拼单"): a user starts one at a canteen and gets its six-digit id, which is
 * also the invite code friends type to join it; each member picks dishes from that canteen's menu, priced
 * from the catalogue; the owner removes a member's dishes, closes the group or submits it, then pays its
 * order as a canteen order (Canteen's ORDER_INIT and UP_ORDER), after which ALL_PAY marks the group paid.
 * A group's status: "1" forming (members add dishes), "2" submitted by its owner, "3" paid. A refused
 * request answers a bcode that is its reason, which the screens show.
 */
public class Group {

	/** One group order. */
	static class Party {
		int pid;
		int cid;
		int owner;
		String status = "1";
		boolean closed;
		String createtime = Users.now();
		/** Its members by user id, the owner first, each with the dishes they picked: [{id, sign, name, count, money}]. */
		final Map<Integer, JsonArray> members = new LinkedHashMap<>();
		/** The bill number and the amount of the canteen order that paid for it. */
		String bill_no;
		double paid;

		/** What it costs: its dishes' total, or once paid what its order paid (its offers taken off). */
		double paymoney() {
			return status.equals("3") ? paid : money();
		}

		double money() {
			double m = 0;
			for (JsonArray dishs : members.values()) {
				for (JsonElement d : dishs) {
					m += d.getAsJsonObject().get("money").getAsDouble();
				}
			}
			return round(m);
		}
	}

	/** Every group order, oldest first. */
	static final List<Party> parties = new ArrayList<>();
	static final Random random = new Random();

	/** The answer of the requests whose screens read the group's id at result.pid. */
	static class PidAnswer extends Backend.Result {
		int pid;

		PidAnswer(int pid) {
			super(null);
			this.pid = pid;
		}
	}

	static void register() {
		for (JsonElement e : Backend.data.getAsJsonArray("group_users")) {
			Users.User u = Backend.GSON.fromJson(e, Users.User.class);
			Users.byId.put(u.id, u);
		}
		// the groups the user started or joined and has not left, newest first
		Backend.on(UrlHelper.ALL_COOK, req -> {
			Users.User u = req.user();
			List<JsonObject> mine = new ArrayList<>();
			for (int i = parties.size() - 1; i >= 0; i--) {
				Party p = parties.get(i);
				if (!p.closed && p.members.containsKey(u.id)) {
					JsonObject c = Canteen.canteen(p.cid);
					JsonObject v = new JsonObject();
					v.addProperty("pid", String.valueOf(p.pid));
					v.addProperty("clogo", c.get("logo").getAsString());
					v.addProperty("ctitle", c.get("title").getAsString());
					v.addProperty("nickname", Users.byId.get(p.owner).nickname);
					v.addProperty("peoplecount", p.members.size());
					v.addProperty("createtime", p.createtime);
					v.addProperty("paymoney", p.paymoney());
					v.addProperty("status", p.status);
					mine.add(v);
				}
			}
			return Home.page(mine, req.num("cp", 1));
		});
		// starts a group at a canteen (uparam), its starter the owner and first member
		Backend.on(UrlHelper.ALL_CODE, req -> {
			Users.User u = req.user();
			Party p = new Party();
			p.cid = Canteen.canteen(req.num("uparam", 0)).get("id").getAsInt();
			p.owner = u.id;
			for (boolean taken = true; taken; ) {
				p.pid = 100000 + random.nextInt(900000);
				taken = false;
				for (Party o : parties) {
					taken |= o.pid == p.pid;
				}
			}
			p.members.put(u.id, new JsonArray());
			parties.add(p);
			return new PidAnswer(p.pid);
		});
		// joins the group whose invite code is uparam, while it is forming
		Backend.on(UrlHelper.ALL_INTO, req -> {
			Users.User u = req.user();
			Party p = party(req.str("uparam"));
			if (p == null) {
				return refused("邀请码错误");
			}
			if (!p.members.containsKey(u.id)) {
				if (!p.status.equals("1")) {
					return refused("该拼单已结束");
				}
				p.members.put(u.id, new JsonArray());
			}
			return new PidAnswer(p.pid);
		});
		// the group (uparam) as its members see it; anyone else, or a closed group, gets no values
		Backend.on(UrlHelper.ALL_INFO, req -> {
			Users.User u = req.user();
			Party p = party(req.str("uparam"));
			JsonArray values = new JsonArray(), child = new JsonArray();
			if (p != null && p.members.containsKey(u.id)) {
				JsonObject v = new JsonObject();
				v.addProperty("id", String.valueOf(p.pid));
				v.addProperty("canteen_id", String.valueOf(p.cid));
				v.addProperty("user_id", String.valueOf(p.owner));
				v.addProperty("status", p.status);
				v.addProperty("paymoney", p.paymoney());
				v.addProperty("peoplecount", String.valueOf(p.members.size()));
				values.add(v);
				for (Map.Entry<Integer, JsonArray> m : p.members.entrySet()) {
					JsonObject c = new JsonObject();
					c.addProperty("id", String.valueOf(p.pid));
					c.addProperty("user_id", String.valueOf(m.getKey()));
					c.addProperty("nickname", Users.byId.get(m.getKey()).nickname);
					c.add("dishs", m.getValue());
					child.add(c);
				}
			}
			JsonObject data = new JsonObject();
			data.addProperty("money", p == null ? 0 : p.money());
			data.addProperty("vcount", values.size());
			data.add("values", values);
			JsonObject children = new JsonObject();
			children.addProperty("vcount", child.size());
			children.add("values", child);
			data.add("child", children);
			return data;
		});
		// the owner clears a member's dishes: jdata {pid, uid}
		Backend.on(UrlHelper.ALL_DEL, req -> {
			Users.User u = req.user();
			JsonObject jdata = JsonParser.parseString(req.str("jdata")).getAsJsonObject();
			Party p = party(jdata.get("pid").getAsString());
			if (p == null || p.owner != u.id) {
				return refused("无权操作");
			}
			if (!p.status.equals("1")) {
				return refused("拼单已提交");
			}
			int uid = jdata.get("uid").getAsInt();
			if (!p.members.containsKey(uid)) {
				return refused("没有该成员");
			}
			p.members.put(uid, new JsonArray());
			return null;
		});
		// the owner closes the group (uparam); a member leaves it, taking their dishes along
		Backend.on(UrlHelper.ALL_CLOSE, req -> {
			Users.User u = req.user();
			Party p = party(req.str("uparam"));
			if (p == null || !p.members.containsKey(u.id)) {
				return refused("没有该拼单");
			}
			if (p.owner == u.id) {
				p.closed = true;
			} else if (p.status.equals("1")) {
				p.members.remove(u.id);
			} else {
				return refused("拼单已提交");
			}
			return new PidAnswer(p.pid);
		});
		// a member's dishes (jdata {dishs [{sign, count, ...}]}) in the group uparam, priced from its
		// canteen's menu; they replace what the member picked before, as the group's canteen page always
		// sends its whole cart
		Backend.on(UrlHelper.ALL_ADD, req -> {
			Users.User u = req.user();
			Party p = party(req.str("uparam"));
			if (p == null || !p.members.containsKey(u.id)) {
				return refused("没有该拼单");
			}
			if (!p.status.equals("1")) {
				return refused("拼单已提交");
			}
			JsonObject jdata = JsonParser.parseString(req.str("jdata")).getAsJsonObject();
			JsonObject bill = Canteen.checkout(Canteen.canteen(p.cid), jdata.getAsJsonArray("dishs"));
			JsonArray dishs = new JsonArray();
			for (JsonElement e : bill.getAsJsonArray("dishs")) {
				JsonObject l = e.getAsJsonObject();
				JsonObject d = new JsonObject();
				d.add("id", l.get("id"));
				d.add("sign", l.get("sign"));
				d.add("name", l.get("title"));
				d.add("count", l.get("count"));
				d.addProperty("money", round(l.get("count").getAsInt() * l.get("price").getAsDouble()));
				dishs.add(d);
			}
			p.members.put(u.id, dishs);
			return null;
		});
		// the owner submits the group: jdata {pid, paymoney (the total the owner saw)}; members can no
		// longer change their dishes, and the owner goes on to check out the group's dishes
		Backend.on(UrlHelper.ALL_UP, req -> {
			Users.User u = req.user();
			JsonObject jdata = JsonParser.parseString(req.str("jdata")).getAsJsonObject();
			Party p = party(jdata.get("pid").getAsString());
			if (p == null || p.owner != u.id) {
				return refused("无权操作");
			}
			if (p.status.equals("3")) {
				return refused("拼单已支付");
			}
			if (p.money() <= 0) {
				return refused("请先选择菜品");
			}
			if (Math.abs(p.money() - jdata.get("paymoney").getAsDouble()) > 0.001) {
				return refused("菜品已变动");
			}
			p.status = "2";
			return new PidAnswer(p.pid);
		});
		// after the pay screen placed a canteen order (uparam: the group it was for): the group is paid
		// by the owner's order at its canteen with the group's dishes, paid (or to be paid in cash on
		// delivery). The pay screen calls this after every order, with the last group's id or none, and
		// shows nothing for an error answer.
		Backend.on(UrlHelper.ALL_PAY, req -> {
			Users.User u = req.user();
			Party p = party(req.str("uparam"));
			if (p == null || p.owner != u.id) {
				throw new Backend.Fail("没有该拼单");
			}
			if (p.status.equals("3")) {
				return null;
			}
			Map<String, Integer> want = new TreeMap<>();
			for (JsonArray dishs : p.members.values()) {
				counts(dishs).forEach((k, v) -> want.merge(k, v, Integer::sum));
			}
			for (int i = Canteen.orders.size() - 1; i >= 0 && p.status.equals("2"); i--) {
				JsonObject o = Canteen.orders.get(i);
				if (o.get("uid").getAsInt() == u.id && o.get("cid").getAsInt() == p.cid && o.get("status").getAsInt() != 0
						&& (o.get("paid").getAsBoolean() || o.get("paytype").getAsString().equals("none"))
						&& !paidFor(o.get("bill_no").getAsString())
						&& counts(o.getAsJsonObject("content").getAsJsonArray("dishs")).equals(want)) {
					p.status = "3";
					p.bill_no = o.get("bill_no").getAsString();
					p.paid = o.get("paymoney").getAsDouble();
				}
			}
			if (!p.status.equals("3")) {
				throw new Backend.Fail("订单未支付");
			}
			return null;
		});
	}

	/** The group with this id (the invite code), or null; a closed group is gone. */
	static Party party(String code) {
		for (Party p : parties) {
			if (!p.closed && String.valueOf(p.pid).equals(code)) {
				return p;
			}
		}
		return null;
	}

	/** Whether a group was paid by this canteen order. */
	static boolean paidFor(String bill) {
		for (Party p : parties) {
			if (bill.equals(p.bill_no)) {
				return true;
			}
		}
		return false;
	}

	static Backend.Result refused(String why) {
		Backend.Result r = new Backend.Result(null);
		r.bcode = why;
		return r;
	}

	/** Dish sign to count over a list of dish lines [{sign, count}]. */
	static Map<String, Integer> counts(Iterable<JsonElement> dishs) {
		Map<String, Integer> m = new TreeMap<>();
		for (JsonElement e : dishs) {
			JsonObject d = e.getAsJsonObject();
			m.merge(d.get("sign").getAsString(), d.get("count").getAsInt(), Integer::sum);
		}
		return m;
	}

	static double round(double d) {
		return Math.round(d * 100) / 100.0;
	}
}
