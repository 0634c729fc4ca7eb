/*
 * Gathers a new thread's fields: two ints, six strings and a list of TakeFilesBean picture paths.
 * Every accessor stores or returns its value as it is; no field is required or checked here.
 */
package cn.prineza.vegetables.bean.take;

import java.io.Serializable;
import java.util.List;

/**
 * jdata of a new thread.
 */
public class TakeJdataBean implements Serializable {
    /**
     * Both ints start at 0 when never set, so an unset threadtype or objid cannot be told apart
     * from an explicit 0.
     */
    private int threadtype;
    private int objid;
    private String title;
    private String mtitle;
    private String dtitle;
    private String content;
    /**
     * Held as strings, so no numeric range or format is enforced; whatever text is set is returned
     * unchanged.
     */
    private String latude;
    private String lgtude;
    private List<TakeFilesBean> files;

    public int getThreadtype() {
        return threadtype;
    }

    public void setThreadtype(int threadtype) {
        this.threadtype = threadtype;
    }

    public int getObjid() {
        return objid;
    }

    public void setObjid(int objid) {
        this.objid = objid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMtitle() {
        return mtitle;
    }

    public void setMtitle(String mtitle) {
        this.mtitle = mtitle;
    }

    public String getDtitle() {
        return dtitle;
    }

    public void setDtitle(String dtitle) {
        this.dtitle = dtitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLatude() {
        return latude;
    }

    public void setLatude(String latude) {
        this.latude = latude;
    }

    public String getLgtude() {
        return lgtude;
    }

    public void setLgtude(String lgtude) {
        this.lgtude = lgtude;
    }

    /**
     * Returns the stored list, not a copy, so changes made through it reach this bean.
     */
    public List<TakeFilesBean> getFiles() {
        return files;
    }

    public void setFiles(List<TakeFilesBean> files) {
        this.files = files;
    }
}
