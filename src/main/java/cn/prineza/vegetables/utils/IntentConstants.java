package cn.prineza.vegetables.utils;

/**
 * 组件间传递数据用到的常量类
 *
 */
public class IntentConstants {
  /** [相册]图片列表, ArrayList<String> */
  public static final String EXTRA_IMAGE_LIST = "image_list";

  /** [预览]当前第几张图片的position Integer */
  public static final String EXTRA_CURRENT_IMG_POSITION = "current_img_position";

  /** [预览]当前目录的名称，为了从预览返回到相册 String */
  public static final String EXTRA_BUCKET_NAME = "buck_name";
  
  /** [预览]当前页面还可以添加的图片数量 */
  public static final String EXTRA_CAN_ADD_IMAGE_SIZE = "can_add_image_size";
}
