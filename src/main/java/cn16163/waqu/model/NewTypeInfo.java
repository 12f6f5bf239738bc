/*
 * Public-field record pairing one BclassBean entry with a sonclass string.
 */
package cn16163.waqu.model;

public class NewTypeInfo {

    public BclassBean bclass;
    public String sonclass;

    public static class BclassBean {
        public String bclassid;
        public String bclassname;
        public String tbname;
    }
}
