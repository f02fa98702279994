/*
 * Holds a status code and a list of article rows: id, title, time as text, article_browse as an
 * int, a description and an image. The time stays a String, so sorting or comparing by it needs
 * parsing first, and a missing article_browse reads as 0, the same as a real 0.
 */
package cn.melnotec.app.cunfeng.main.bean;

import java.util.List;

public class SearchGong {

    private int code;
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        private int article_id;
        private String article_title;
        private String article_time;
        private int article_browse;
        private String descript;
        private String article_image;

        public int getArticle_id() {
            return article_id;
        }

        public String getArticle_title() {
            return article_title;
        }

        public String getArticle_time() {
            return article_time;
        }

        public int getArticle_browse() {
            return article_browse;
        }

        public String getDescript() {
            return descript;
        }

        public String getArticle_image() {
            return article_image;
        }
    }
}
