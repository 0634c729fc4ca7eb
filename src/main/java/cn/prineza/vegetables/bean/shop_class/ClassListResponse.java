/*
 * BaseResponse subclass whose result leads through ClaResultBean and ClaDataBean to a list of
 * ClaValuesBean.
 */
package cn.prineza.vegetables.bean.shop_class;

import cn.prineza.vegetables.bean.BaseResponse;

public class ClassListResponse extends BaseResponse {
    private ClaResultBean result;

    public ClaResultBean getResult() {
        return result;
    }

    public void setResult(ClaResultBean result) {
        this.result = result;
    }
}
