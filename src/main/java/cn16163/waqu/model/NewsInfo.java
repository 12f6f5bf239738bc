/*
 * Flat public-field record for one news list entry, with every value held as a string.
 */
package cn16163.waqu.model;

import java.util.List;

public class NewsInfo {
    public String befrom;
    public String classid;
    public String classname;
    public String classurl;
    public String diggdown;
    public String diggtop;
    public String id;
    public String newstime;
    public String notimg;
    public String onclick;
    public String page;
    public String pic1;
    public String pic2;
    public String plnum;
    public String reptitle;
    public String smalltext;
    public String table;
    public String title;
    public String titlepic;
    public String titlepicurl;
    public String titleurl;
    public String username;

    /**
     * Being transient keeps prcs out of Java serialization and out of serializers that honor the
     * modifier; it stays null until code fills it.
     */
    public transient List<String> prcs = null;//自定义字段，不参与序列化
}
