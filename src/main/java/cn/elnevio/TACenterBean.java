/*
 * Holds an int code and one data object: an isfollow String, follow and fan ints, and a nested
 * MeBean with avatar, nickname and levelName Strings.
 */
package cn.elnevio;

public class TACenterBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * A String, not a boolean, so callers compare its text.
         */
        private String isfollow;
        private int follow;
        private int fan;
        /**
         * A nested object that may be null on its own even when data is set.
         */
        private MeBean me;

        public String getIsfollow() {
            return isfollow;
        }

        public int getFollow() {
            return follow;
        }

        public int getFan() {
            return fan;
        }

        public MeBean getMe() {
            return me;
        }

        public static class MeBean {

            private String member_avatar;
            private String member_nickname;
            private String levelName;

            public String getMember_avatar() {
                return member_avatar;
            }

            public String getMember_nickname() {
                return member_nickname;
            }

            public String getLevelName() {
                return levelName;
            }
        }
    }
}
