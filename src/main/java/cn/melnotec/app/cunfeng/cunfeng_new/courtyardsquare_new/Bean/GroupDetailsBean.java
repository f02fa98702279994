/*
 * Maps a reply holding a code and a data object wrapping a list of groups. Each group carries its
 * name, its owner and a list of member entries, each with avatar, key and nickname.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean;

import java.util.List;

public class GroupDetailsBean {

    private int code;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * The group entries sit at data.data; a level the reply leaves out stays null.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            /**
             * The group's members; each entry is an AffiliationsBean.
             */
            private List<AffiliationsBean> affiliations;
            private String name;
            /**
             * A plain string, not a member entry, so finding the owner's nickname means matching
             * it against the member entries.
             */
            private String owner;

            public List<AffiliationsBean> getAffiliations() {
                return affiliations;
            }

            public String getName() {
                return name;
            }

            public String getOwner() {
                return owner;
            }

            /**
             * The only type in these beans with setters, so its rows can be filled or changed
             * after parsing.
             */
            public static class AffiliationsBean {

                private String hx_avatar;
                /**
                 * The member's hx_key string; owner is also a plain string, so matching the owner
                 * against a member compares these strings.
                 */
                private String hx_key;
                private String hx_nickname;

                public String getHx_avatar() {
                    return hx_avatar;
                }

                public void setHx_avatar(String hx_avatar) {
                    this.hx_avatar = hx_avatar;
                }

                public String getHx_key() {
                    return hx_key;
                }

                public void setHx_key(String hx_key) {
                    this.hx_key = hx_key;
                }

                public String getHx_nickname() {
                    return hx_nickname;
                }

                public void setHx_nickname(String hx_nickname) {
                    this.hx_nickname = hx_nickname;
                }
            }
        }
    }
}
