/*
 * Pairs whatever BaseResponse carries with the SettingResultBean of its own package, which stays
 * null until setResult is called.
 */
package cn.prineza.vegetables.json.setting_password;

import cn.prineza.vegetables.bean.BaseResponse;

public class SettingPasswordResponse extends BaseResponse {

    private SettingResultBean result;

    public SettingResultBean getResult() {
        return result;
    }

    public void setResult(SettingResultBean result) {
        this.result = result;
    }

}
