package cn.prineza.vegetables.utils;

/**
 * 通用的常量类
 *
 */
public class CustomConstants {
	 /** 系统的应用名称 */
    public static final String APPLICATION_NAME = "myApp";

    /** 相册中初始可以选择几张图片 */
    public static final int MAX_IMAGE_SIZE = 6;
    
    /** SharedPreferences 保存所选择的图片的path */
    public static final String PREF_TEMP_IMAGES = "pref_temp_images";
}
