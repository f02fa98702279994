/*
 * Carries a list of goods lines to be evaluated, each holding read-only goods facts next to
 * writable review state. The goods facts (type, name, two prices, image) have only getters. The
 * review text, grade, picture lists and three rating flags have setters, so one DataBean gathers a
 * whole review for its goods line. Unset fields read null, false or 0.
 */
package cn.melnotec.app.cunfeng.minepage.entity;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class OrderEvaluateBean {

    private int code;
    private String message;
    /**
     * Null until filled; each entry stands for one goods line to review.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * evaluateContent, evaluateGrade, image_list, paths and the three rating flags are filled in on
     * the evaluation screen, not by the server.
     */
    public static class DataBean {

        private String evaluateContent;
        private String evaluateGrade;
        private List<String> image_list;
        /**
         * paths holds ImageItem objects from the image picker library while image_list holds plain
         * strings; the two are set independently and nothing here keeps them in step.
         */
        private ArrayList<ImageItem> paths;
        /**
         * The three flags are separate booleans, so nothing stops more than one, or none, from
         * being true; a single choice needs the other two cleared by whoever sets one.
         */
        private boolean praise;
        private boolean chinese_commentary;
        private boolean negative_comment;
        private int goods_commodity_type;
        private String goods_name;
        private String goods_price;
        private String goods_pay_price;
        private String goods_image;

        public String getEvaluateContent() {
            return evaluateContent;
        }

        public void setEvaluateContent(String evaluateContent) {
            this.evaluateContent = evaluateContent;
        }

        public String getEvaluateGrade() {
            return evaluateGrade;
        }

        /**
         * The grade is stored as text with no check, so any string, null included, is accepted.
         */
        public void setEvaluateGrade(String evaluateGrade) {
            this.evaluateGrade = evaluateGrade;
        }

        public List<String> getImage_list() {
            return image_list;
        }

        public void setImage_list(List<String> image_list) {
            this.image_list = image_list;
        }

        public ArrayList<ImageItem> getPaths() {
            return paths;
        }

        public void setPaths(ArrayList<ImageItem> paths) {
            this.paths = paths;
        }

        public boolean isPraise() {
            return praise;
        }

        public void setPraise(boolean praise) {
            this.praise = praise;
        }

        public boolean isChinese_commentary() {
            return chinese_commentary;
        }

        public void setChinese_commentary(boolean chinese_commentary) {
            this.chinese_commentary = chinese_commentary;
        }

        public boolean isNegative_comment() {
            return negative_comment;
        }

        public void setNegative_comment(boolean negative_comment) {
            this.negative_comment = negative_comment;
        }

        public int getGoods_commodity_type() {
            return goods_commodity_type;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getGoods_pay_price() {
            return goods_pay_price;
        }

        public String getGoods_image() {
            return goods_image;
        }
    }
}
