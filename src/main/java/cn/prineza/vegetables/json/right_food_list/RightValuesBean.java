package cn.prineza.vegetables.json.right_food_list;

import java.io.Serializable;

/**
 * Has no fields; nothing reads this list.
 */
public class RightValuesBean implements Serializable {

}
