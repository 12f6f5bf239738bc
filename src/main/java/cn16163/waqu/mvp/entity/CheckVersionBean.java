/*
 * version and downUrl default to empty strings, while content starts as null.
 */
package cn16163.waqu.mvp.entity;

public class CheckVersionBean {

    public String version = "";
    public String content;
    public String downUrl = "";
}
