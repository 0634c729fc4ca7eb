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
import java.util.List;
import java.util.Map;

import cn.prineza.vegetables.url.UrlHelper;

/**
 * The stand-in's mall cart and mall order endpoints. The cart lives in the app; checking out one
 * shop's goods (SHOP_INIT) prices them from data.json's "goods" and gives a sign for the order,
 * which SHOP_UP places and pays (wallet: paid at once; cash on delivery: sent at once; Alipay and
 * WeChat: waiting for payment until SHOP_ALIPAY confirms it). Order states: "1" waiting for
 * payment, "2" paid and sent, "3" received, "0" cancelled; iscore "0" until its goods are reviewed.
 * The screens toast the bcode of a refused request, so a refusal's bcode is its reason.
 */
public class MallOrders {

	/**
	 * The mall orders of every user, oldest first: {uid, billno, bill_no, cid, ctitle, logo, clogo,
	 * status, memo, iscore, create_time, paytype, paymoney, addr {name, phone, addr, latude,
	 * lgtude}, content {goodsmoney, sendmoney, paymoney, goods [{id, title, pic, price, count}]}}.
	 */
	public static final List<JsonObject> orders = new ArrayList<>();
	/** The checkouts SHOP_INIT gave out: sendsign → user id. */
	static final Map<String, Integer> checkouts = new HashMap<>();

	/** The answer of SHOP_UP for WeChat, wallet and cash payment (PayResponse). */
	static class PayAnswer extends Backend.Result {
		String payid, appid, partnerid, prepayid, packages, noncestr, timestamp, sign;

		PayAnswer(String payid) {
			super(null);
			this.payid = payid;
		}
	}

	/** The answer of SHOP_UP for Alipay (AlipayResponse). */
	static class AlipayAnswer extends Backend.Result {
		String payid, payinfo, paytype = "alipay";

		AlipayAnswer(String payid, String payinfo) {
			super(null);
			this.payid = payid;
			this.payinfo = payinfo;
		}
	}

	/** The answer of SHOP_ALIPAY (WxResponse). */
	static class BillAnswer extends Backend.Result {
		String bill_no;

		BillAnswer(String billNo) {
			super(null);
			this.bill_no = billNo;
		}
	}

	static void register() {
		// uparam: the shop; jdata: {"goods":[{"sign","count"}]}
		Backend.on(UrlHelper.SHOP_INIT, req -> {
			Users.User u = req.user();
			JsonObject shop = canteen(req.str("uparam"));
			JsonArray goods = priced(shop, jdata(req).getAsJsonArray("goods"));
			if (shop == null || goods == null) {
				return refuse("商品不存在");
			}
			double goodsmoney = total(goods), sendmoney = sendmoney(goodsmoney);
			String sendsign = "S" + (checkouts.size() + 1) + "-" + Long.toHexString(System.nanoTime());
			checkouts.put(sendsign, u.id);
			JsonObject payrule = new JsonObject();
			for (String way : new String[] {"mine", "wxpay", "alipay", "none"}) {
				payrule.addProperty(way, 1);
			}
			JsonObject caddr = new JsonObject();
			caddr.addProperty("addr", shop.get("bdaddr").getAsString());
			caddr.addProperty("latude", shop.get("latude").getAsString());
			caddr.addProperty("lgtude", shop.get("lgtude").getAsString());
			JsonObject d = new JsonObject();
			d.addProperty("cid", shop.get("id").getAsString());
			d.addProperty("title", shop.get("title").getAsString());
			d.addProperty("logo", shop.get("logo").getAsString());
			d.add("caddr", caddr);
			d.add("goodsdata", goods);
			d.addProperty("goodsmoney", goodsmoney);
			d.addProperty("sendmoney", sendmoney);
			d.addProperty("freight", String.valueOf(sendmoney));
			d.addProperty("sendsign", sendsign);
			d.add("payrule", payrule);
			d.addProperty("umoney", u.money);
			return d;
		});
		// jdata: {"goods":[{"count","sign"}], "canteen_id", "addr":{...}, "paytype", "paymoney", "sendsign"}
		Backend.on(UrlHelper.SHOP_UP, req -> {
			Users.User u = req.user();
			JsonObject o = jdata(req);
			JsonObject shop = canteen(str(o, "canteen_id"));
			JsonArray goods = priced(shop, o.getAsJsonArray("goods"));
			if (shop == null || goods == null) {
				return refuse("商品不存在");
			}
			if (!Integer.valueOf(u.id).equals(checkouts.get(str(o, "sendsign")))) {
				return refuse("订单已失效");
			}
			JsonObject addr = o.has("addr") ? o.getAsJsonObject("addr") : new JsonObject();
			if (str(addr, "name").isEmpty() || str(addr, "phone").isEmpty() || str(addr, "addr").isEmpty()) {
				return refuse("请选择收货地址");
			}
			double goodsmoney = total(goods), sendmoney = sendmoney(goodsmoney), paymoney = cents(goodsmoney + sendmoney);
			if (Math.abs(paymoney - Double.parseDouble(str(o, "paymoney"))) > 0.005) {
				return refuse("订单金额有误");
			}
			String paytype = str(o, "paytype");
			if (!paytype.matches("mine|wxpay|alipay|none")) {
				return refuse("不支持的支付方式");
			}
			if (paytype.equals("mine") && u.money < paymoney) {
				return refuse("余额不足");
			}
			String billno = "SO" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", orders.size() + 1);
			JsonObject content = new JsonObject();
			content.addProperty("goodsmoney", goodsmoney);
			content.addProperty("sendmoney", sendmoney);
			content.addProperty("paymoney", paymoney);
			JsonArray lines = new JsonArray();
			for (JsonElement e : goods) {
				JsonObject g = e.getAsJsonObject(), line = new JsonObject();
				for (String k : new String[] {"id", "type", "title", "pic", "price", "count"}) {
					line.add(k, g.get(k));
				}
				lines.add(line);
			}
			content.add("goods", lines);
			JsonObject to = new JsonObject();
			for (String k : new String[] {"name", "phone", "addr", "latude", "lgtude"}) {
				to.addProperty(k, str(addr, k));
			}
			JsonObject order = new JsonObject();
			order.addProperty("uid", u.id);
			order.addProperty("billno", billno);
			order.addProperty("bill_no", billno);
			order.addProperty("cid", shop.get("id").getAsString());
			order.addProperty("ctitle", shop.get("title").getAsString());
			order.addProperty("logo", shop.get("logo").getAsString());
			order.addProperty("clogo", shop.get("logo").getAsString());
			order.addProperty("iscore", "0");
			order.addProperty("create_time", Users.now());
			order.addProperty("paytype", paytype);
			order.addProperty("paymoney", paymoney);
			order.add("addr", to);
			order.add("content", content);
			if (paytype.equals("mine")) {
				Users.pay(u, paymoney, shop.get("title").getAsString());
				state(order, "2", "已付款,已发货");
			} else if (paytype.equals("none")) {
				state(order, "2", "已发货,货到付款");
			} else {
				state(order, "1", "等待付款");
			}
			orders.add(order);
			if (paytype.equals("alipay")) {
				return new AlipayAnswer(billno, "out_trade_no=\"" + billno + "\"&subject=\"" + shop.get("title").getAsString()
						+ "\"&total_fee=\"" + String.format("%.2f", paymoney) + "\"");
			}
			PayAnswer a = new PayAnswer(billno);
			if (paytype.equals("wxpay")) {
				a.appid = "stand-in";
				a.partnerid = "stand-in";
				a.prepayid = "wx" + billno;
				a.packages = "Sign=WXPay";
				a.noncestr = Long.toHexString(System.nanoTime());
				a.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
				a.sign = Integer.toHexString((a.prepayid + a.noncestr).hashCode());
			}
			return a;
		});
		// uparam: the bill to mark paid by Alipay; result: what Alipay answered
		Backend.on(UrlHelper.SHOP_ALIPAY, req -> {
			JsonObject order = order(req.user(), req.str("uparam"));
			if (order == null || !str(order, "paytype").equals("alipay") || !str(order, "status").equals("1")) {
				return refuse("订单不能支付");
			}
			state(order, "2", "已付款,已发货");
			return new BillAnswer(str(order, "billno"));
		});
		Backend.on(UrlHelper.SHOP_DETAIL, req -> {
			JsonObject order = order(req.user(), req.str("uparam"));
			if (order == null) {
				throw new Backend.Fail("订单不存在");
			}
			return Home.page(Home.list(order), 1);
		});
		// jdata: {"bill_no", "optype": "cancel" | "confirm" | "score" | "delete", "memo", "goods":[{"id","dscore","sscore","content"}]}
		Backend.on(UrlHelper.SHOP_SETTING, req -> {
			Users.User u = req.user();
			JsonObject o = jdata(req);
			JsonObject order = order(u, str(o, "bill_no"));
			if (order == null) {
				return refuse("订单不存在");
			}
			String status = str(order, "status");
			switch (str(o, "optype")) {
				case "cancel":
					if (!status.equals("1")) {
						// the order page reads any answer but "y" as a refusal, and shows its bcode
						throw new Backend.Fail(refuse("订单已付款,不能取消"));
					}
					state(order, "0", "已取消");
					return null;
				case "confirm":
					if (!status.equals("2")) {
						return refuse("订单未发货");
					}
					state(order, "3", "已收货");
					return null;
				case "score":
					return review(u, order, o.getAsJsonArray("goods"));
				case "delete":
					// from the order list: not while the goods are on their way
					if (status.equals("2")) {
						return refuse("订单进行中,不能删除");
					}
					orders.remove(order);
					return null;
				default:
					return refuse("不支持的操作");
			}
		});
	}

	/** Records the user's review of each good of a received order, once. */
	static Object review(Users.User u, JsonObject order, JsonArray scores) {
		if (!str(order, "status").equals("3") || !str(order, "iscore").equals("0")) {
			return refuse("订单不能评价");
		}
		JsonArray lines = order.getAsJsonObject("content").getAsJsonArray("goods");
		List<JsonObject> made = new ArrayList<>();
		for (JsonElement e : scores == null ? new JsonArray() : scores) {
			JsonObject s = e.getAsJsonObject(), line = null;
			for (JsonElement l : lines) {
				if (str(l.getAsJsonObject(), "id").equals(str(s, "id"))) {
					line = l.getAsJsonObject();
				}
			}
			if (line == null) {
				return refuse("商品不在订单中");
			}
			JsonObject r = new JsonObject();
			r.addProperty("uid", u.id);
			r.addProperty("type", 3);
			r.addProperty("bill_no", str(order, "billno"));
			r.addProperty("cid", str(order, "cid"));
			r.addProperty("ctitle", str(order, "ctitle"));
			r.addProperty("clogo", str(order, "logo"));
			r.addProperty("goods_id", str(line, "type").equals("5") ? str(Mall.groupBuy(str(line, "id")), "goods_id") : str(line, "id"));
			r.addProperty("title", str(line, "title"));
			r.addProperty("dscore", s.get("dscore").getAsDouble());
			r.addProperty("sscore", s.get("sscore").getAsDouble());
			r.addProperty("ucontent", str(s, "content"));
			r.addProperty("mcontent", "");
			r.addProperty("optime", Users.now());
			made.add(r);
		}
		if (made.isEmpty()) {
			return refuse("没有评价的商品");
		}
		Users.reviews.addAll(made);
		u.reviews += made.size();
		order.addProperty("iscore", "1");
		return null;
	}

	/** The user's own order with this bill number, or null. */
	static JsonObject order(Users.User u, String billno) {
		for (JsonObject o : orders) {
			if (o.get("uid").getAsInt() == u.id && str(o, "billno").equals(billno)) {
				return o;
			}
		}
		return null;
	}

	static void state(JsonObject order, String status, String memo) {
		order.addProperty("status", status);
		order.addProperty("memo", memo);
	}

	/**
	 * The goods lines [{id, sign, type, title, pic, price, count}] of [{sign, count}] priced from the
	 * catalogue (a group buy's "t" sign as type "5" with the group buy's id, at its group price), or null
	 * when one is unknown, of another shop or has no count, or there are none.
	 */
	static JsonArray priced(JsonObject shop, JsonArray wanted) {
		if (shop == null || wanted == null || wanted.size() == 0) {
			return null;
		}
		JsonArray lines = new JsonArray();
		for (JsonElement e : wanted) {
			JsonObject w = e.getAsJsonObject();
			String sign = str(w, "sign");
			JsonObject b = sign.startsWith("t") && Mall.isGroupBuy(sign.substring(1)) ? Mall.groupBuy(sign.substring(1)) : null;
			JsonObject g = b == null ? goods(sign) : Mall.good(str(b, "goods_id"));
			int count = w.has("count") ? w.get("count").getAsInt() : 0;
			if (g == null || count <= 0 || !str(g, "canteen_id").equals(str(shop, "id"))) {
				return null;
			}
			JsonObject line = new JsonObject();
			line.addProperty("id", str(b == null ? g : b, "id"));
			line.addProperty("sign", w.get("sign").getAsString());
			line.addProperty("type", b == null ? "1" : "5");
			line.addProperty("title", str(g, "title"));
			line.addProperty("pic", str(g, "pic"));
			line.addProperty("price", (b == null ? g.get("price") : b.get("gprice")).getAsDouble());
			line.addProperty("count", count);
			lines.add(line);
		}
		return lines;
	}

	static double total(JsonArray lines) {
		double sum = 0;
		for (JsonElement e : lines) {
			sum += e.getAsJsonObject().get("price").getAsDouble() * e.getAsJsonObject().get("count").getAsInt();
		}
		return cents(sum);
	}

	/** The mall's delivery fee, none from data.json's "mall_send" freeover up. */
	static double sendmoney(double goodsmoney) {
		JsonObject rule = Backend.data.getAsJsonObject("mall_send");
		return goodsmoney >= rule.get("freeover").getAsDouble() ? 0 : rule.get("fee").getAsDouble();
	}

	static double cents(double money) {
		return Math.round(money * 100) / 100.0;
	}

	/** A good of the catalogue by its sign (or its id where it has none). */
	static JsonObject goods(String sign) {
		for (JsonElement e : Backend.data.getAsJsonArray("goods")) {
			JsonObject g = e.getAsJsonObject();
			if (String.valueOf(sign).equals(g.has("sign") ? str(g, "sign") : str(g, "id"))) {
				return g;
			}
		}
		return null;
	}

	static JsonObject canteen(String id) {
		for (JsonElement e : Backend.data.getAsJsonArray("canteens")) {
			if (str(e.getAsJsonObject(), "id").equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	static JsonObject jdata(Backend.Req req) {
		String j = req.str("jdata");
		return j == null ? new JsonObject() : JsonParser.parseString(j).getAsJsonObject();
	}

	static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	static Backend.Result refuse(String why) {
		Backend.Result r = new Backend.Result(null);
		r.bcode = why;
		return r;
	}
}
