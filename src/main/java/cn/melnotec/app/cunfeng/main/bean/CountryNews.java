/*
 * Server response for a news list: a status code and a list of Data items, each with an id, title,
 * name, time text and image address. The fields are only read; nothing here sets or checks them.
 */
package cn.melnotec.app.cunfeng.main.bean;

import java.util.List;

public class CountryNews {

    private int code;
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        private int id;
        private String title;
        private String name;
        private String addtime;
        private String img;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getImg() {
            return img;
        }
    }
}
