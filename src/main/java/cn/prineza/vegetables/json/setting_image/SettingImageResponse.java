/*
 * Pairs whatever BaseResponse carries with one SettingImageBean result, which stays null until
 * setResult is called on it.
 */
package cn.prineza.vegetables.json.setting_image;

import cn.prineza.vegetables.bean.BaseResponse;

public class SettingImageResponse extends BaseResponse {

    private SettingImageBean result;

    public SettingImageBean getResult() {
        return result;
    }

    public void setResult(SettingImageBean result) {
        this.result = result;
    }

}
