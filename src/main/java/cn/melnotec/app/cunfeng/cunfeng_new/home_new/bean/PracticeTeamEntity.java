/*
 * Read-only holder for a status code, a message and one team summary. The summary holds an in-team
 * flag, a team count and a list of teams. Each team carries an int id, an int differ and a list of
 * members, and each member has an avatar and a nickname.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean;

import java.util.List;

public class PracticeTeamEntity {

    private int code;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        /**
         * An int flag with no named values here; it reads 0 when absent.
         */
        private int is_in_team;
        /**
         * team_count is stored separately from team_list, and nothing here keeps it equal to the
         * list's size.
         */
        private int team_count;
        private List<TeamListBean> team_list;

        public int getIs_in_team() {
            return is_in_team;
        }

        public int getTeam_count() {
            return team_count;
        }

        public List<TeamListBean> getTeam_list() {
            return team_list;
        }

        public static class TeamListBean {

            /**
             * An int read as given; nothing here relates it to the size of member_list.
             */
            private int differ;
            private List<MemberListBean> member_list;
            private int team_id;

            public int getDiffer() {
                return differ;
            }

            public List<MemberListBean> getMember_list() {
                return member_list;
            }

            public int getTeam_id() {
                return team_id;
            }

            /**
             * A member carries only display data: an avatar string and a nickname.
             */
            public static class MemberListBean {

                private String member_avatar;
                private String member_nickname;

                public String getMember_avatar() {
                    return member_avatar;
                }

                public String getMember_nickname() {
                    return member_nickname;
                }
            }
        }
    }
}
