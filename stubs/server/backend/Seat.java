// Part of the stand-in for the app's backend, which cannot be had (see Backend.java).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import cn.prineza.vegetables.url.UrlHelper;

/**
 * The stand-in's seat booking: the canteens of data.json's "seats" with their opening times, booking lead
 * time and tables; bookings kept in memory. A table booked for a time (and not cancelled) is not offered
 * to anyone else for that time.
 */
public class Seat {

	/**
	 * The bookings, newest last: {uid, bill_no, billno, cid, ctitle, clogo, bdaddr, phone, create_time,
	 * status ("1" awaiting payment, "2" paid, "0" cancelled, "4" confirmed as done), paytype, paymoney (a
	 * number), memo, iscore, jbstate, content {title, no, paymoney, people, seat_id, canteen_id, diner_time},
	 * user {nickname, phone} (the contact)}.
	 */
	public static final List<JsonObject> bookings = new ArrayList<>();

	/** The answer of SEAT_UP and SEAT_ALIPAY: their fields sit in the result beside bcode. */
	static class PayAnswer extends Backend.Result {
		String payid, payinfo, paytype, appid, partnerid, prepayid, packages, noncestr, timestamp, sign, bill_no;

		PayAnswer() {
			super(null);
		}
	}

	static void register() {
		// the canteens taking seat bookings, nearest first when the app knows where it is
		Backend.on(UrlHelper.HOME_SEAT, req -> {
			List<JsonObject> l = new ArrayList<>();
			for (JsonElement e : Backend.data.getAsJsonArray("seats")) {
				JsonObject s = e.getAsJsonObject();
				JsonObject c = canteen(s.get("canteen_id").getAsString());
				JsonObject v = new JsonObject();
				for (String k : new String[] {"id", "title", "logo", "bdaddr", "descp", "latude", "lgtude", "sendflag"}) {
					v.add(k, c.get(k));
				}
				v.addProperty("seatcount", String.valueOf(s.getAsJsonArray("tables").size()));
				v.addProperty("seattime", s.get("seattime").getAsString());
				v.addProperty("seatstatus", "1");
				if (!empty(req.str("la")) && !empty(req.str("lg"))) {
					double km = Home.distance(Double.parseDouble(req.str("la")), Double.parseDouble(req.str("lg")),
							c.get("latude").getAsDouble(), c.get("lgtude").getAsDouble());
					v.addProperty("km", km);
					v.addProperty("distance", String.format("%.1fkm", km));
				}
				l.add(v);
			}
			l.sort((a, b) -> a.has("km") ? Double.compare(a.get("km").getAsDouble(), b.get("km").getAsDouble()) : 0);
			return Home.page(l, req.num("cp", 1));
		});
		// one canteen's booking page: its opening times, lead time (minutes) and tables
		Backend.on(UrlHelper.HOME_INFO, req -> {
			JsonObject s = seats(req.str("uparam"));
			JsonObject c = canteen(req.str("uparam"));
			JsonObject v = new JsonObject();
			v.addProperty("id", c.get("id").getAsString());
			v.addProperty("title", c.get("title").getAsString());
			v.addProperty("logo", c.get("logo").getAsString());
			v.add("seattime", s.get("seattime"));
			v.add("runtime", s.get("runtime"));
			JsonObject d = Home.page(Home.list(v), 1);
			d.add("seat", Home.page(Home.list(s.getAsJsonArray("tables")), 1));
			return d;
		});
		// the draft of a booking: the canteen, the table and its fee, the contact, the ways to pay
		Backend.on(UrlHelper.SEAT_INIT, req -> {
			Users.User u = req.user();
			JsonObject j = JsonParser.parseString(req.str("jdata")).getAsJsonObject();
			String cid = j.get("canteen_id").getAsString(), seatId = j.get("seat_id").getAsString();
			String time = j.get("diner_time").getAsString();
			JsonObject table = table(cid, seatId);
			if (!time(time).isAfter(LocalDateTime.now())) {
				return refused("3002预订时间已过");
			}
			if (holds(taken(cid, seatId, time, u), u)) {
				return refused("3001该餐桌已被预订");
			}
			JsonObject c = canteen(cid);
			JsonObject d = new JsonObject();
			d.addProperty("cid", cid);
			d.addProperty("ctitle", c.get("title").getAsString());
			d.addProperty("logo", c.get("logo").getAsString());
			d.addProperty("bdaddr", c.get("bdaddr").getAsString());
			d.addProperty("diner_time", time);
			d.add("seat", Home.page(Home.list(table), 1));
			JsonObject user = new JsonObject();
			user.addProperty("nickname", u.nickname);
			user.addProperty("phone", u.phone);
			d.add("user", Home.page(Home.list(user), 1));
			JsonObject rule = new JsonObject();
			rule.addProperty("none", "0");
			rule.addProperty("mine", "1");
			rule.addProperty("alipay", "1");
			rule.addProperty("wxpay", "1");
			d.add("payrule", rule);
			return d;
		});
		// books the table: paid at once from the wallet ("mine"), else awaiting payment; the fee is the table's
		Backend.on(UrlHelper.SEAT_UP, req -> {
			Users.User u = req.user();
			JsonObject j = JsonParser.parseString(req.str("jdata")).getAsJsonObject();
			String cid = j.get("canteen_id").getAsString(), seatId = j.get("seat_id").getAsString();
			String time = j.get("diner_time").getAsString(), paytype = j.get("paytype").getAsString();
			JsonObject table = table(cid, seatId);
			JsonObject c = canteen(cid);
			JsonObject b = taken(cid, seatId, time, u);
			if (holds(b, u)) {
				return refused("3001该餐桌已被预订");
			}
			double fee = table.get("cost").getAsDouble();
			JsonObject paid = "mine".equals(paytype) ? Users.pay(u, fee, c.get("title").getAsString()) : null;
			if (b == null) {
				// a new booking; an unpaid one of this user for the same table and time is paid again instead
				b = new JsonObject();
				String no = String.format("S%s%04d", Users.now().replaceAll("\\D", "").substring(0, 8), bookings.size() + 1);
				b.addProperty("uid", u.id);
				b.addProperty("bill_no", no);
				b.addProperty("billno", no);
				b.addProperty("cid", cid);
				b.addProperty("ctitle", c.get("title").getAsString());
				b.addProperty("clogo", c.get("logo").getAsString());
				b.addProperty("bdaddr", c.get("bdaddr").getAsString());
				b.addProperty("phone", u.phone);
				b.addProperty("create_time", Users.now());
				b.addProperty("paymoney", fee);
				b.addProperty("memo", "");
				b.addProperty("iscore", "0");
				b.addProperty("jbstate", "0");
				JsonObject content = new JsonObject();
				content.addProperty("title", table.get("title").getAsString());
				content.addProperty("no", seatId);
				content.addProperty("paymoney", String.format("%.2f", fee));
				content.addProperty("people", table.get("people").getAsString());
				content.addProperty("seat_id", seatId);
				content.addProperty("canteen_id", cid);
				content.addProperty("diner_time", time);
				b.add("content", content);
				JsonObject contact = new JsonObject();
				JsonObject addr = j.getAsJsonObject("addr");
				contact.addProperty("nickname", addr != null && addr.has("name") ? addr.get("name").getAsString() : u.nickname);
				contact.addProperty("phone", addr != null && addr.has("phone") ? addr.get("phone").getAsString() : u.phone);
				b.add("user", contact);
				bookings.add(b);
			}
			b.addProperty("paytype", paytype);
			b.addProperty("status", "mine".equals(paytype) ? "2" : "1");
			if (paid != null) {
				paid.addProperty("bill_no", b.get("bill_no").getAsString());
			}
			PayAnswer a = new PayAnswer();
			a.payid = b.get("bill_no").getAsString();
			a.paytype = paytype;
			if ("alipay".equals(paytype)) {
				a.payinfo = "out_trade_no=\"" + a.payid + "\"&total_fee=\"" + String.format("%.2f", fee) + "\"";
			} else if ("wxpay".equals(paytype)) {
				a.appid = "YOUR_WX_APP_ID";
				a.partnerid = "stand-in";
				a.prepayid = "wx" + a.payid;
				a.packages = "Sign=WXPay";
				a.noncestr = Long.toHexString(System.nanoTime());
				a.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
				a.sign = "stand-in";
			}
			return a;
		});
		// Alipay's answer came back paid: the booking (by its pay id) is paid
		Backend.on(UrlHelper.SEAT_ALIPAY, req -> {
			JsonObject b = booking(req.user(), req.str("uparam"));
			if (!"1".equals(b.get("status").getAsString())) {
				return refused("3003订单状态不可支付");
			}
			b.addProperty("status", "2");
			PayAnswer a = new PayAnswer();
			a.bill_no = b.get("bill_no").getAsString();
			return a;
		});
		Backend.on(UrlHelper.SEAT_DETAIL, req -> {
			JsonObject b = booking(req.user(), req.str("uparam"));
			JsonObject v = b.deepCopy();
			v.remove("user");
			JsonObject d = Home.page(Home.list(v), 1);
			d.add("user", Home.page(Home.list(b.get("user")), 1));
			return d;
		});
		// cancel (frees the table; a wallet payment goes back to the wallet and leaves the spending history),
		// confirm as done, or delete
		Backend.on(UrlHelper.SEAT_SETTING, req -> {
			Users.User u = req.user();
			JsonObject j = JsonParser.parseString(req.str("jdata")).getAsJsonObject();
			JsonObject b = booking(u, j.get("bill_no").getAsString());
			String status = b.get("status").getAsString(), op = j.get("optype").getAsString();
			if ("cancel".equals(op) && ("1".equals(status) || "2".equals(status))) {
				if ("2".equals(status) && "mine".equals(b.get("paytype").getAsString())) {
					u.money += b.get("paymoney").getAsDouble();
					Users.spending.removeIf(p -> b.get("bill_no").equals(p.get("bill_no")));
				}
				b.addProperty("status", "0");
			} else if ("confirm".equals(op) && "3".equals(status)) {
				b.addProperty("status", "4");
			} else if ("delete".equals(op)) {
				bookings.remove(b);
			} else {
				return refused("3003订单状态不可" + op);
			}
			return null;
		});
	}

	static Backend.Result refused(String bcode) {
		Backend.Result r = new Backend.Result(null);
		r.bcode = bcode;
		return r;
	}

	static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	static JsonObject canteen(String id) {
		for (JsonElement e : Backend.data.getAsJsonArray("canteens")) {
			if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		throw new Backend.Fail("no such canteen");
	}

	static JsonObject seats(String canteenId) {
		for (JsonElement e : Backend.data.getAsJsonArray("seats")) {
			if (e.getAsJsonObject().get("canteen_id").getAsString().equals(canteenId)) {
				return e.getAsJsonObject();
			}
		}
		throw new Backend.Fail("no seat booking at this canteen");
	}

	static JsonObject table(String canteenId, String seatId) {
		for (JsonElement e : seats(canteenId).getAsJsonArray("tables")) {
			if (e.getAsJsonObject().get("id").getAsString().equals(seatId)) {
				return e.getAsJsonObject();
			}
		}
		throw new Backend.Fail("no such table");
	}

	/** "yyyy-MM-dd H:mm", where the hour may be 24 (the next day's 0). */
	static LocalDateTime time(String text) {
		String[] p = text.trim().split("[ :]");
		return LocalDate.parse(p[0]).atStartOfDay().plusHours(Integer.parseInt(p[1])).plusMinutes(Integer.parseInt(p[2]));
	}

	/** The booking (not cancelled) that holds a table at a time: another user's first, else this user's. */
	static JsonObject taken(String canteenId, String seatId, String time, Users.User u) {
		JsonObject own = null;
		for (JsonObject b : bookings) {
			JsonObject c = b.getAsJsonObject("content");
			if (!"0".equals(b.get("status").getAsString()) && c.get("canteen_id").getAsString().equals(canteenId)
					&& c.get("seat_id").getAsString().equals(seatId) && time(c.get("diner_time").getAsString()).equals(time(time))) {
				if (holds(b, u)) {
					return b;
				}
				own = b;
			}
		}
		return own;
	}

	/** Whether a booking keeps the user from the table: another user's, or one already paid or done. */
	static boolean holds(JsonObject b, Users.User u) {
		return b != null && (b.get("uid").getAsInt() != u.id || !"1".equals(b.get("status").getAsString()));
	}

	static JsonObject booking(Users.User u, String billNo) {
		for (JsonObject b : bookings) {
			if (b.get("uid").getAsInt() == u.id && b.get("bill_no").getAsString().equals(billNo)) {
				return b;
			}
		}
		throw new Backend.Fail("no such booking");
	}
}
