/*
 * Holds a list response whose outer data object wraps a second data list, so items are reached
 * through getData().getData(). Each item has an int id plus img, money, num, status and title as
 * strings.
 */
package cn.melnotec.app.cunfeng.student.entity;

import java.util.List;

public class ZhongchouListEntity {

    private int code;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public DataBeanX getData() {
        return data;
    }

    /**
     * Both levels are read from a field called data: at this level it is the wrapper object, and
     * inside it is the item list.
     */
    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            /**
             * An int id, 0 when the response omits it.
             */
            private int id;
            private String img;
            private String money;
            private String num;
            private String status;
            private String title;

            public int getId() {
                return id;
            }

            public String getImg() {
                return img;
            }

            public String getMoney() {
                return money;
            }

            public String getNum() {
                return num;
            }

            public String getStatus() {
                return status;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
