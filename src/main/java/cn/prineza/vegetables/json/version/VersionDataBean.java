/*
 * Holds the newest-version record as plain fields; the class itself makes no update decision and
 * checks nothing.
 */
package cn.prineza.vegetables.json.version;

import java.io.Serializable;

/**
 * The newest app version. install 1, or a running version below minCode, makes the update a must.
 */
public class VersionDataBean implements Serializable {

    private int versionCode;
    /**
     * Both codes are ints with no order check, so a minCode above versionCode is kept as given;
     * unset values read 0.
     */
    private int minCode;
    private int install;
    /**
     * url is text only; nothing here opens or checks it.
     */
    private String url;
    private String content;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getMinCode() {
        return minCode;
    }

    public void setMinCode(int minCode) {
        this.minCode = minCode;
    }

    public int getInstall() {
        return install;
    }

    public void setInstall(int install) {
        this.install = install;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
