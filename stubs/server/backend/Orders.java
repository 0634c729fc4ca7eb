// Part of the stand-in for the app's backend, which cannot be had (see Backend.java).
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import cn.prineza.vegetables.url.UrlHelper;

/**
 * The stand-in's my orders, my reviews and my favourites endpoints: the user's own canteen orders
 * (Canteen.orders), chef bookings (Cook.bookings), seat bookings (Seat.bookings) and mall orders
 * (MallOrders.orders), newest first and paged; deleting a canteen order; the reviews the user wrote
 * (Users.reviews) of one kind; the user's favourite canteens (Canteen.favourites). A list row's memo is
 * the text of the order's state, which the rows show beside the shop.
 */
public class Orders {

	/** Canteen order states (Canteen): 0 cancelled, 1 waiting for the canteen, 2 taken, 3 on its way or ready, 4 done. */
	static String canteenState(JsonObject o) {
		switch (o.get("status").getAsInt()) {
			case 0:
				return "订单撤销";
			case 1:
				return "等待商家接单";
			case 2:
				return "等待商家配送";
			case 3:
				return o.get("sendtype").getAsInt() == 1 ? "配送中" : "自取中";
			default:
				return "订单完成";
		}
	}

	/** Chef booking states (Cook): 1 placed, 2 taken, 3 the chef came, 4 reviewed, 5 cancelled. */
	static final String[] COOK_STATES = {"", "已下单", "已接单", "已上门", "已完成", "已取消"};
	/** Seat booking states (Seat): 0 cancelled, 1 awaiting payment, 2 paid, 3 dined, 4 done. */
	static final String[] SEAT_STATES = {"已取消", "待支付", "已预订", "已就餐", "已完成"};

	static void register() {
		Backend.on(UrlHelper.ORDER_MANAGER, req -> {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject o : mine(Canteen.orders, req.user())) {
				JsonObject row = o.deepCopy();
				row.remove("logs");
				row.addProperty("memo", canteenState(o));
				rows.add(row);
			}
			return Home.page(rows, req.num("cp", 1));
		});
		// from the order list: a cancelled or finished order; not one the canteen still has to see to
		Canteen.orderOps.put("delete", (u, o, jdata) -> {
			Backend.Result r = new Backend.Result(null);
			int status = o.get("status").getAsInt();
			if (status != 0 && status != 4) {
				r.bcode = "订单进行中,不能删除";
				return r;
			}
			Canteen.orders.remove(o);
			return r;
		});
		Backend.on(UrlHelper.COOK_ORDER_LIST, req -> {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject b : mine(Cook.bookings, req.user())) {
				JsonObject row = b.deepCopy();
				row.addProperty("memo", COOK_STATES[b.get("status").getAsInt()]);
				rows.add(row);
			}
			return Home.page(rows, req.num("cp", 1));
		});
		Backend.on(UrlHelper.SEAT_LIST, req -> {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject b : mine(Seat.bookings, req.user())) {
				JsonObject row = b.deepCopy();
				row.addProperty("memo", SEAT_STATES[b.get("status").getAsInt()]);
				rows.add(row);
			}
			return Home.page(rows, req.num("cp", 1));
		});
		Backend.on(UrlHelper.SHOP_ORDER, req -> Home.page(mine(MallOrders.orders, req.user()), req.num("cp", 1)));
		// type: 1 canteen orders, 2 chef bookings, 3 mall orders
		Backend.on(UrlHelper.PINGJIA, req -> {
			Users.User u = req.user();
			String type = req.str("type");
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject r : mine(Users.reviews, u)) {
				if (r.get("type").getAsString().equals(type)) {
					rows.add(r);
				}
			}
			return Home.page(rows, req.num("cp", 1));
		});
		// the favourite canteens, the last added first, with their distance from (la, lg) where the app knows it
		Backend.on(UrlHelper.FAV_LIST, req -> {
			Users.User u = req.user();
			String la = req.str("la"), lg = req.str("lg");
			List<JsonObject> rows = new ArrayList<>();
			for (int id : Canteen.favourites.getOrDefault(u.id, new LinkedHashSet<>())) {
				JsonObject c = Canteen.canteen(id), row = new JsonObject();
				for (String k : new String[] {"id", "title", "logo", "descp", "bdaddr", "latude", "lgtude", "ordercount",
						"score", "sendflag", "sendrule", "acts"}) {
					row.add(k, c.get(k));
				}
				if (la != null && !la.isEmpty() && lg != null && !lg.isEmpty()) {
					row.addProperty("distance", String.format("%.1fkm", Home.distance(Double.parseDouble(la),
							Double.parseDouble(lg), c.get("latude").getAsDouble(), c.get("lgtude").getAsDouble())));
				} else {
					row.addProperty("distance", "");
				}
				rows.add(0, row);
			}
			return Home.page(rows, req.num("cp", 1));
		});
	}

	/** The user's own records of a list kept oldest first, newest first. */
	static List<JsonObject> mine(List<JsonObject> all, Users.User u) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject o : all) {
			if (o.get("uid").getAsInt() == u.id) {
				rows.add(0, o);
			}
		}
		return rows;
	}
}
