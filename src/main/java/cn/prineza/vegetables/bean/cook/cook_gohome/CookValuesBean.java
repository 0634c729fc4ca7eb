/*
 * Carries only the dish title, a string that stays null until setTitle runs.
 */
package cn.prineza.vegetables.bean.cook.cook_gohome;

import java.io.Serializable;

/**
 * One dish a chef can cook.
 */
public class CookValuesBean implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
