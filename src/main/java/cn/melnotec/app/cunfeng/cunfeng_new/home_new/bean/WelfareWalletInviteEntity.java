/*
 * Read-only holder for a status code and a list of invite entries, each with an amount, a creation
 * time and a nested member.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean;

import java.util.List;

public class WelfareWalletInviteEntity {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String amount;
        private String createtime;
        /**
         * member may be null, so reading member_name needs a null check first.
         */
        private MemberBean member;

        public String getAmount() {
            return amount;
        }

        public String getCreatetime() {
            return createtime;
        }

        public MemberBean getMember() {
            return member;
        }

        /**
         * Holds only the member's name.
         */
        public static class MemberBean {

            private String member_name;

            public String getMember_name() {
                return member_name;
            }
        }
    }
}
