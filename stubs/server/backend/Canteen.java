// Part of the stand-in for the app's backend, which cannot be had (see Backend.java).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.prineza.vegetables.url.UrlHelper;

/**
 * The stand-in's canteen, menu, cart checkout and canteen order endpoints. The canteens, their menus
 * ("menu": categories and their dishes), first reviews, notices and mall goods come from data.json's
 * "canteens"; orders, favourites and the reviews users write are kept here and in Users.reviews.
 */
public class Canteen {

	/**
	 * Every canteen order, oldest first: a JsonObject with the fields the order screens read (uid, bill_no
	 * and billno, payid, cid, ctitle, clogo, status 0 cancelled / 1 waiting for the canteen / 2 accepted /
	 * 3 delivering or ready / 4 done, sendtype 1 delivery / 0 pick-up, paytype, paid, create_time, memo,
	 * paymoney, content {dishs [{id, sign, title, count, price}], acts, dishmoney, sendmoney, submoney,
	 * paymoney}, addr {name, addr, phone, sendtime, memo}, logs [{memo, create_time}]).
	 */
	public static final List<JsonObject> orders = new ArrayList<>();
	/** Favourite canteens: user id to canteen ids, in the order they were added. */
	public static final Map<Integer, Set<Integer>> favourites = new HashMap<>();
	/**
	 * ORDER_SETTING's operations by optype, each given the user, the order (already checked to be the
	 * user's) and the jdata object. "cancel" and "score" are here; other areas add theirs.
	 */
	public static final Map<String, OrderOp> orderOps = new HashMap<>();

	public interface OrderOp {
		Object apply(Users.User user, JsonObject order, JsonObject jdata);
	}

	/** An answer whose fields sit beside bcode in result, as the pay screens read them. */
	static class PayAnswer extends Backend.Result {
		String payid, payinfo, paytype, appid, partnerid, prepayid, packages, noncestr, timestamp, sign, bill_no;

		PayAnswer() {
			super(null);
		}
	}

	static void register() {
		Backend.on(UrlHelper.FOOD, req -> {
			JsonObject c = canteen(req.num("uparam", 0));
			JsonObject v = c.deepCopy();
			v.remove("menu");
			v.remove("goods");
			v.remove("reviews");
			int g = 0, m = 0, b = 0, d = 0, s = 0;
			List<JsonObject> all = reviews(c);
			for (JsonObject r : all) {
				int score = r.get("score").getAsInt();
				if (score >= 4) {
					g++;
				} else if (score == 3) {
					m++;
				} else {
					b++;
				}
				d += r.get("dscore").getAsInt();
				s += r.get("sscore").getAsInt();
			}
			JsonObject detail = new JsonObject();
			detail.addProperty("gscount", g);
			detail.addProperty("mscount", m);
			detail.addProperty("bscount", b);
			detail.addProperty("dscore", all.isEmpty() ? 0 : Math.round((float) d / all.size()));
			detail.addProperty("sscore", all.isEmpty() ? 0 : Math.round((float) s / all.size()));
			v.add("scoredetail", detail);
			JsonObject data = Home.page(Home.list(v), 1);
			Set<Integer> fav = favourites.get(req.userId());
			data.addProperty("isfav", fav != null && fav.contains(c.get("id").getAsInt()) ? 1 : 0);
			return data;
		});
		Backend.on(UrlHelper.FOOD_LIST, req -> {
			JsonArray menu = canteen(req.num("uparam", 0)).getAsJsonArray("menu");
			JsonObject data = new JsonObject();
			data.addProperty("vcount", menu.size());
			data.add("values", menu);
			return data;
		});
		Backend.on(UrlHelper.FOOD_INFO, req -> {
			JsonObject dish = dishById(req.num("uparam", 0));
			if (dish == null) {
				throw new Backend.Fail("菜品不存在");
			}
			JsonObject v = dish.deepCopy();
			v.addProperty("recommand", v.get("zancount").getAsInt() + v.get("bicount").getAsInt());
			return Home.page(Home.list(v), 1);
		});
		// stype 0 all, 3 good (score 4-5), 2 medium (3), 1 bad (1-2); num 1 only those with text
		Backend.on(UrlHelper.SHOP_TAKE, req -> {
			String stype = req.str("stype");
			boolean text = "1".equals(req.str("num"));
			JsonArray values = new JsonArray();
			for (JsonObject r : reviews(canteen(req.num("uparam", 0)))) {
				int score = r.get("score").getAsInt();
				int kind = score >= 4 ? 3 : score == 3 ? 2 : 1;
				if ((stype == null || "0".equals(stype) || String.valueOf(kind).equals(stype))
						&& (!text || !r.get("ucontent").getAsString().isEmpty())) {
					values.add(r);
				}
			}
			JsonObject data = new JsonObject();
			data.addProperty("vcount", values.size());
			data.add("values", values);
			return data;
		});
		// optype 1 adds, 2 removes; favtype 1 is a canteen
		Backend.on(UrlHelper.FOOD_FAV, req -> {
			Users.User u = req.user();
			int id = canteen(req.num("favid", 0)).get("id").getAsInt();
			Set<Integer> fav = favourites.computeIfAbsent(u.id, k -> new LinkedHashSet<>());
			if ("2".equals(req.str("optype"))) {
				fav.remove(id);
			} else {
				fav.add(id);
			}
			return null;
		});
		Backend.on(UrlHelper.ORDER_INIT, req -> {
			req.user();
			JsonObject c = canteen(req.num("uparam", 0));
			JsonObject jdata = JsonParser.parseString(req.str("jdata")).getAsJsonObject();
			return checkout(c, jdata.getAsJsonArray("dishs"));
		});
		Backend.on(UrlHelper.UP_ORDER, req -> {
			Users.User u = req.user();
			JsonObject jdata = JsonParser.parseString(req.str("jdata")).getAsJsonObject();
			JsonObject c = canteen(jdata.get("canteen_id").getAsInt());
			JsonObject bill = checkout(c, jdata.getAsJsonArray("dishs"));
			int sendtype = jdata.get("sendtype").getAsInt();
			JsonObject addr = jdata.getAsJsonObject("addr");
			double sendmoney = sendtype == 1 ? bill.get("sendmoney").getAsDouble() : 0;
			double dishmoney = bill.get("dishmoney").getAsDouble(), submoney = bill.get("submoney").getAsDouble();
			double total = round(dishmoney - submoney + sendmoney);
			String paytype = jdata.get("paytype").getAsString();
			PayAnswer answer = new PayAnswer();
			if (sendtype == 1) {
				if (!"1".equals(bill.get("sendflag").getAsString())) {
					answer.bcode = "该店不配送";
					return answer;
				}
				// the order screen's rule: the bill with its delivery fee reaches the minimum price
				if (total < bill.getAsJsonObject("sendrule").get("minprice").getAsDouble()) {
					answer.bcode = "未达到起送价";
					return answer;
				}
				if (str(addr, "addr").isEmpty()) {
					answer.bcode = "请选择收货地址";
					return answer;
				}
			}
			if (!paytype.equals("mine") && !paytype.equals("none") && !paytype.equals("alipay") && !paytype.equals("wxpay")) {
				answer.bcode = "支付方式错误";
				return answer;
			}
			JsonObject paid = null;
			if (paytype.equals("mine")) {
				try {
					paid = Users.pay(u, total, c.get("title").getAsString());
				} catch (Backend.Fail f) {
					answer.bcode = f.getMessage();
					return answer;
				}
			}
			JsonObject o = new JsonObject();
			String billNo = "C" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%05d", orders.size() + 1);
			o.addProperty("uid", u.id);
			o.addProperty("bill_no", billNo);
			o.addProperty("billno", billNo);
			o.addProperty("payid", "P" + billNo.substring(1));
			o.addProperty("cid", c.get("id").getAsString());
			o.addProperty("ctitle", c.get("title").getAsString());
			o.addProperty("clogo", c.get("logo").getAsString());
			o.addProperty("status", 1);
			o.addProperty("sendtype", sendtype);
			o.addProperty("paytype", paytype);
			o.addProperty("paid", paytype.equals("mine"));
			o.addProperty("create_time", Users.now());
			o.addProperty("memo", str(addr, "memo"));
			o.addProperty("paymoney", money(total));
			if (paid != null) {
				paid.addProperty("bill_no", billNo);
			}
			JsonObject content = new JsonObject();
			content.add("dishs", bill.get("dishs"));
			JsonArray acts = new JsonArray();
			for (JsonElement e : bill.getAsJsonArray("acts")) {
				JsonObject a = e.getAsJsonObject().deepCopy();
				a.addProperty("subv", money(a.get("subv").getAsDouble()));
				acts.add(a);
			}
			content.add("acts", acts);
			content.addProperty("dishmoney", money(dishmoney));
			content.addProperty("sendmoney", money(sendmoney));
			content.addProperty("submoney", money(submoney));
			content.addProperty("paymoney", money(total));
			o.add("content", content);
			JsonObject a = new JsonObject();
			a.addProperty("name", str(addr, "name"));
			a.addProperty("addr", str(addr, "addr"));
			a.addProperty("phone", str(addr, "phone"));
			a.addProperty("memo", str(addr, "memo"));
			int minutes = addr != null && addr.has("gettime") ? Integer.parseInt(str(addr, "gettime")) : 30;
			a.addProperty("sendtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + minutes * 60000L)));
			o.add("addr", a);
			o.add("logs", new JsonArray());
			log(o, "订单已提交");
			if (paytype.equals("mine")) {
				log(o, "余额支付成功 ¥" + money(total));
			} else if (paytype.equals("none")) {
				log(o, "货到付款 ¥" + money(total));
			}
			orders.add(o);
			for (JsonElement e : bill.getAsJsonArray("dishs")) {
				JsonObject d = dishBySign(c, e.getAsJsonObject().get("sign").getAsString());
				d.addProperty("salecount", d.get("salecount").getAsInt() + e.getAsJsonObject().get("count").getAsInt());
			}
			c.addProperty("ordercount", c.get("ordercount").getAsInt() + 1);
			answer.payid = o.get("payid").getAsString();
			answer.paytype = paytype;
			if (paytype.equals("alipay")) {
				answer.payinfo = "out_trade_no=\"" + answer.payid + "\"&subject=\"" + c.get("title").getAsString()
						+ "\"&total_fee=\"" + money(total) + "\"";
			} else if (paytype.equals("wxpay")) {
				answer.appid = "wx-stand-in";
				answer.partnerid = "1000000001";
				answer.prepayid = "prepay-" + answer.payid;
				answer.packages = "Sign=WXPay";
				answer.noncestr = answer.payid;
				answer.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
				answer.sign = Integer.toHexString(answer.prepayid.hashCode());
			}
			return answer;
		});
		// the Alipay confirm: marks the bill paid
		Backend.on(UrlHelper.ALIPAY, req -> {
			Users.User u = req.user();
			JsonObject o = order(u, req.str("uparam"));
			PayAnswer answer = new PayAnswer();
			if (o == null || !o.get("paytype").getAsString().equals("alipay")) {
				answer.bcode = "订单不存在";
				return answer;
			}
			if (!o.get("paid").getAsBoolean()) {
				o.addProperty("paid", true);
				log(o, "支付宝支付成功 ¥" + o.get("paymoney").getAsString());
			}
			answer.bill_no = o.get("bill_no").getAsString();
			return answer;
		});
		// by the pay id the pay screen hands on, or by the bill number the order lists hand on
		Backend.on(UrlHelper.ORDER_DETAIL, req -> {
			JsonObject o = order(req.user(), req.str("uparam"));
			if (o == null) {
				Backend.Result r = new Backend.Result(null);
				r.bcode = "订单不存在";
				return r;
			}
			JsonObject v = o.deepCopy();
			v.remove("logs");
			return Home.page(Home.list(v), 1);
		});
		Backend.on(UrlHelper.ORDER_LOGS, req -> {
			JsonObject o = order(req.user(), req.str("uparam"));
			if (o == null) {
				Backend.Result r = new Backend.Result(null);
				r.bcode = "订单不存在";
				return r;
			}
			JsonObject data = new JsonObject();
			data.addProperty("vcount", o.getAsJsonArray("logs").size());
			data.add("values", o.getAsJsonArray("logs"));
			return data;
		});
		Backend.on(UrlHelper.ORDER_SETTING, req -> {
			Users.User u = req.user();
			JsonObject jdata = JsonParser.parseString(req.str("jdata")).getAsJsonObject();
			JsonObject o = order(u, str(jdata, "bill_no"));
			OrderOp op = orderOps.get(str(jdata, "optype"));
			Backend.Result r = new Backend.Result(null);
			if (o == null || op == null) {
				r.bcode = o == null ? "订单不存在" : "未知操作";
				return r;
			}
			return op.apply(u, o, jdata);
		});
		// only an order the canteen has not taken yet; a wallet payment goes back to the wallet and leaves the
		// spending history, so that the history and its total agree with the balance
		orderOps.put("cancel", (u, o, jdata) -> {
			Backend.Result r = new Backend.Result(null);
			if (o.get("status").getAsInt() != 1) {
				r.bcode = "订单不能取消";
				return r;
			}
			o.addProperty("status", 0);
			log(o, "订单已取消");
			if (o.get("paid").getAsBoolean() && o.get("paytype").getAsString().equals("mine")) {
				u.money += o.get("paymoney").getAsDouble();
				Users.spending.removeIf(p -> o.get("bill_no").equals(p.get("bill_no")));
				o.addProperty("paid", false);
				log(o, "已退款到余额 ¥" + o.get("paymoney").getAsString());
			}
			return r;
		});
		// a review of an order the canteen has taken: the order is done, the dishes get their likes
		orderOps.put("score", (u, o, jdata) -> {
			Backend.Result r = new Backend.Result(null);
			int status = o.get("status").getAsInt();
			if (status != 2 && status != 3) {
				r.bcode = "订单不能评价";
				return r;
			}
			int dscore = Math.max(1, Math.min(5, jdata.get("dscore").getAsInt()));
			int sscore = Math.max(1, Math.min(5, jdata.get("sscore").getAsInt()));
			JsonObject c = canteen(o.get("cid").getAsInt());
			JsonArray titles = new JsonArray();
			for (JsonElement e : o.getAsJsonObject("content").getAsJsonArray("dishs")) {
				JsonObject d = dishBySign(c, e.getAsJsonObject().get("sign").getAsString());
				titles.add(d.get("title").getAsString());
				if (jdata.has("dishs")) {
					for (JsonElement s : jdata.getAsJsonArray("dishs")) {
						JsonObject state = s.getAsJsonObject();
						if (str(state, "id").equals(d.get("id").getAsString())) {
							int st = state.get("state").getAsInt();
							if (st == 1 || st == 2) {
								String key = st == 1 ? "zancount" : "bicount";
								d.addProperty(key, d.get(key).getAsInt() + 1);
							}
						}
					}
				}
			}
			JsonObject review = new JsonObject();
			review.addProperty("uid", u.id);
			review.addProperty("type", 1);
			review.addProperty("bill_no", o.get("bill_no").getAsString());
			review.addProperty("cid", o.get("cid").getAsString());
			review.addProperty("ctitle", o.get("ctitle").getAsString());
			review.addProperty("clogo", o.get("clogo").getAsString());
			review.addProperty("nickname", u.nickname);
			review.addProperty("optime", Users.now());
			review.addProperty("ucontent", str(jdata, "content"));
			review.addProperty("mcontent", "");
			review.addProperty("dscore", dscore);
			review.addProperty("sscore", sscore);
			review.addProperty("score", String.valueOf((dscore + sscore + 1) / 2));
			review.add("dishs", titles);
			Users.reviews.add(review);
			u.reviews++;
			o.addProperty("status", 4);
			log(o, "已评价");
			return r;
		});
		// the canteen's goods in the mall's catalogue, as the mall's lists send them
		Backend.on(UrlHelper.FOOD_SHOP, req -> {
			String id = canteen(req.num("uparam", 0)).get("id").getAsString();
			List<JsonObject> goods = new ArrayList<>();
			for (JsonObject g : Mall.goods()) {
				if (g.get("canteen_id").getAsString().equals(id)) {
					goods.add(Mall.row(g));
				}
			}
			return Home.page(goods, req.num("cp", 1));
		});
	}

	/**
	 * Prices a cart from the catalogue: its dishes with title and unit price, the canteen's offers that
	 * the dish total reaches, the delivery fee and rule, and the canteen's own address for pick-up.
	 */
	static JsonObject checkout(JsonObject c, JsonArray cart) {
		if (cart == null || cart.size() == 0) {
			throw new Backend.Fail("购物车是空的");
		}
		JsonArray dishs = new JsonArray();
		double dishmoney = 0;
		for (JsonElement e : cart) {
			JsonObject line = e.getAsJsonObject();
			JsonObject d = dishBySign(c, str(line, "sign"));
			int count = line.get("count").getAsInt();
			if (d == null || count <= 0) {
				throw new Backend.Fail("菜品不存在");
			}
			JsonObject l = new JsonObject();
			l.addProperty("id", d.get("id").getAsInt());
			l.addProperty("sign", d.get("sign").getAsString());
			l.addProperty("title", d.get("title").getAsString());
			l.addProperty("count", count);
			l.addProperty("price", d.get("price").getAsDouble());
			dishs.add(l);
			dishmoney += count * d.get("price").getAsDouble();
		}
		dishmoney = round(dishmoney);
		JsonArray acts = new JsonArray();
		double submoney = 0;
		for (JsonElement e : c.getAsJsonArray("acts")) {
			JsonObject a = e.getAsJsonObject();
			if (a.has("full") && dishmoney >= a.get("full").getAsDouble()) {
				JsonObject act = new JsonObject();
				act.addProperty("asrc", a.get("asrc").getAsString());
				act.addProperty("sign", a.get("sign").getAsString());
				act.addProperty("title", a.get("title").getAsString());
				act.addProperty("subv", a.get("subv").getAsDouble());
				acts.add(act);
				submoney += a.get("subv").getAsDouble();
			}
		}
		JsonObject rule = c.getAsJsonObject("sendrule");
		boolean sends = c.get("sendflag").getAsInt() == 1;
		double fee = sends ? Double.parseDouble(rule.get("freeprice").getAsString()) : 0;
		JsonObject data = new JsonObject();
		data.addProperty("cid", c.get("id").getAsInt());
		data.addProperty("ctitle", c.get("title").getAsString());
		data.add("dishs", dishs);
		data.add("acts", acts);
		data.addProperty("dishmoney", dishmoney);
		data.addProperty("submoney", round(submoney));
		data.addProperty("sendmoney", fee);
		data.addProperty("sendflag", sends ? "1" : "0");
		JsonObject sendrule = new JsonObject();
		sendrule.addProperty("dtime", rule.get("dtime").getAsString());
		sendrule.addProperty("range", rule.get("range").getAsString());
		sendrule.addProperty("freeprice", rule.get("freeprice").getAsString());
		sendrule.addProperty("minprice", Double.parseDouble(rule.get("minprice").getAsString()));
		data.add("sendrule", sendrule);
		data.addProperty("sendsign", "店铺配送费：" + rule.get("freeprice").getAsString() + "元 店铺起送价："
				+ rule.get("minprice").getAsString() + "元");
		JsonObject caddr = new JsonObject();
		caddr.addProperty("addr", c.get("bdaddr").getAsString());
		caddr.addProperty("tel", c.get("tel").getAsString());
		caddr.addProperty("latude", c.get("latude").getAsString());
		caddr.addProperty("lgtude", c.get("lgtude").getAsString());
		data.add("caddr", caddr);
		data.add("uaddr", new JsonArray());
		data.add("payrule", c.get("payrule"));
		return data;
	}

	/** A canteen by id; fails when there is none. */
	public static JsonObject canteen(int id) {
		for (JsonElement e : Backend.data.getAsJsonArray("canteens")) {
			if (e.getAsJsonObject().get("id").getAsInt() == id) {
				return e.getAsJsonObject();
			}
		}
		throw new Backend.Fail("店铺不存在");
	}

	static JsonObject dishById(int id) {
		for (JsonElement c : Backend.data.getAsJsonArray("canteens")) {
			for (JsonElement cat : c.getAsJsonObject().getAsJsonArray("menu")) {
				for (JsonElement d : cat.getAsJsonObject().getAsJsonArray("dishs")) {
					if (d.getAsJsonObject().get("id").getAsInt() == id) {
						return d.getAsJsonObject();
					}
				}
			}
		}
		return null;
	}

	static JsonObject dishBySign(JsonObject c, String sign) {
		for (JsonElement cat : c.getAsJsonArray("menu")) {
			for (JsonElement d : cat.getAsJsonObject().getAsJsonArray("dishs")) {
				if (d.getAsJsonObject().get("sign").getAsString().equals(sign)) {
					return d.getAsJsonObject();
				}
			}
		}
		return null;
	}

	/** A canteen's reviews, newest first: those users wrote here, then the sample ones, each with its score. */
	static List<JsonObject> reviews(JsonObject c) {
		List<JsonObject> all = new ArrayList<>();
		for (int i = Users.reviews.size() - 1; i >= 0; i--) {
			JsonObject r = Users.reviews.get(i);
			if (r.get("type").getAsInt() == 1 && r.get("cid").getAsString().equals(c.get("id").getAsString())) {
				all.add(r);
			}
		}
		for (JsonElement e : c.getAsJsonArray("reviews")) {
			JsonObject r = e.getAsJsonObject();
			if (!r.has("score")) {
				r.addProperty("score", String.valueOf((r.get("dscore").getAsInt() + r.get("sscore").getAsInt() + 1) / 2));
			}
			all.add(r);
		}
		return all;
	}

	/** The user's order with this bill number or pay id, or null. */
	public static JsonObject order(Users.User u, String id) {
		for (JsonObject o : orders) {
			if (o.get("uid").getAsInt() == u.id && (o.get("bill_no").getAsString().equals(id) || o.get("payid").getAsString().equals(id))) {
				return o;
			}
		}
		return null;
	}

	/** Adds a line to the order's track. */
	public static void log(JsonObject o, String memo) {
		JsonObject l = new JsonObject();
		l.addProperty("memo", memo);
		l.addProperty("create_time", Users.now());
		o.getAsJsonArray("logs").add(l);
	}

	static String str(JsonObject o, String key) {
		return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
	}

	static double round(double d) {
		return Math.round(d * 100) / 100.0;
	}

	static String money(double d) {
		return String.format("%.2f", d);
	}
}
