/*
 * Holds the server endpoint addresses the app calls, as static strings grouped by feature: common
 * services, canteens and dishes, user accounts and orders, discussion threads, chef orders, the
 * mall, seat booking, recharge, group ordering and sharing. Every endpoint is the base URL
 * followed by a relative path that starts with "mobile/" and has no leading slash, so the join is
 * plain concatenation. For a base "B/", SEAT_INIT becomes "B/mobile/seat/init". The class has no
 * methods or instances, and callers read the fields directly.
 */
package cn.prineza.vegetables.url;

/**
 * Only URL is final; every endpoint field is a plain public static String, so code elsewhere can
 * reassign one at runtime and all later readers see the new value. Payment paths come in wxpay and
 * alipay pairs for each flow: user orders, chef orders, mall orders, seat orders and recharge.
 * TAKE_SHOP_LIST and MY_TAKE hold the same path in separate fields, so editing one leaves the
 * other unchanged.
 */
public class UrlHelper {
    /**
     * Read once when this class loads, from the system property "shop.api.url", with the given
     * address as its default. It is not a compile-time constant, so classes that read
     * UrlHelper.URL read it at runtime. Each endpoint below is built from it when the class loads.
     * It must still end in "/" to keep the path joins valid.
     */
    public static final String URL = System.getProperty("shop.api.url", "https://www.shop-api.example/");
    //检查升级
    public static String VERSION = URL + "mobile/common/version/android";
    // 获取gps定位的地址
    public static String GPS = URL + "mobile/common/lbs";
    // 启动页轮播
    public static String PIC = URL + "mobile/common/adv";
    // 饭堂列表
    public static String FOOD = URL + "mobile/merchant/canteen";
    // 饭堂里的饭列表
    public static String FOOD_LIST = URL + "mobile/merchant/dish/all";
    // 手机号验证码
    public static String PHONE_CODE = URL + "mobile/common/pcode";
    // 注册
    public static String REGISTER = URL + "mobile/user/noauth/reg";
    // 登陆
    public static String LOGIN = URL + "mobile/user/noauth/login";
    // 登出
    public static String LOGOUT = URL + "mobile/user/noauth/logout";
    // 个人信息
    public static String INFO = URL + "mobile/user/info";
    // 设置昵称
    public static String SET_INFO = URL + "mobile/user/info/update";
    // 找回密码
    public static String SET_PWD = URL + "mobile/user/noauth/password";
    // 头像图标上传
    public static String UP_FILE = URL + "mobile/common/upload";
    //饭厅搜索
    public static String SHOP_SEARCH = URL + "mobile/common/search";
    //饭厅饭详细
    public static String FOOD_INFO = URL + "mobile/merchant/dish/detail";
    //查看所有评价
    public static String SHOP_TAKE = URL + "mobile/merchant/score/list";
    //收藏和取消收藏
    public static String FOOD_FAV = URL + "mobile/user/fav/oper";
    //新增地址
    public static String ADD_ADD = URL + "mobile/user/addr/oper";
    //地址列表
    public static String ADD_LIST = URL + "mobile/user/addr/list";
    //收藏列表
    public static String FAV_LIST = URL + "mobile/user/fav/list";
    //中华聊天地列表
    public static String TAKE_SHOP = URL + "mobile/thread/list";
    //我的主题列表
    public static String TAKE_SHOP_LIST = URL + "mobile/user/thread/list";
    //发布帖子入口
    public static String TAKE_INIT = URL + "mobile/user/thread/init";
    //发布帖子
    public static String TAKE_UP = URL + "mobile/user/thread/add";
    //主题详细
    public static String TAKE_DETAIL = URL + "mobile/thread/detail";
    //跟贴列表
    public static String TAKE_LIST = URL + "mobile/thread/detail/posts";
    //跟贴发布
    public static String TAKE_SEND = URL + "mobile/user/thread/addposts";
    //主题点赞和取消点赞
    public static String TAKE_GOOD = URL + "mobile/user/thread/opzan";
    //跟贴点赞和取消点赞
    public static String DETAIL_GOOD = URL + "mobile/user/thread/posts/opzan";
    //我的主题列表
    public static String MY_TAKE = URL + "mobile/user/thread/list";
    //更多点赞
    public static String MORE_GOOD = URL + "mobile/thread/detail/zans";
    //订餐入口
    public static String ORDER_INIT = URL + "mobile/user/order/init";
    //饭堂订单
    public static String UP_ORDER = URL + "mobile/user/order/add";
    //订单详细
    public static String ORDER_DETAIL = URL + "mobile/user/order/detail";
    //订单轨迹
    public static String ORDER_LOGS = URL + "mobile/user/order/logs";
    //订单管理
    public static String ORDER_MANAGER = URL + "mobile/user/order/list";
    //订单设置
    public static String ORDER_SETTING = URL + "mobile/user/order/oper";
    //投诉和建议
    public static String IDEAL_UP = URL + "mobile/user/fback";
    //通知列表
    public static String NOTICE_LIST = URL + "mobile/user/notice/list";
    //创建微信支付订单
    public static String WXPAY = URL + "mobile/user/order/wxpay";
    //创建支付宝支付订单
    public static String ALIPAY = URL + "mobile/user/order/alipay";
    //极光推送注册
    public static String JIGUAN = URL + "mobile/user/jpush";
    //大厨正在做的菜
    public static String COOK_FOOD = URL + "mobile/chef/cooking/list";
    //厨师列表
    public static String COOK_LIST = URL + "mobile/chef/list";
    //厨房入口
    public static String COOK_INIT = URL + "mobile/chef/order/init";
    //新增厨房
    public static String COOK_ORDER = URL + "mobile/chef/order/add";
    //订单详细
    public static String COOK_DETIAIL = URL + "mobile/chef/order/detail";
    //创建微信支付订单
    public static String COOK_WX = URL + "mobile/chef/order/wxpay";
    //创建支付宝支付订单
    public static String COOK_ALIPAY = URL + "mobile/chef/order/alipay";
    //厨房管理
    public static String COOK_SETTING = URL + "mobile/chef/order/oper";
    //厨房管理列表
    public static String COOK_ORDER_LIST = URL + "mobile/chef/order/list";
    //商城分类左边
    public static String SHOP_LEFT = URL + "mobile/mall/pclassify";
    //商城分类右边
    public static String SHOP_RIGHT = URL + "mobile/mall/cclassify";
    //商城分类右边商品列表
    public static String SHOP_LIST = URL + "mobile/mall/cclassify/goods";
    //商品详细
    public static String SHOP_INFO = URL + "mobile/mall/cclassify/goods/info";
    //商城下单入口
    public static String SHOP_INIT = URL + "mobile/mall/goods/order/init";
    //商城下单
    public static String SHOP_UP = URL + "mobile/mall/goods/order/add";
    //创建微信支付订单
    public static String SHOP_WX = URL + "mobile/mall/goods/order/wxpay";
    //创建支付宝支付订单
    public static String SHOP_ALIPAY = URL + "mobile/mall/goods/order/alipay";
    //商城订单详细
    public static String SHOP_DETAIL = URL + "mobile/mall/goods/order/detail";
    //商城订单设置
    public static String SHOP_SETTING = URL + "mobile/mall/goods/order/oper";
    //商城订单管理
    public static String SHOP_ORDER = URL + "mobile/mall/goods/order/list";
    //商城专题列表
    public static String SHOP_TOPIC = URL + "mobile/mall/topic";
    //商城专题商品列表
    public static String SHOP_GOODS = URL + "mobile/mall/topic/goods";
    //商城健康一购
    public static String SHOP_HEALTH = URL + "mobile/mall/healthy/goods";
    //商城精品品牌
    public static String SHOP_FINE = URL + "mobile/mall/brand";
    //商城精品品牌商品列表
    public static String SHOP_FINE_DETAIL = URL + "mobile/mall/brand/goods";
    //商城全团购
    public static String SHOP_ALLBUY = URL + "mobile/mall/groupbuy";
    //商城全团购详细
    public static String SHOP_ALLBUY_INFO = URL + "mobile/mall/groupbuy/goods/info";
    //商城九分钟
    public static String SHOP_NINE = URL + "mobile/mall/nine";
    //商城疯狂秒杀
    public static String SHOP_BERSERK = URL + "mobile/mall/berserk";
    //商城积分兑换
    public static String SHOP_POINTS = URL + "mobile/mall/integral";
    //积分兑换商品列表
    public static String POINTS_LIST = URL + "mobile/mall/integral/goods";
    //积分兑换商品列表详细
    public static String POINTS_INFO = URL + "mobile/mall/integral/goods/info";
    //商城积分兑换下单初始化
    public static String POINTS_INIT = URL + "mobile/mall/integral/init";
    //商城积分兑换兑换
    public static String POINTS_UP = URL + "mobile/mall/integral/goods/add";
    //我的积分
    public static String MY_POINTS = URL + "mobile/mall/integral/myintegral";
    //积分机制说明
    public static String POINTS_NOTES = URL + "mobile/mall/integral/exchange";
    //积分机制说明
    public static String POINTS_NOTES_INFO = URL + "mobile/mall/integral/exchange/info";
    //饭厅商品列表
    public static String FOOD_SHOP = URL + "mobile/mall/canteen/goods";
    //商城今日选择
    public static String TODAY_CHOOSE = URL + "mobile/mall/theme";
    //商城今日列表
    public static String TODAY_LIST = URL + "mobile/mall/theme/goods";
    //查询食堂可用
    public static String HOME_SEAT = URL + "mobile/seat/canteen";
    //订座宣传信息
    public static String HOME_INFO = URL + "mobile/seat";
    //订座初始化
    public static String SEAT_INIT = URL + "mobile/seat/init";
    //创建订座订单
    public static String SEAT_UP = URL + "mobile/seat/order/add";
    //创建支付宝支付订单
    public static String SEAT_ALIPAY = URL + "mobile/seat/order/alipay";
    //创建微信支付订单
    public static String SEAT_WXPAY = URL + "mobile/seat/order/wxpay";
    //订座订单详细
    public static String SEAT_DETAIL = URL + "mobile/seat/order/detail";
    //订单管理列表
    public static String SEAT_LIST = URL + "mobile/seat/order/list";
    //订座订单管理
    public static String SEAT_SETTING = URL + "mobile/seat/order/oper";
    // 启动页轮播
    public static String VIEWPAGER = URL + "mobile/ad";
    //充值入口
    public static String PUT_MONEY = URL + "mobile/recharge";
    //创建微信支付订单
    public static String PUT_MONEY_WX = URL + "mobile/recharge/wxpay";
    //创建支付宝支付订单
    public static String PUT_MONEY_ALIPAY = URL + "mobile/recharge/alipay";
    // 开团or参团
    public static String ALL_CODE = URL + "mobile/merchant/splitjoint";
    // 拼团详情
    public static String ALL_INFO = URL + "mobile/merchant/splitjoint/list";
    // 确认参团或开团
    public static String ALL_UP = URL + "mobile/merchant/splitjoint/confirm";
    // 参团添加新菜
    public static String ALL_ADD = URL + "mobile/merchant/splitjoint/dish/add";
    // 客服进团
    public static String ALL_INTO = URL + "mobile/merchant/splitjoint/add";
    // 拼团删菜
    public static String ALL_DEL = URL + "mobile/merchant/splitjoint/dish/delete";
    // 断团
    public static String ALL_CLOSE = URL + "mobile/merchant/splitjoint/close";
    // 厨房接单
    public static String ALL_COOK = URL + "mobile/merchant/splitjoint/log/list";
    // 支付组的订单
    public static String ALL_PAY = URL + "mobile/merchant/splitjoint/pay";
    // 搜索
    public static String SHOP_SEAR = URL + "mobile/mall/goods/list";
    //分享信息
    public static String SHARE_INFO = URL + "mobile/share/info";
    //饭钱列表
    public static String MONEY_COOK = URL + "mobile/recharge/list";
    //花费饭钱
    public static String DOWN_MONEY = URL + "mobile/user/consume";
    // 商品评价
    public static String SHOP_TALK = URL + "mobile/mall/goods/score";
    // 我的饭金额
    public static String MONEY = URL + "mobile/user/moneycount";
    // 饭堂评价
    public static String PINGJIA = URL + "mobile/user/pj/list";
}
