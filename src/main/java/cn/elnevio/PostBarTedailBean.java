/*
 * Read-only holder for one nested response: a String code and a data object carrying one
 * PostListBean, an int state, a list of UserListBean and a list of ListBean. Nothing in these
 * classes assigns a field, so until the values are filled from outside every String, object and
 * list is null and every int is 0.
 */
package cn.elnevio;

import java.util.List;

public class PostBarTedailBean {

    /**
     * Held as a String here, unlike the int code of most sibling beans, so callers compare it as
     * text.
     */
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Groups the response parts; any of them may be null, so callers check before walking the
     * lists.
     */
    public static class DataBean {

        private PostListBean post_list;
        private int state;
        private List<UserListBean> user_list;
        private List<ListBean> list;

        public PostListBean getPost_list() {
            return post_list;
        }

        public int getState() {
            return state;
        }

        public List<UserListBean> getUser_list() {
            return user_list;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One entry of the list field; images is a single String, not a list, and zan is a plain
         * int.
         */
        public static class ListBean {

            private int id;
            private String member_avatar;
            private String member_nickname;
            private String list_time;
            private String content;
            private String images;
            private int zan;

            public int getId() {
                return id;
            }

            public String getMember_avatar() {
                return member_avatar;
            }

            public String getMember_nickname() {
                return member_nickname;
            }

            public String getList_time() {
                return list_time;
            }

            public String getContent() {
                return content;
            }

            public String getImages() {
                return images;
            }

            public int getZan() {
                return zan;
            }
        }

        /**
         * Held as one object, not a list, beside the two lists; its counts are ints and content is
         * a String.
         */
        public static class PostListBean {

            private int id;
            private String name;
            private String portrait;
            private int school_id;
            private int post_num;
            private int member_num;
            private String content;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPortrait() {
                return portrait;
            }

            public int getSchool_id() {
                return school_id;
            }

            public int getPost_num() {
                return post_num;
            }

            public int getMember_num() {
                return member_num;
            }

            public String getContent() {
                return content;
            }
        }

        /**
         * Only the avatar and nickname Strings for each entry.
         */
        public static class UserListBean {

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
