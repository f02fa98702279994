/*
 * Bundles a tag, a message text, one XCPaiBean.Data object and an int indext so they travel as a
 * single value. The constructor sets all four, and each has a setter, so any field can be replaced
 * later.
 */
package cn.melnotec.app.cunfeng.main.bean;

import cn.melnotec.app.cunfeng.homepage.entity.XCPaiBean;

public class XcpMessageEvent {

    private String tag;
    private String message;

    private XCPaiBean.Data data;
    private int indext;


    /**
     * data is stored by reference, so changes made to that object elsewhere show through getData.
     */
    public XcpMessageEvent(String tag, String message, XCPaiBean.Data data , int  indext ) {
        this.tag = tag;
        this.message = message;
        this.data = data;
        this.indext = indext;
    }

    public XCPaiBean.Data getData() {
        return data;
    }


    public void setData(XCPaiBean.Data data) {
        this.data = data;
    }


    public int getIndext() {
        return indext;
    }

    public void setIndext(int indext) {
        this.indext = indext;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
