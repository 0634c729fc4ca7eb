package cn.prineza.vegetables.bean.shop_class;

/**
 * One sub category, with its picture.
 */
public class ClsRightValuesBean extends ClsLeftValuesBean {
    private String pic;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
