package cn.prineza.vegetables.bean;

import java.io.Serializable;

/**
 * One entry of a shop's saved cart in TakeFoodChangeSaveBean; the code reads no field of it.
 */
public class TakeFoodChangeBean implements Serializable {
}
