/*
 * Serializable pair of a bcode string and a nested VersionDataBean. Both fields stay null until
 * set, so callers must check data before reading version details from it.
 */
package cn.prineza.vegetables.json.version;

import java.io.Serializable;

public class VersionResultBean implements Serializable {

    private String bcode;
    private VersionDataBean data;

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public VersionDataBean getData() {
        return data;
    }

    public void setData(VersionDataBean data) {
        this.data = data;
    }
}
