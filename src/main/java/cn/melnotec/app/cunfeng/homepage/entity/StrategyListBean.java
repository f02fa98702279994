/*
 * Response with an int code and a list of article summaries: id, title, descript, an add-time
 * string, a browse count and an image.
 */
package cn.melnotec.app.cunfeng.homepage.entity;

import java.util.List;

public class StrategyListBean {

    private int code;
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * Same fields as HomeDataBean's ArticlelistBean except that the time is named geval_addtime,
     * and this class is not Parcelable.
     */
    public static class Data {

        private int article_id;
        private String article_title;
        private String descript;
        /**
         * Kept as the raw string and not parsed.
         */
        private String geval_addtime;
        private int article_browse;
        private String article_image;

        public int getArticle_id() {
            return article_id;
        }

        public String getArticle_title() {
            return article_title;
        }

        public String getDescript() {
            return descript;
        }

        public String getGeval_addtime() {
            return geval_addtime;
        }

        public int getArticle_browse() {
            return article_browse;
        }

        public String getArticle_image() {
            return article_image;
        }
    }
}
