/*
 * Wraps a single record under an int code: Data carries addtime, content, id, title, video_url and
 * an image list, and both levels are read-only from outside because neither has setters.
 */
package cn.melnotec.app.cunfeng.student.entity;

import java.io.Serializable;
import java.util.List;

public class BaoGaoDetailModel implements Serializable {

    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    /**
     * Data is Serializable like the outer class, which serializing a BaoGaoDetailModel needs
     * because its data field holds a Data instance.
     */
    public static class Data implements Serializable {

        private String addtime;
        private String content;
        private String id;
        private List<String> image;
        private String title;
        private String video_url;

        public String getAddtime() {
            return addtime;
        }

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        /**
         * Reads null rather than an empty list when nothing filled it.
         */
        public List<String> getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getVideo_url() {
            return video_url;
        }
    }
}
