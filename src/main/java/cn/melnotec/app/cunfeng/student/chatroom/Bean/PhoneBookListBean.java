package cn.melnotec.app.cunfeng.student.chatroom.Bean;

public class PhoneBookListBean {

    public static class DataBean {

        private String hx_avatar;
        private String hx_key;
        private String hx_nickname;

        public String getHx_avatar() {
            return hx_avatar;
        }

        public String getHx_key() {
            return hx_key;
        }

        public String getHx_nickname() {
            return hx_nickname;
        }
    }
}
