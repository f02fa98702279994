package cn.melnotec.app.cunfeng.student.chatroom.Bean;

import java.util.List;

public class UserInfoBean {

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

        private List<EntitiesBean> entities;

        public List<EntitiesBean> getEntities() {
            return entities;
        }

        public static class EntitiesBean {

            private String nickname;

            public String getNickname() {
                return nickname;
            }
        }
    }
}
