/*
 * Holds a status code and a lists wrapper whose data field is the actual list of rows. Reaching a
 * row takes getLists().getData().get(i), and either getter can return null. Each row has id,
 * title, img, money as text, the two ints num and number, starttime as text, isendtime and
 * listscount.
 */
package cn.melnotec.app.cunfeng.mallpage.entity;

import java.util.List;

public class ZhongchouListBean {

    private int code;
    private ListsBean lists;

    public int getCode() {
        return code;
    }

    public ListsBean getLists() {
        return lists;
    }

    public static class ListsBean {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private int id;
            private String title;
            private String img;
            private String money;
            private int num;
            private int number;
            private String starttime;
            /**
             * isendtime is the only row field with a setter, so a holder of a row can change it in
             * place while every other field stays as loaded.
             */
            private int isendtime;
            /**
             * listscount sits on each row rather than on the wrapper, so each row carries its own
             * value of it.
             */
            private int listscount;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }

            public String getMoney() {
                return money;
            }

            public int getNum() {
                return num;
            }

            public int getNumber() {
                return number;
            }

            public String getStarttime() {
                return starttime;
            }

            public int getIsendtime() {
                return isendtime;
            }

            public void setIsendtime(int isendtime) {
                this.isendtime = isendtime;
            }

            public int getListscount() {
                return listscount;
            }
        }
    }
}
