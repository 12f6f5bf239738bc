/*
 * Mutable holder for one ad's fields, all kept as plain strings with no parsing or checks. Each
 * getter returns exactly what its setter stored, and every field is null until set.
 */
package cn16163.waqu.model;

public class CustomeAdBean {
    private String adid;
    private String details;
    /**
     * Start and end times are held as text, and nothing here compares or validates them, so
     * callers must parse them before any time comparison.
     */
    private String endtime;
    /**
     * picur2 and picurl are separate fields with their own accessors, and neither falls back to
     * the other when one is null.
     */
    private String picur2;
    private String picurl;
    private String starttime;
    private String title1;
    private String url;

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public String getPicur2() {
        return picur2;
    }

    public void setPicur2(String picur2) {
        this.picur2 = picur2;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getTitle1() {
        return title1;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
