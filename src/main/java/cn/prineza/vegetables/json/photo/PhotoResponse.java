/*
 * Pairs whatever BaseResponse carries with one PhotoResultBean result, which stays null until
 * setResult is called.
 */
package cn.prineza.vegetables.json.photo;

import cn.prineza.vegetables.bean.BaseResponse;

public class PhotoResponse extends BaseResponse {

    private PhotoResultBean result;

    public PhotoResultBean getResult() {
        return result;
    }

    public void setResult(PhotoResultBean result) {
        this.result = result;
    }

}
