package cn.prineza.vegetables.bean.take;

import java.io.Serializable;

/**
 * One picture of a thread, by its uploaded path.
 */
public class TakeFilesBean implements Serializable {
    private String filepath;

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }
}
