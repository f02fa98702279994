package cn.melnotec.app.cunfeng.student.chatroom.Bean;

public class GroupAddFriendBean {

    private int code;

    public int getCode() {
        return code;
    }
}
