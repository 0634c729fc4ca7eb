/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package cn.prineza.vegetables;

public final class Manifest { 
  public static final class permission {
    public static final String JPUSH_MESSAGE="cn.prineza.vegetables.permission.JPUSH_MESSAGE";
  }
}
