/*
 * Models a user response as nested static classes: an int code, a DataBean with two int counters,
 * and a MemberInfoBean of profile fields. Because DataBean and MemberInfoBean are static, each can
 * be created alone, e.g. new UserBean.DataBean(), without an enclosing object, unlike the inner
 * classes in the home and search beans. Setters store values unchanged, and MemberInfoBean also
 * overrides toString to print most of its fields on one line.
 */
package cn.melnotec.app.cunfeng.main.bean;

public class UserBean {

    private int code;
    /**
     * Null until setData runs; getData returns the stored reference itself, not a copy.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested: holds no reference to a UserBean, so an instance can be built and passed on
     * independently.
     */
    public static class DataBean {
        /**
         * collect_goods and collect_store default to 0 until their setters run.
         */
        private int collect_goods;
        private int collect_store;

        public int getCollect_store() {
            return collect_store;
        }

        public void setCollect_store(int collect_store) {
            this.collect_store = collect_store;
        }

        /**
         * Declared between accessors rather than with the other fields, which does not affect
         * behaviour. It stays null until setMember_info runs, so chaining
         * getMember_info().getMember_name() on an unfilled bean throws NullPointerException.
         */
        private MemberInfoBean member_info;

        public int getCollect_goods() {
            return collect_goods;
        }

        public void setCollect_goods(int collect_goods) {
            this.collect_goods = collect_goods;
        }

        public MemberInfoBean getMember_info() {
            return member_info;
        }

        public void setMember_info(MemberInfoBean member_info) {
            this.member_info = member_info;
        }

        /**
         * Static nested class of DataBean, constructed as new UserBean.DataBean.MemberInfoBean().
         */
        public static class MemberInfoBean {
            /**
             * Builds one string from ten fields in declaration order, quoting text fields and
             * leaving ints bare; e.g. member_name "a" and type 2 give
             * MemberInfoBean{member_name='a', …, type=2, …}. A null text field prints as 'null'
             * inside the quotes. working_city, profession and school are not included.
             */
            @Override
            public String toString() {
                return "MemberInfoBean{" +
                        "member_name='" + member_name + '\'' +
                        ", member_avatar='" + member_avatar + '\'' +
                        ", type=" + type +
                        ", account_number='" + account_number + '\'' +
                        ", member_mobile='" + member_mobile + '\'' +
                        ", member_points=" + member_points +
                        ", rank=" + rank +
                        ", dynamic_num=" + dynamic_num +
                        ", fans_num=" + fans_num +
                        ", growth_name='" + growth_name + '\'' +
                        '}';
            }

            private String member_name;
            private String member_avatar;
            /**
             * type and rank are raw ints stored as received; nothing here maps their values.
             */
            private int type;
            private String account_number;
            private String member_mobile;
            private int member_points;
            private int rank;
            private int dynamic_num;
            private int fans_num;
            private String growth_name;
            /**
             * working_city, profession and school have getters but no setters, so through this
             * class's methods they keep their null default.
             */
            private String working_city;
            private String profession;
            private String school;

            public String getWorking_city() {
                return working_city;
            }

            public String getProfession() {
                return profession;
            }

            public String getSchool() {
                return school;
            }

            public String getGrowth_name() {
                return growth_name;
            }

            public void setGrowth_name(String growth_name) {
                this.growth_name = growth_name;
            }

            public String getMember_name() {
                return member_name;
            }

            public void setMember_name(String member_name) {
                this.member_name = member_name;
            }

            public String getMember_avatar() {
                return member_avatar;
            }

            public void setMember_avatar(String member_avatar) {
                this.member_avatar = member_avatar;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getAccount_number() {
                return account_number;
            }

            public void setAccount_number(String account_number) {
                this.account_number = account_number;
            }

            public String getMember_mobile() {
                return member_mobile;
            }

            public void setMember_mobile(String member_mobile) {
                this.member_mobile = member_mobile;
            }

            public int getMember_points() {
                return member_points;
            }

            public void setMember_points(int member_points) {
                this.member_points = member_points;
            }

            public int getRank() {
                return rank;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public int getDynamic_num() {
                return dynamic_num;
            }

            public void setDynamic_num(int dynamic_num) {
                this.dynamic_num = dynamic_num;
            }

            public int getFans_num() {
                return fans_num;
            }

            public void setFans_num(int fans_num) {
                this.fans_num = fans_num;
            }
        }
    }
}
