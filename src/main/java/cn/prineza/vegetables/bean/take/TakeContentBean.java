/*
 * Pairs a thread id with reply text and a list of uploaded pictures, each a TakeContentFilesBean
 * that holds only a file path.
 */
package cn.prineza.vegetables.bean.take;

import java.io.Serializable;
import java.util.List;

/**
 * jdata of a reply to a thread.
 */
public class TakeContentBean implements Serializable {
    private String tid;
    private String content;
    private List<TakeContentFilesBean> files;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Is null until setFiles runs, and returns the stored list, not a copy.
     */
    public List<TakeContentFilesBean> getFiles() {
        return files;
    }

    public void setFiles(List<TakeContentFilesBean> files) {
        this.files = files;
    }
}
