/*
 * Pairs whatever BaseResponse carries with the SettingResultBean of its own package, null until
 * setResult is called.
 */
package cn.prineza.vegetables.json.set_phone;

import cn.prineza.vegetables.bean.BaseResponse;

public class SettingPhoneResponse extends BaseResponse {

    private SettingResultBean result;

    public SettingResultBean getResult() {
        return result;
    }

    public void setResult(SettingResultBean result) {
        this.result = result;
    }

}
