/*
 * Holds a status code and a lists field that is itself the list of rows, unlike ZhongchouListBean
 * and ZhongchouPinglunBean, where the rows sit under lists.data. Rows are reached by
 * getLists().get(i). Each row has an id, title, extra, money and des as text, and an int status.
 */
package cn.melnotec.app.cunfeng.mallpage.entity;

import java.util.List;

public class ZhongchouTypeListBean {

    private int code;
    private List<ListsBean> lists;

    public int getCode() {
        return code;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public static class ListsBean {

        private int id;
        private String title;
        private String extra;
        private String money;
        private String des;
        private int status;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getExtra() {
            return extra;
        }

        public String getMoney() {
            return money;
        }

        public String getDes() {
            return des;
        }

        public int getStatus() {
            return status;
        }
    }
}
