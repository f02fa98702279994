/*
 * Holds a status code and one lists object with a spec item (id, img, title, money as text), extra
 * and content texts, and a list of address entries. The address entries resemble
 * AddressListBean.Data but use address_mob_phone instead of address_tel_phone and are not
 * Parcelable, so converting between the two means copying field by field.
 */
package cn.melnotec.app.cunfeng.mallpage.entity;

import java.util.List;

public class ZhongchouOrderInfoBean {

    private int code;
    private ListsBean lists;

    public int getCode() {
        return code;
    }

    public ListsBean getLists() {
        return lists;
    }

    public static class ListsBean {

        /**
         * spec is a single object and is null when missing.
         */
        private SpecBean spec;
        private String extra;
        private String content;
        /**
         * This list is null rather than empty when absent, so picking the first address needs both
         * checks: getAddress() != null && !getAddress().isEmpty() before get(0).
         */
        private List<AddressBean> address;

        public SpecBean getSpec() {
            return spec;
        }

        public String getExtra() {
            return extra;
        }

        public String getContent() {
            return content;
        }

        public List<AddressBean> getAddress() {
            return address;
        }

        public static class SpecBean {

            private int id;
            private String img;
            private String title;
            private String money;

            public int getId() {
                return id;
            }

            public String getImg() {
                return img;
            }

            public String getTitle() {
                return title;
            }

            public String getMoney() {
                return money;
            }
        }

        public static class AddressBean {

            private int address_id;
            private String address_realname;
            private String address_mob_phone;
            private String address_detail;

            public int getAddress_id() {
                return address_id;
            }

            public String getAddress_realname() {
                return address_realname;
            }

            public String getAddress_mob_phone() {
                return address_mob_phone;
            }

            public String getAddress_detail() {
                return address_detail;
            }
        }
    }
}
