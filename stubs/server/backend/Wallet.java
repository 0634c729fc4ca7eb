// Part of the stand-in for the app's backend, which cannot be had (see Backend.java).
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.prineza.vegetables.url.UrlHelper;

/**
 * The stand-in's wallet endpoints: the totals, the recharge and spending histories (Users.recharges and
 * Users.spending), and recharge bills, which credit the balance once their payment is confirmed.
 */
public class Wallet {

	/** A recharge bill: who, how much, how, and whether it was paid. */
	static class Bill {
		String payid;
		int uid;
		double amount;
		String paytype;
		boolean paid;
	}

	static final Map<String, Bill> bills = new HashMap<>();

	/** PUT_MONEY's answer: the bill and what the payment app needs to pay it. */
	static class Pay extends Backend.Result {
		String payid, paytype, payinfo, appid, partnerid, prepayid, packages, noncestr, timestamp, sign;

		Pay() {
			super(null);
		}
	}

	/** MONEY's answer: the totals recharged and spent. */
	static class Totals extends Backend.Result {
		String recharge, consume;

		Totals() {
			super(null);
		}
	}

	static void register() {
		Backend.on(UrlHelper.MONEY, req -> {
			int uid = req.user().id;
			Totals t = new Totals();
			t.recharge = String.format("%.2f", sum(Users.recharges, uid));
			t.consume = String.format("%.2f", sum(Users.spending, uid));
			return t;
		});
		Backend.on(UrlHelper.MONEY_COOK, req -> Home.page(mine(Users.recharges, req.user().id), req.num("cp", 1)));
		Backend.on(UrlHelper.DOWN_MONEY, req -> Home.page(mine(Users.spending, req.user().id), req.num("cp", 1)));

		// {jdata: {paymoney, paytype: alipay | wxpay}}: a new unpaid bill
		Backend.on(UrlHelper.PUT_MONEY, req -> {
			Users.User u = req.user();
			JsonObject j = Backend.GSON.fromJson(String.valueOf(req.str("jdata")), JsonObject.class);
			double amount;
			try {
				amount = Double.parseDouble(j.get("paymoney").getAsString());
			} catch (RuntimeException e) {
				throw new Backend.Fail("充值金额无效");
			}
			String type = j.has("paytype") ? j.get("paytype").getAsString() : "";
			if (!(amount > 0) || !(type.equals("alipay") || type.equals("wxpay"))) {
				throw new Backend.Fail(amount > 0 ? "支付方式无效" : "充值金额无效");
			}
			Bill b = new Bill();
			b.payid = "R" + (bills.size() + 1001);
			b.uid = u.id;
			b.amount = Math.round(amount * 100) / 100.0;
			b.paytype = type;
			bills.put(b.payid, b);
			Pay p = new Pay();
			p.payid = b.payid;
			p.paytype = type;
			if (type.equals("alipay")) {
				p.payinfo = String.format("out_trade_no=\"%s\"&subject=\"recharge\"&total_fee=\"%.2f\"", b.payid, b.amount);
			} else {
				p.appid = "WX_APP_ID_PLACEHOLDER";
				p.partnerid = "1000000001";
				p.prepayid = "wx" + b.payid;
				p.packages = "Sign=WXPay";
				p.noncestr = Integer.toHexString(b.payid.hashCode());
				p.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
				p.sign = Integer.toHexString((p.prepayid + p.noncestr + p.timestamp).hashCode()).toUpperCase();
			}
			return p;
		});

		// {uparam: payid, result: the payment app's result}: the bill is paid, so the balance is credited once
		Backend.on(UrlHelper.PUT_MONEY_ALIPAY, req -> {
			Users.User u = req.user();
			Bill b = bills.get(req.str("uparam"));
			if (b == null || b.uid != u.id) {
				throw new Backend.Fail("账单不存在");
			}
			if (b.paid) {
				throw new Backend.Fail("账单已支付");
			}
			b.paid = true;
			Users.recharge(u, b.amount, b.paytype);
			return null;
		});
	}

	static double sum(List<JsonObject> records, int uid) {
		double s = 0;
		for (JsonObject r : records) {
			if (r.get("uid").getAsInt() == uid) {
				s += r.get("paymoney").getAsDouble();
			}
		}
		return s;
	}

	/** The user's records, newest first. */
	static List<JsonObject> mine(List<JsonObject> records, int uid) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject r : records) {
			if (r.get("uid").getAsInt() == uid) {
				l.add(r);
			}
		}
		Collections.reverse(l);
		return l;
	}
}
