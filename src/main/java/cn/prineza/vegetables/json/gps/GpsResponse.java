/*
 * Pairs whatever BaseResponse carries with one GpsResultBean result, which stays null until
 * setResult is called.
 */
package cn.prineza.vegetables.json.gps;

import cn.prineza.vegetables.bean.BaseResponse;

public class GpsResponse extends BaseResponse {

    private GpsResultBean result;

    public GpsResultBean getResult() {
        return result;
    }

    public void setResult(GpsResultBean result) {
        this.result = result;
    }

}
