/*
 * Holds shared string constants whose values equal their field names, except SHOWS, whose value is
 * "CHANGE_POPU". Callers should use these fields rather than retyping the literals, so that a
 * value changed here stays consistent everywhere.
 */
package cn.prineza.vegetables.utils;

public class Constant {

	public static final  String SHOWS = "CHANGE_POPU";

	public static final  String IS_TAKE = "IS_TAKE";
	public static final  String ADDRINFO = "ADDRINFO";
	public static final  String ADDRSHOP = "ADDRSHOP";
	public static final  String IS_WX = "IS_WX";
	public static final  String PACK_POPU = "PACK_POPU";
	public static final  String COOK_POSITION = "COOK_POSITION";
	public static final  String SHOP_ORDER = "SHOP_ORDER";
	public static final  String SHOP_STATE = "SHOP_STATE";
	public static final  String SHOP_PACK = "SHOP_PACK";
	public static final  String SHOP_INIT = "SHOP_INIT";
	public static final  String SHOP_LOVE = "SHOP_LOVE";


	public static final  String UP_MONEY = "UP_MONEY";
	public static final  String DOWN_MONEY = "DOWN_MONEY";

}
