/*
 * Adds brand presentation data to what FineValuesBean holds, with plain accessors and no checks.
 */
package cn.prineza.vegetables.bean.shop_class;

/**
 * The brand shown above its goods: logo, pictures and text.
 */
public class ShopFineBrandBean extends FineValuesBean {
    private String logo;
    private String[] itempic;
    private String content;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Hands back the stored array, not a copy, so writing into it alters this brand's pictures.
     */
    public String[] getItempic() {
        return itempic;
    }

    public void setItempic(String[] itempic) {
        this.itempic = itempic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
