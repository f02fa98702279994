/*
 * Holds a message-list reply: code and msg, then msg_list with one entry per message giving its
 * add time, content, type and isread flag. Entries implement Serializable, which lets them be put
 * into an Intent or Bundle as extras.
 */
package cn.melnotec.app.cunfeng.nonghu.nonghumessagepage.bean;

import java.io.Serializable;
import java.util.List;

public class FmMessageBean {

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

        private List<MsgListBean> msg_list;

        /**
         * Null when the reply lacks msg_list, so callers must check before iterating.
         */
        public List<MsgListBean> getMsg_list() {
            return msg_list;
        }

        public static class MsgListBean implements Serializable {

            private int isread;
            private String storemsg_addtime;
            private String storemsg_content;
            private int type;

            public int getIsread() {
                return isread;
            }

            /**
             * The only setter in this file; it changes this object's flag alone.
             */
            public void setIsread(int isread) {
                this.isread = isread;
            }

            public String getStoremsg_addtime() {
                return storemsg_addtime;
            }

            public String getStoremsg_content() {
                return storemsg_content;
            }

            public int getType() {
                return type;
            }
        }
    }
}
