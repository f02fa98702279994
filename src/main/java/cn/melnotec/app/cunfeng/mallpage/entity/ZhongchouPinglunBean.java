/*
 * Holds a status code and a lists object with a total and a list of comment rows
 * (geval_frommembername, avatar, time and content, all Strings). total is a separate number from
 * data.size(): with a total of 25 and 10 rows, the two differ, and nothing here derives one from
 * the other.
 */
package cn.melnotec.app.cunfeng.mallpage.entity;

import java.util.List;

public class ZhongchouPinglunBean {

    private int code;
    private ListsBean lists;

    public int getCode() {
        return code;
    }

    public ListsBean getLists() {
        return lists;
    }

    public static class ListsBean {

        private int total;
        private List<DataBean> data;

        public int getTotal() {
            return total;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String geval_frommembername;
            private String member_avatar;
            private String geval_addtime;
            private String geval_content;

            public String getGeval_frommembername() {
                return geval_frommembername;
            }

            public String getMember_avatar() {
                return member_avatar;
            }

            public String getGeval_addtime() {
                return geval_addtime;
            }

            public String getGeval_content() {
                return geval_content;
            }
        }
    }
}
