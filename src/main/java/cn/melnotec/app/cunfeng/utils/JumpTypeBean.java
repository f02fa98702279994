/*
 * Plain holder for a navigation target: a type code, a link address and the id of a post or
 * activity. The values are set together through the full constructor or one at a time through
 * setters. Nothing is validated, so with the empty constructor the link is null and both numbers
 * are 0.
 */
package cn.melnotec.app.cunfeng.utils;

public class JumpTypeBean {

    /**
     * 跳转标识
     * @param type
     */
    private int type;
    /**
     * 跳转地址
     * @param adv_link
     */
    private String adv_link;
    /**
     * 跳转帖子标识或者活动标识
     * @param obj_id
     */
    private int obj_id;
    public JumpTypeBean(int type, String adv_link, int obj_id) {
        this.type = type;
        this.adv_link = adv_link;
        this.obj_id = obj_id;
    }

    public JumpTypeBean() {
    }

    public int getObj_id() {
        return obj_id;
    }

    public void setObj_id(int obj_id) {
        this.obj_id = obj_id;
    }

    public int getType() {
        return type;
    }

    public String getAdv_link() {
        return adv_link;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAdv_link(String adv_link) {
        this.adv_link = adv_link;
    }
}
