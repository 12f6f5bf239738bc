/*
 * Public-field record wrapping one ContentBean entry plus an otherLink string. Every value is
 * stored as text, including ids and count-like fields, and there is no validation.
 */
package cn16163.waqu.model;

public class NewsDetailsInfo {

    public ContentBean content;
    public String otherLink;

    public static class ContentBean {
        public String befrom;
        public String classname;
        /**
         * diggdown, diggtop, onclick and plnum are strings, so any arithmetic on them needs
         * parsing first.
         */
        public String diggdown;
        public String diggtop;
        public String id;
        public String keyboard;
        public String keyid;
        public String newstext;
        public String newstime;
        public String notimg;
        public String onclick;
        public String plnum;
        public String reptitle;
        public String smalltext;
        public String title;
        public String titlepic;
        public String titleurl;
        public String username;
        public String classid;
        public String page;
        public String classurl;
    }
}
