/*
 * Immutable record of four strings, set once in the constructor and read only through getters;
 * money is text, not a number.
 */
package cn16163.waqu.mvp.entity;

public class Paihang {
    private String name;
    private String headimgurl;
    private String money;
    private String remark;

    /**
     * Arguments are stored exactly as given, with no null checks.
     */
    public Paihang(String name, String headimgurl, String money, String remark) {
        this.name = name;
        this.headimgurl = headimgurl;
        this.money = money;
        this.remark = remark;
    }

    public String getName() {
        return name;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getMoney() {
        return money;
    }

    public String getRemark() {
        return remark;
    }
}
