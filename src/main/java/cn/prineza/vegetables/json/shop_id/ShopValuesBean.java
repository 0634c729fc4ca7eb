/*
 * Describes one shop entry in ShopDataBean's values list, combining plain fields (strings, the
 * doubles latude, lgtude and score, and int counts) with the nested beans scoredetail, payrule and
 * sendrule and the lists acts, notices and runtime. Each accessor reads or writes its field
 * directly, with no validation and no defaults beyond Java's: null for objects and lists, 0 for
 * numbers. Lists and nested beans are stored and returned by reference, so edits made through a
 * getter's result change this object.
 */
package cn.prineza.vegetables.json.shop_id;

import java.io.Serializable;
import java.util.List;

public class ShopValuesBean implements Serializable {

    private String bdaddr;
    /**
     * bscount : 3
     * dscore : 5
     * gscount : 5
     * mscount : 5
     * sscore : 5
     */

    private ShopScoredetailBean scoredetail;
    private String content;
    private String descp;
    /**
     * Both latude and lgtude are double and start at 0.0, which a caller cannot tell apart from a
     * value explicitly set to 0.0.
     */
    private double latude;
    private double lgtude;
    private String logo;
    private int ordercount;
    /**
     * paydata : [{"paytype":"WXPAY","available":1,"payaddr":"dddddddd","paykey":"xxxx","paytext":"微信"},{"paytype":"ALIPAY","available":1,"payaddr":"dddddddd","paykey":"xxxx","paytext":"支付宝"},{"paytype":"CASHPAY","available":1,"payaddr":"dddddddd","paykey":"xxxx","paytext":"现金"}]
     * rulecontent : 欢迎新老用户，买了就是赚了！
     */

    private ShopPayruleBean payrule;
    /**
     * score is a double while the scoredetail fields are int, so 4.5 fits here but would need
     * rounding to go into dscore.
     */
    private double score;
    /**
     * sendflag is a plain int; the bean gives no meaning to its values and accepts any.
     */
    private int sendflag;
    /**
     * dtime : 24小时内
     * freeprice : 30
     * minprice : 10
     * range : 5千米
     */

    private ShopSendruleBean sendrule;
    private String tel;
    private String title;
    /**
     * asrc : 优惠
     * title : 享受9折优惠
     */

    private List<ShopActsBean> acts;
    /**
     * color : #FFF000
     * content : 老板在么
     * starttime : 2016-01-01 10:10:10
     * stext : 老板
     */

    private List<ShopNoticesBean> notices;
    /**
     * atime : 09:00-12:00
     * runtimedp : 早上
     */

    private List<ShopRuntimeBean> runtime;

    /**
     * Returns the same ShopScoredetailBean instance that was set, or null if none was.
     */
    public ShopScoredetailBean getScoredetail() {
        return scoredetail;
    }

    public void setScoredetail(ShopScoredetailBean scoredetail) {
        this.scoredetail = scoredetail;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    /**
     * Like getActs and getNotices, this returns null when its setter was never called, so callers
     * should check before iterating.
     */
    public List<ShopRuntimeBean> getRuntime() {
        return runtime;
    }

    public void setRuntime(List<ShopRuntimeBean> runtime) {
        this.runtime = runtime;
    }

    public List<ShopActsBean> getActs() {
        return acts;
    }

    public void setActs(List<ShopActsBean> acts) {
        this.acts = acts;
    }

    public List<ShopNoticesBean> getNotices() {
        return notices;
    }

    public void setNotices(List<ShopNoticesBean> notices) {
        this.notices = notices;
    }

    public String getBdaddr() {
        return bdaddr;
    }

    public void setBdaddr(String bdaddr) {
        this.bdaddr = bdaddr;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescp() {
        return descp;
    }

    public void setDescp(String descp) {
        this.descp = descp;
    }

    public double getLatude() {
        return latude;
    }

    public void setLatude(double latude) {
        this.latude = latude;
    }

    public double getLgtude() {
        return lgtude;
    }

    public void setLgtude(double lgtude) {
        this.lgtude = lgtude;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getOrdercount() {
        return ordercount;
    }

    public void setOrdercount(int ordercount) {
        this.ordercount = ordercount;
    }

    public ShopPayruleBean getPayrule() {
        return payrule;
    }

    public void setPayrule(ShopPayruleBean payrule) {
        this.payrule = payrule;
    }

    public ShopSendruleBean getSendrule() {
        return sendrule;
    }

    public void setSendrule(ShopSendruleBean sendrule) {
        this.sendrule = sendrule;
    }

    public int getSendflag() {
        return sendflag;
    }

    public void setSendflag(int sendflag) {
        this.sendflag = sendflag;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
