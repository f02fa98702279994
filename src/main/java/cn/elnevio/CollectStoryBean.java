/*
 * Flat record of id, icon, title and time, with no code or data wrapper; time is the only field
 * that has a setter.
 */
package cn.elnevio;

public class CollectStoryBean {

    private int id;
    private String icon;
    private String title;
    private String time;

    public int getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    /**
     * Replaces time in place, so every holder of this instance sees the new value.
     */
    public void setTime(String time) {
        this.time = time;
    }
}
