/*
 * Static lists of CustomeAdBean, one field per ad type. Each stays null until something assigns it
 * and is shared by reference, so readers must check for null and see every later change to the
 * list.
 */
package cn16163.waqu.common;

import cn16163.waqu.model.CustomeAdBean;

import java.util.List;

/**
 * Custom ads by type, filled by EasyMakeMoneyActivity from the ad list and read by the
 * make-money screens.
 */
public class Constants {
    public static List<CustomeAdBean> AD_TYPE_3;
    public static List<CustomeAdBean> AD_TYPE_4;
    public static List<CustomeAdBean> AD_TYPE_5;
    public static List<CustomeAdBean> AD_TYPE_7;
    public static List<CustomeAdBean> AD_TYPE_8;
    public static List<CustomeAdBean> AD_TYPE_12;
    public static List<CustomeAdBean> AD_TYPE_13;
    public static List<CustomeAdBean> AD_TYPE_14;
}
