/*
 * Server response for one post's detail: a status code, a message and one DataBean. The DataBean
 * repeats much of XCPaiBean.Data: author, text, address, icon list, video fields, zan_num,
 * review_num and iszan. It adds candel and member_type but holds no reviews and no share count. It
 * implements neither Serializable nor Parcelable, so it cannot go into a Bundle as a whole the way
 * the feed item can.
 */
package cn.melnotec.app.cunfeng.homepage.entity;

import java.util.List;

public class XiangCunPaiDetailEntity {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Same ShareInfoBean type as on the feed item, so code handling sharing can take it from
         * either response.
         */
        private ShareInfoBean share_info;
        /**
         * candel and member_type appear only in this detail response, not on the feed item.
         */
        private int candel;
        private int member_type;
        private int dy_type;
        private String video;
        private String videoicon;
        private List<String> icon;
        private int member_id;
        private String member_avatar;
        private String member_nickname;
        private String createtime;
        private String content;
        private String address;
        private int zan_num;
        private int review_num;
        private int iszan;

        public ShareInfoBean getShare_info() {
            return share_info;
        }

        public int getCandel() {
            return candel;
        }

        public int getMember_type() {
            return member_type;
        }

        public int getDy_type() {
            return dy_type;
        }

        public String getVideo() {
            return video;
        }

        public String getVideoicon() {
            return videoicon;
        }

        public List<String> getIcon() {
            return icon;
        }

        public int getMember_id() {
            return member_id;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public String getMember_nickname() {
            return member_nickname;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getContent() {
            return content;
        }

        public String getAddress() {
            return address;
        }

        public int getZan_num() {
            return zan_num;
        }

        public int getReview_num() {
            return review_num;
        }

        public int getIszan() {
            return iszan;
        }
    }
}
