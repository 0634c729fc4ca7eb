package cn.prineza.vegetables.json.take_init;

import java.io.Serializable;

/**
 * A kind of thread that a post can be filed under.
 */
public class TakeThreadtypeBean implements Serializable {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
