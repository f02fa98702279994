/*
 * Pairs an int code and a msg string with a list of Data entries, each holding storemsg_id,
 * storemsg_content, storemsg_addtime, an int type, an int isread and a choice string.
 */
package cn.melnotec.app.cunfeng.student.entity;

import java.io.Serializable;
import java.util.List;

public class SmMessageModel {

    private int code;
    private List<Data> data;
    private String msg;

    public int getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Only Data is Serializable, so a single entry can be serialized on its own, while serializing
     * the outer model fails.
     */
    public static class Data implements Serializable {

        private String choice;
        private int isread;
        private String storemsg_addtime;
        private String storemsg_content;
        private String storemsg_id;
        private int type;

        public String getChoice() {
            return choice;
        }

        /**
         * choice and isread are the only fields with setters, so they are the values code can
         * change on an entry after it exists; isread starts at 0 and choice at null.
         */
        public void setChoice(String choice) {
            this.choice = choice;
        }

        public int getIsread() {
            return isread;
        }

        public void setIsread(int isread) {
            this.isread = isread;
        }

        public String getStoremsg_addtime() {
            return storemsg_addtime;
        }

        public String getStoremsg_content() {
            return storemsg_content;
        }

        public String getStoremsg_id() {
            return storemsg_id;
        }

        /**
         * type is an int and reads 0 when absent.
         */
        public int getType() {
            return type;
        }
    }
}
