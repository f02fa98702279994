package cn.melnotec.app.cunfeng.dao;

/**
 * One row of the search history table: the key searched for and its type.
 */
public class SearchEntity {
    private String key;
    private String type;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
