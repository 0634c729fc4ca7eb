// Part of the stand-in for the app's backend, which cannot be had (see Backend.java).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.prineza.vegetables.url.UrlHelper;

/**
 * The stand-in's chef booking endpoints. Chefs, their dish styles, each canteen's packages and pay rule, and
 * the material choices come from data.json ("chefs", "chefStyles", "chefPackages", "chefPayrules",
 * "chefMaterials"). A booking is priced from its package. Its status: 1 placed, 2 taken by the chef (at once
 * when paid from the wallet or by cash on service, on payment for Alipay), 3 the chef came (confirmed by the
 * user), 4 reviewed, 5 cancelled. A wallet booking is paid when placed and refunded when cancelled, its
 * payment leaving the spending history.
 */
public class Cook {

	/**
	 * Every chef booking, oldest first: {uid, bill_no, billno, status, paytype, paid, cid, cname, headpic,
	 * canteen_id, ctitle (the package), paymoney, memo, create_time, iscore ("1" once reviewed), addr {name,
	 * phone, addr, latude, lgtude, servertime, memo}, content {cid, foodtype, sid, stitle, paymoney}}.
	 */
	public static final List<JsonObject> bookings = new ArrayList<>();
	static int seq;

	static void register() {
		Backend.on(UrlHelper.COOK_FOOD, req -> Home.page(Home.list(Backend.data.get("chefStyles")), 1));
		Backend.on(UrlHelper.COOK_LIST, Cook::list);
		Backend.on(UrlHelper.COOK_INIT, req -> {
			Users.User u = req.user();
			String canteen = req.str("uparam");
			JsonElement packages = Backend.data.getAsJsonObject("chefPackages").get(canteen);
			if (packages == null) {
				throw new Backend.Fail("没有该厨师的服务");
			}
			JsonObject data = new JsonObject();
			JsonObject serverdata = new JsonObject();
			serverdata.add("values", packages);
			data.add("serverdata", serverdata);
			data.add("payrule", Backend.data.getAsJsonObject("chefPayrules").get(canteen));
			data.addProperty("umoney", String.format("%.2f", u.money));
			data.add("uaddr", new JsonArray());
			return data;
		});
		Backend.on(UrlHelper.COOK_ORDER, Cook::order);
		Backend.on(UrlHelper.COOK_DETIAIL, req -> Home.page(Home.list(booking(req.user(), req.str("uparam"))), 1));
		Backend.on(UrlHelper.COOK_ALIPAY, req -> {
			JsonObject b = booking(req.user(), req.str("uparam"));
			if (!"alipay".equals(b.get("paytype").getAsString()) || b.get("paid").getAsBoolean()
					|| b.get("status").getAsInt() != 1 || req.str("result") == null) {
				throw new Backend.Fail("订单无需支付");
			}
			b.addProperty("paid", true);
			b.addProperty("status", 2);
			PaidResult r = new PaidResult();
			r.bill_no = b.get("bill_no").getAsString();
			return r;
		});
		Backend.on(UrlHelper.COOK_SETTING, Cook::setting);
	}

	/** The chefs near the point (la, lg), nearest canteen first, filtered by star (score) and dish styles. */
	static Object list(Backend.Req req) {
		String la = req.str("la"), lg = req.str("lg"), score = req.str("score"), styles = req.str("styles");
		List<JsonObject> chefs = new ArrayList<>();
		for (JsonElement e : Backend.data.getAsJsonArray("chefs")) {
			JsonObject c = e.getAsJsonObject();
			if (score != null && !score.isEmpty() && (int) Math.floor(c.get("score").getAsDouble()) != Integer.parseInt(score)) {
				continue;
			}
			if (styles != null && !styles.isEmpty()) {
				boolean cooks = false;
				for (JsonElement s : c.getAsJsonArray("sids")) {
					cooks |= Arrays.asList(styles.split(",")).contains(s.getAsString());
				}
				if (!cooks) {
					continue;
				}
			}
			JsonObject copy = c.deepCopy();
			copy.addProperty("km", la == null || la.isEmpty() || lg == null || lg.isEmpty() ? 0
					: distance(Double.parseDouble(la), Double.parseDouble(lg), canteen(c.get("canteenid").getAsString())));
			chefs.add(copy);
		}
		chefs.sort((a, b) -> Double.compare(a.get("km").getAsDouble(), b.get("km").getAsDouble()));
		return Home.page(chefs, req.num("cp", 1));
	}

	static double distance(double la, double lg, JsonObject canteen) {
		return Home.distance(la, lg, canteen.get("latude").getAsDouble(), canteen.get("lgtude").getAsDouble());
	}

	static JsonObject canteen(String id) {
		for (JsonElement e : Backend.data.getAsJsonArray("canteens")) {
			if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		throw new Backend.Fail("没有该餐厅");
	}

	static JsonObject chef(String id) {
		for (JsonElement e : Backend.data.getAsJsonArray("chefs")) {
			if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		throw new Backend.Fail("没有该厨师");
	}

	/** Places a booking from jdata (OrderJsonBean), priced from the chef's package. */
	static Object order(Backend.Req req) {
		Users.User u = req.user();
		JsonObject o = JsonParser.parseString(req.str("jdata")).getAsJsonObject();
		JsonObject chef = chef(str(o, "cid"));
		String canteen = chef.get("canteenid").getAsString();
		JsonObject pack = null;
		for (JsonElement e : Backend.data.getAsJsonObject("chefPackages").getAsJsonArray(canteen)) {
			if (e.getAsJsonObject().get("id").getAsString().equals(str(o, "sid"))) {
				pack = e.getAsJsonObject();
			}
		}
		if (pack == null) {
			throw new Backend.Fail("请选择套餐");
		}
		boolean material = false;
		for (JsonElement e : Backend.data.getAsJsonArray("chefMaterials")) {
			material |= e.getAsJsonObject().get("foodtype").getAsString().equals(str(o, "foodtype"));
		}
		if (!material) {
			throw new Backend.Fail("请选择食材方式");
		}
		String paytype = str(o, "paytype");
		JsonElement allowed = Backend.data.getAsJsonObject("chefPayrules").getAsJsonObject(canteen).get(paytype);
		if (allowed == null || !"1".equals(allowed.getAsString())) {
			throw new Backend.Fail("不支持该支付方式");
		}
		JsonObject addr = o.has("addr") && o.get("addr").isJsonObject() ? o.getAsJsonObject("addr") : new JsonObject();
		if (str(addr, "name").isEmpty() || str(addr, "phone").isEmpty() || str(addr, "addr").isEmpty()) {
			throw new Backend.Fail("请选择服务地址");
		}
		if (str(addr, "servertime").isEmpty()) {
			throw new Backend.Fail("请选择服务时间");
		}
		double price = pack.get("price").getAsDouble();
		String bill = String.format("C%d%03d", System.currentTimeMillis() / 1000, ++seq % 1000);
		if ("mine".equals(paytype)) {
			Users.pay(u, price, "厨师上门 " + chef.get("name").getAsString() + " " + pack.get("title").getAsString()).addProperty("bill_no", bill);
		}
		JsonObject b = new JsonObject();
		b.addProperty("uid", u.id);
		b.addProperty("bill_no", bill);
		b.addProperty("billno", bill);
		b.addProperty("status", "mine".equals(paytype) || "none".equals(paytype) ? 2 : 1);
		b.addProperty("paytype", paytype);
		b.addProperty("paid", "mine".equals(paytype));
		b.add("cid", chef.get("id"));
		b.add("cname", chef.get("name"));
		b.add("headpic", chef.get("headpic"));
		b.addProperty("canteen_id", canteen);
		b.add("ctitle", pack.get("title"));
		b.addProperty("paymoney", String.format("%.2f", price));
		b.addProperty("memo", str(addr, "memo"));
		b.addProperty("create_time", Users.now());
		b.addProperty("iscore", "0");
		JsonObject a = new JsonObject();
		for (String k : new String[] {"name", "phone", "addr", "latude", "lgtude", "servertime", "memo"}) {
			a.addProperty(k, str(addr, k));
		}
		b.add("addr", a);
		JsonObject content = new JsonObject();
		content.add("cid", chef.get("id"));
		content.addProperty("foodtype", str(o, "foodtype"));
		content.add("sid", pack.get("id"));
		content.add("stitle", pack.get("title"));
		content.addProperty("paymoney", price);
		b.add("content", content);
		bookings.add(b);
		PaidResult r = new PaidResult();
		r.payid = bill;
		r.paytype = paytype;
		if ("alipay".equals(paytype)) {
			r.payinfo = "out_trade_no=\"" + bill + "\"&subject=\"" + pack.get("title").getAsString() + "\"&total_fee=\""
					+ String.format("%.2f", price) + "\"";
		} else if ("wxpay".equals(paytype)) {
			r.appid = "WX_APP_ID_PLACEHOLDER";
			r.partnerid = "1000000001";
			r.prepayid = "wx" + bill;
			r.packages = "Sign=WXPay";
			r.noncestr = Integer.toHexString(bill.hashCode());
			r.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
			r.sign = Integer.toHexString((bill + r.timestamp).hashCode()).toUpperCase();
		}
		return r;
	}

	/** Cancels, confirms, reviews or deletes one of the user's bookings (jdata: bill_no, optype, ...). */
	static Object setting(Backend.Req req) {
		Users.User u = req.user();
		JsonObject o = JsonParser.parseString(req.str("jdata")).getAsJsonObject();
		JsonObject b = booking(u, str(o, "bill_no"));
		int status = b.get("status").getAsInt();
		switch (str(o, "optype")) {
			case "cancel":
				if (status != 1 && status != 2) {
					throw new Backend.Fail("订单不能取消");
				}
				if ("mine".equals(b.get("paytype").getAsString())) {
					u.money += b.get("paymoney").getAsDouble();
					Users.spending.removeIf(p -> b.get("bill_no").equals(p.get("bill_no")));
				}
				b.addProperty("status", 5);
				return null;
			case "confirm":
				if (status != 2) {
					throw new Backend.Fail("厨师尚未接单");
				}
				b.addProperty("status", 3);
				return null;
			case "score":
				if (status != 3) {
					throw new Backend.Fail("订单不能评价");
				}
				if (str(o, "content").isEmpty()) {
					throw new Backend.Fail("评价内容不能为空");
				}
				b.addProperty("status", 4);
				b.addProperty("iscore", "1");
				JsonObject r = new JsonObject();
				r.addProperty("uid", u.id);
				r.addProperty("type", 2);
				r.add("bill_no", b.get("bill_no"));
				r.add("cid", b.get("cid"));
				r.add("ctitle", b.get("cname"));
				r.add("clogo", b.get("headpic"));
				r.addProperty("ucontent", str(o, "content"));
				r.addProperty("dscore", o.get("dscore").getAsInt());
				r.addProperty("sscore", o.get("sscore").getAsInt());
				r.addProperty("mcontent", "");
				r.addProperty("optime", Users.now());
				Users.reviews.add(r);
				u.reviews++;
				return null;
			case "delete":
				if (status == 2 || status == 3) {
					return MallOrders.refuse("订单进行中,不能删除");
				}
				bookings.remove(b);
				return null;
			default:
				throw new Backend.Fail("未知操作");
		}
	}

	/** One of the user's bookings by its number. */
	static JsonObject booking(Users.User u, String bill) {
		for (JsonObject b : bookings) {
			if (b.get("uid").getAsInt() == u.id && b.get("bill_no").getAsString().equals(bill)) {
				return b;
			}
		}
		throw new Backend.Fail("没有该订单");
	}

	static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	/** A placed or paid booking's answer, its fields beside bcode as AlipayResponse, PayResponse and WxResponse read them. */
	static class PaidResult extends Backend.Result {
		String payid, paytype, payinfo, appid, partnerid, prepayid, packages, noncestr, timestamp, sign, bill_no;

		PaidResult() {
			super(null);
		}
	}
}
