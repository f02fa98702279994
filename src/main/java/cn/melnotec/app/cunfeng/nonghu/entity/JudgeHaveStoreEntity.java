/*
 * Nests twice: code and msg, then a DataBeanX with a list and an int is_storemsg flag, then
 * DataBean entries with farmer and store texts plus a selected flag. The is_storemsg int and the
 * list are separate, so each needs its own check. Only selected can be written, and everything
 * else reads null or 0 when absent.
 */
package cn.melnotec.app.cunfeng.nonghu.entity;

import java.util.List;

public class JudgeHaveStoreEntity {

    private int code;
    private DataBeanX data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBeanX getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBeanX {

        private List<DataBean> data;
        private int is_storemsg;

        public List<DataBean> getData() {
            return data;
        }

        public int getIs_storemsg() {
            return is_storemsg;
        }

        public static class DataBean {

            private String farmers_detailaddress;
            private String fmember_id;
            private String seller_name;
            private String store_avatar;
            private String store_name;
            /**
             * selected starts false and is set per entry; nothing here clears the other entries,
             * so more than one can be true at once.
             */
            private boolean selected;

            public String getFarmers_detailaddress() {
                return farmers_detailaddress;
            }

            public String getFmember_id() {
                return fmember_id;
            }

            public String getSeller_name() {
                return seller_name;
            }

            public String getStore_avatar() {
                return store_avatar;
            }

            public String getStore_name() {
                return store_name;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
