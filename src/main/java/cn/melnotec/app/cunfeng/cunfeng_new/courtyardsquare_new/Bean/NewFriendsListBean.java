/*
 * Holds a response with a status code, a message and a list of friend-relation records. Each
 * DataBean describes one relation from both sides: the friend_fromm fields and the friend_tom
 * fields each carry an id, a name and an avatar, alongside add time, follow state, remarks, a type
 * and an hx_key. The only behaviour is getters, setters and toString, with no validation, so any
 * field never set stays at its Java default: 0 for ints and null for references.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean;

import java.util.List;

public class NewFriendsListBean {

/**
 * The data list is printed through the list's own toString, which calls toString on each DataBean,
 * so nested entries show up in full; a null list prints as data=null.
 */
@Override
public String toString() {
    return "NewFriendsListBean{" +
            "code=" + code +
            ", msg='" + msg + '\'' +
            ", data=" + data +
            '}';
}

    /**
     * Stored as received; nothing here interprets it, so callers decide which value counts as
     * success.
     */
    private int code;
    private String msg;
    /**
     * Null until setData is called, so readers must handle a missing list as well as an empty one.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored list reference itself, not a copy, so adding or removing through the
     * result changes this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One friend relation between two members, seen from both ends, plus the relation's own id,
     * add time, follow state, remarks and type.
     */
    public static class DataBean {

        private int friend_id;
        private int friend_frommid;
        private String friend_frommname;
        private String friend_frommavatar;
        private int friend_tomid;
        private String friend_tomname;
        private String friend_tomavatar;
        /**
         * Held as an int, so values above Integer.MAX_VALUE (2147483647) cannot be represented
         * here.
         */
        private int friend_addtime;
        private int friend_followstate;
        /**
         * Typed as Object, so callers must check the runtime type before using it; no conversion
         * happens in this class.
         */
        private Object friend_remarks;
        private int type;
        private String hx_key;

        public int getFriend_id() {
            return friend_id;
        }

        public void setFriend_id(int friend_id) {
            this.friend_id = friend_id;
        }

        public int getFriend_frommid() {
            return friend_frommid;
        }

        public void setFriend_frommid(int friend_frommid) {
            this.friend_frommid = friend_frommid;
        }

        public String getFriend_frommname() {
            return friend_frommname;
        }

        public void setFriend_frommname(String friend_frommname) {
            this.friend_frommname = friend_frommname;
        }

        public String getFriend_frommavatar() {
            return friend_frommavatar;
        }

        public void setFriend_frommavatar(String friend_frommavatar) {
            this.friend_frommavatar = friend_frommavatar;
        }

        public int getFriend_tomid() {
            return friend_tomid;
        }

        public void setFriend_tomid(int friend_tomid) {
            this.friend_tomid = friend_tomid;
        }

        public String getFriend_tomname() {
            return friend_tomname;
        }

        public void setFriend_tomname(String friend_tomname) {
            this.friend_tomname = friend_tomname;
        }

        public String getFriend_tomavatar() {
            return friend_tomavatar;
        }

        public void setFriend_tomavatar(String friend_tomavatar) {
            this.friend_tomavatar = friend_tomavatar;
        }

        public int getFriend_addtime() {
            return friend_addtime;
        }

        public void setFriend_addtime(int friend_addtime) {
            this.friend_addtime = friend_addtime;
        }

        public int getFriend_followstate() {
            return friend_followstate;
        }

        public void setFriend_followstate(int friend_followstate) {
            this.friend_followstate = friend_followstate;
        }

        public Object getFriend_remarks() {
            return friend_remarks;
        }

        public void setFriend_remarks(Object friend_remarks) {
            this.friend_remarks = friend_remarks;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * String fields are wrapped in single quotes while ints and friend_remarks are not, so a
         * null friend_tomname prints as friend_tomname='null' but a null friend_remarks prints as
         * friend_remarks=null, which tells the two apart when reading logs.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "friend_id=" + friend_id +
                    ", friend_frommid=" + friend_frommid +
                    ", friend_frommname='" + friend_frommname + '\'' +
                    ", friend_frommavatar='" + friend_frommavatar + '\'' +
                    ", friend_tomid=" + friend_tomid +
                    ", friend_tomname='" + friend_tomname + '\'' +
                    ", friend_tomavatar='" + friend_tomavatar + '\'' +
                    ", friend_addtime=" + friend_addtime +
                    ", friend_followstate=" + friend_followstate +
                    ", friend_remarks=" + friend_remarks +
                    ", type=" + type +
                    ", hx_key='" + hx_key + '\'' +
                    '}';
        }

        public String getHx_key() {
            return hx_key;
        }

        public void setHx_key(String hx_key) {
            this.hx_key = hx_key;
        }
    }
}
