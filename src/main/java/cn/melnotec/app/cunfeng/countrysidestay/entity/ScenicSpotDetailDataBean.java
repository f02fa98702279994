/*
 * Holds a detail response: an integer code wrapping one DataBean, which groups a DetailsBean for
 * the entry itself, a total, a list of CommentBean items and a list of RecomyouBean items. Every
 * class is a passive holder whose setters store the given value and whose getters return that same
 * value or reference, with no checks, copying or conversion. Nested objects and lists stay null
 * until set, so a reader going from getData to getDetails or getComment has to handle null at each
 * step.
 */
package cn.melnotec.app.cunfeng.countrysidestay.entity;

import java.util.List;

/**
 * Describe: 景区详情
 */

public class ScenicSpotDetailDataBean {

    /**
     * Reads 0 until set; this class attaches no meaning to any value.
     */
    private int code;
    /**
     * Null until set, in which case getData().getDetails() throws NullPointerException before any
     * detail field is reached.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private DetailsBean details;
        /**
         * Stored independently of the comment list: nothing here keeps total equal to
         * comment.size(), so a list of 5 items can sit beside a total of 20 or of 0.
         */
        private int total;
        /**
         * Returned as the same list object that was set, so adding or removing items through
         * getComment changes what later callers see.
         */
        private List<CommentBean> comment;
        /**
         * May be null or empty regardless of details and comment; each item carries only an id,
         * title, picture, evaluan_num and start.
         */
        private List<RecomyouBean> recomyou;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public DetailsBean getDetails() {
            return details;
        }

        public void setDetails(DetailsBean details) {
            this.details = details;
        }

        public List<RecomyouBean> getRecomyou() {
            return recomyou;
        }

        public void setRecomyou(List<RecomyouBean> recomyou) {
            this.recomyou = recomyou;
        }

        public List<CommentBean> getComment() {
            return comment;
        }

        public void setComment(List<CommentBean> comment) {
            this.comment = comment;
        }

        /**
         * One comment item; geval_scores and geval_frommemberid read 0 when unset.
         */
        public static class CommentBean {

            private String geval_content;
            private String geval_addtime;
            private int geval_scores;
            private int geval_frommemberid;
            private String geval_frommembername;
            /**
             * geval_image is a single string while image_item is a list of strings; both are
             * stored side by side and nothing here derives one from the other, so a caller must
             * choose which to read.
             */
            private String geval_image;
            private String member_avatar;
            /**
             * Null until set, so iterating getImage_item() without a null check throws
             * NullPointerException when no list was supplied.
             */
            private List<String> image_item;

            public List<String> getImage_item() {
                return image_item;
            }

            public void setImage_item(List<String> image_item) {
                this.image_item = image_item;
            }

            public String getGeval_content() {
                return geval_content;
            }

            public void setGeval_content(String geval_content) {
                this.geval_content = geval_content;
            }

            public String getGeval_addtime() {
                return geval_addtime;
            }

            public void setGeval_addtime(String geval_addtime) {
                this.geval_addtime = geval_addtime;
            }

            public int getGeval_scores() {
                return geval_scores;
            }

            public void setGeval_scores(int geval_scores) {
                this.geval_scores = geval_scores;
            }

            public int getGeval_frommemberid() {
                return geval_frommemberid;
            }

            public void setGeval_frommemberid(int geval_frommemberid) {
                this.geval_frommemberid = geval_frommemberid;
            }

            public String getGeval_frommembername() {
                return geval_frommembername;
            }

            public void setGeval_frommembername(String geval_frommembername) {
                this.geval_frommembername = geval_frommembername;
            }

            public String getGeval_image() {
                return geval_image;
            }

            public void setGeval_image(String geval_image) {
                this.geval_image = geval_image;
            }

            public String getMember_avatar() {
                return member_avatar;
            }

            public void setMember_avatar(String member_avatar) {
                this.member_avatar = member_avatar;
            }
        }

        /**
         * One item of the recomyou list; its sights_id is an int like the one in DetailsBean, so
         * ids from the two compare directly with ==.
         */
        public static class RecomyouBean {

            private int sights_id;
            private String sights_title;
            private String sights_pic;
            /**
             * An int here, as in DetailsBean, but a String in ArticleSightsListBean.DataBean, so
             * values copied from the list bean need Integer.parseInt, which throws
             * NumberFormatException on non-numeric text.
             */
            private int evaluan_num;
            /**
             * An int here but a String in DetailsBean, so showing the two side by side needs a
             * conversion; unset, this reads 0 while the DetailsBean one reads null.
             */
            private int start;

            public int getStart() {
                return start;
            }

            public void setStart(int start) {
                this.start = start;
            }

            public int getSights_id() {
                return sights_id;
            }

            public void setSights_id(int sights_id) {
                this.sights_id = sights_id;
            }

            public String getSights_title() {
                return sights_title;
            }

            public void setSights_title(String sights_title) {
                this.sights_title = sights_title;
            }

            public String getSights_pic() {
                return sights_pic;
            }

            public void setSights_pic(String sights_pic) {
                this.sights_pic = sights_pic;
            }

            public int getEvaluan_num() {
                return evaluan_num;
            }

            public void setEvaluan_num(int evaluan_num) {
                this.evaluan_num = evaluan_num;
            }
        }

        /**
         * Carries the same field names as ArticleSightsListBean.DataBean except that evaluan_num
         * is an int and start is a String, so neither type can be assigned or cast to the other
         * and copying needs field-by-field conversion.
         */
        public static class DetailsBean {

            private int sights_id;
            private String sights_title;
            private String sights_pic;
            /**
             * Times are stored as given with no format enforced, so comparing or formatting them
             * requires parsing the strings first.
             */
            private String sights_starttime;
            private String sights_endtime;
            private String sights_createtime;
            private String sights_person;
            private String sights_phone;
            private String sights_introduce;
            private int areaid_1;
            private int region_id;
            private String sights_url;
            private String area_info;
            /**
             * Coordinates are text; Double.parseDouble turns non-numeric text into
             * NumberFormatException and null into NullPointerException, so both need a guard
             * before numeric use.
             */
            private String sights_longitude;
            private String sights_latitude;
            private String sights_address;
            private int evaluan_num;
            /**
             * Unlike the int start in RecomyouBean, this stays null when unset, so it must be
             * null-checked before parsing or display.
             */
            private String start;

            public String getStart() {
                return start;
            }

            public void setStart(String start) {
                this.start = start;
            }

            public int getSights_id() {
                return sights_id;
            }

            public void setSights_id(int sights_id) {
                this.sights_id = sights_id;
            }

            public String getSights_title() {
                return sights_title;
            }

            public void setSights_title(String sights_title) {
                this.sights_title = sights_title;
            }

            public String getSights_pic() {
                return sights_pic;
            }

            public void setSights_pic(String sights_pic) {
                this.sights_pic = sights_pic;
            }

            public String getSights_starttime() {
                return sights_starttime;
            }

            public void setSights_starttime(String sights_starttime) {
                this.sights_starttime = sights_starttime;
            }

            public String getSights_endtime() {
                return sights_endtime;
            }

            public void setSights_endtime(String sights_endtime) {
                this.sights_endtime = sights_endtime;
            }

            public String getSights_createtime() {
                return sights_createtime;
            }

            public void setSights_createtime(String sights_createtime) {
                this.sights_createtime = sights_createtime;
            }

            public String getSights_person() {
                return sights_person;
            }

            public void setSights_person(String sights_person) {
                this.sights_person = sights_person;
            }

            public String getSights_phone() {
                return sights_phone;
            }

            public void setSights_phone(String sights_phone) {
                this.sights_phone = sights_phone;
            }

            public String getSights_introduce() {
                return sights_introduce;
            }

            public void setSights_introduce(String sights_introduce) {
                this.sights_introduce = sights_introduce;
            }

            public int getAreaid_1() {
                return areaid_1;
            }

            public void setAreaid_1(int areaid_1) {
                this.areaid_1 = areaid_1;
            }

            public int getRegion_id() {
                return region_id;
            }

            public void setRegion_id(int region_id) {
                this.region_id = region_id;
            }

            public String getSights_url() {
                return sights_url;
            }

            public void setSights_url(String sights_url) {
                this.sights_url = sights_url;
            }

            public String getArea_info() {
                return area_info;
            }

            public void setArea_info(String area_info) {
                this.area_info = area_info;
            }

            public String getSights_address() {
                return sights_address;
            }

            public void setSights_address(String sights_address) {
                this.sights_address = sights_address;
            }

            public String getSights_longitude() {
                return sights_longitude;
            }

            public void setSights_longitude(String sights_longitude) {
                this.sights_longitude = sights_longitude;
            }

            public String getSights_latitude() {
                return sights_latitude;
            }

            public void setSights_latitude(String sights_latitude) {
                this.sights_latitude = sights_latitude;
            }

            public int getEvaluan_num() {
                return evaluan_num;
            }

            public void setEvaluan_num(int evaluan_num) {
                this.evaluan_num = evaluan_num;
            }
        }
    }
}
