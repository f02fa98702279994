/*
 * Holds a status code and a three-level nesting that ends in a single level-name string.
 */
package cn.elnevio;

public class PersonCenterBeanbbb {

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
         * Reaching the name takes getData().getMember_info().getLevel().getName(); any of the
         * first three calls can return null, so each step needs a check.
         */
        private MemberInfoBean member_info;

        public MemberInfoBean getMember_info() {
            return member_info;
        }

        public static class MemberInfoBean {

            private LevelBean level;

            public LevelBean getLevel() {
                return level;
            }

            public static class LevelBean {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
