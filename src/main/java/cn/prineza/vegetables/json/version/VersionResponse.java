/*
 * Response envelope from BaseResponse whose result field holds a VersionResultBean, read and
 * replaced through the accessors.
 */
package cn.prineza.vegetables.json.version;

import cn.prineza.vegetables.bean.BaseResponse;

public class VersionResponse extends BaseResponse {

    private VersionResultBean result;

    public VersionResultBean getResult() {
        return result;
    }

    public void setResult(VersionResultBean result) {
        this.result = result;
    }

}
