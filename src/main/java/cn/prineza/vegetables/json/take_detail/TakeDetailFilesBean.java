/*
 * Holds the path of one thread picture as text; it is stored as given and never checked or loaded
 * here.
 */
package cn.prineza.vegetables.json.take_detail;

import java.io.Serializable;

/**
 * A picture of a thread.
 */
public class TakeDetailFilesBean implements Serializable {

    private String filepath;

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

}
