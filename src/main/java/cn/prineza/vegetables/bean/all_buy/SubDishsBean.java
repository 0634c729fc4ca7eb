package cn.prineza.vegetables.bean.all_buy;

import cn.prineza.vegetables.bean.dishs.FoodDishBean;

/**
 * One dish of a group order submission: a FoodDishBean plus its id, name and price.
 */
public class SubDishsBean extends FoodDishBean {
    private int id;
    private String name;
    private double money;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
