package cn.prineza.vegetables.bean.shop_class;

/**
 * The goods detail: the goods fields plus its pictures, text and the shop's name.
 */
public class ShopDetailValuesBean extends ShopAllValuesBean {
    private String[] itempic;
    private String detail;
    private String cnickname;

    public String[] getItempic() {
        return itempic;
    }

    public void setItempic(String[] itempic) {
        this.itempic = itempic;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getCnickname() {
        return cnickname;
    }

    public void setCnickname(String cnickname) {
        this.cnickname = cnickname;
    }
}
