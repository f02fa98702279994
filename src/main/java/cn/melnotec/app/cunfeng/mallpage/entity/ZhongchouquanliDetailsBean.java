/*
 * Holds a status code and one lists record whose nine fields are all Strings, money and the times
 * included. Any numeric or date use needs parsing, and each getter returns null for a field the
 * data did not carry. valitime and validstart/validend are separate fields, and nothing here
 * derives one from the others.
 */
package cn.melnotec.app.cunfeng.mallpage.entity;

public class ZhongchouquanliDetailsBean {

    private int code;
    private ListsBean lists;

    public int getCode() {
        return code;
    }

    public ListsBean getLists() {
        return lists;
    }

    public static class ListsBean {

        private String title;
        private String money;
        private String extra;
        private String des;
        private String address;
        private String make;
        private String valitime;
        private String validstart;
        private String validend;

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }

        public String getExtra() {
            return extra;
        }

        public String getDes() {
            return des;
        }

        public String getAddress() {
            return address;
        }

        public String getMake() {
            return make;
        }

        public String getValitime() {
            return valitime;
        }

        public String getValidstart() {
            return validstart;
        }

        public String getValidend() {
            return validend;
        }
    }
}
