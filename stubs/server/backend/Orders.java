package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import cn.prineza.vegetables.url.UrlHelper;

/**
 * The stand-in's my orders, my reviews and my favourites endpoints: the user's own chef bookings
 * (Cook.bookings), seat bookings (Seat.bookings) and mall orders (MallOrders.orders), newest first and
 * paged, and the reviews the user wrote (Users.reviews) of one kind. A list row's memo is the text of
 * the order's state, which the rows show beside the shop.
 */
public class Orders {

	/** Chef booking states (Cook): 1 placed, 2 taken, 3 the chef came, 4 reviewed, 5 cancelled. */
	static final String[] COOK_STATES = {"", "已下单", "已接单", "已上门", "已完成", "已取消"};
	/** Seat booking states (Seat): 0 cancelled, 1 awaiting payment, 2 paid, 3 dined, 4 done. */
	static final String[] SEAT_STATES = {"已取消", "待支付", "已预订", "已就餐", "已完成"};

	static void register() {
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
