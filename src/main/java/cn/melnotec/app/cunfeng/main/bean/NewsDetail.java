/*
 * Holds a status code, a message and a data object with a url and share_info. getData and
 * getShare_info return null when the response had no such part, so callers check before use.
 */
package cn.melnotec.app.cunfeng.main.bean;

import cn.melnotec.app.cunfeng.homepage.entity.ShareInfoBean;

public class NewsDetail {

    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private String url;
        private ShareInfoBean share_info;

        public String getUrl() {
            return url;
        }

        public ShareInfoBean getShare_info() {
            return share_info;
        }
    }
}
