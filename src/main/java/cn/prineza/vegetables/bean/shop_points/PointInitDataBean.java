/*
 * Groups an int uintegral, a PointInitIntegraldataBean and a list of PointInitUaddrBean, and is
 * the data inside PointInitResultBean.
 */
package cn.prineza.vegetables.bean.shop_points;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:兑换积分初始化接口data
 */

public class PointInitDataBean implements Serializable {
    /**
     * Defaults to 0 and is not computed from integraldata.
     */
    private int uintegral;
    private PointInitIntegraldataBean integraldata;
    /**
     * Null until setUaddr; the list given is stored itself, so later edits to it show through
     * getUaddr.
     */
    private List<PointInitUaddrBean> uaddr;

    public int getUintegral() {
        return uintegral;
    }

    public void setUintegral(int uintegral) {
        this.uintegral = uintegral;
    }

    public PointInitIntegraldataBean getIntegraldata() {
        return integraldata;
    }

    public void setIntegraldata(PointInitIntegraldataBean integraldata) {
        this.integraldata = integraldata;
    }

    public List<PointInitUaddrBean> getUaddr() {
        return uaddr;
    }

    public void setUaddr(List<PointInitUaddrBean> uaddr) {
        this.uaddr = uaddr;
    }
}
