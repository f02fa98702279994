/*
 * Holds one page of feed posts decoded from the server: a status code and a list of Data posts.
 * Each post carries its author, text, media, counters and a short list of Review entries. Data and
 * Review write their fields to a Parcel and read them back in the same order through their CREATOR
 * objects. Data rebuilds its nested reviews through Review.CREATOR and its ShareInfoBean through
 * that class's loader. Setters on iszan, the counters and the reviews let a caller change a post
 * in place.
 */
package cn.melnotec.app.cunfeng.homepage.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 乡村拍 list. Serializable because the last page is kept in ACache; Data and Review also travel
 * in a Bundle to the detail screens, so they are Parcelable as well.
 */
public class XCPaiBean implements Serializable {

    private int code;
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * A field added here has to be added to both writeToParcel and Data(Parcel) at the same
     * position, because the Parcel pair below copies every field.
     */
    public static class Data implements Serializable, Parcelable {

        private int id;
        private int objid;
        private int member_id;
        private int type;
        private String member_avatar;
        private String member_nickname;
        private String createtime;
        private String add_time;
        private String act_content;
        private String content;
        private String address;
        private int dy_type;
        /**
         * Parcelled as a string list, so a null list is written as null and read back as null
         * rather than as an empty list.
         */
        private List<String> icon;
        private String video;
        private String videoicon;
        private int iszan;
        private int zan_num;
        private int review_num;
        private int share_num;
        /**
         * Written with writeParcelable, which stores the class name with the value, so reading it
         * needs ShareInfoBean's class loader.
         */
        private ShareInfoBean share_info;
        /**
         * Written with writeTypedList and rebuilt with Review.CREATOR; as with icon, a null list
         * comes back as null.
         */
        private List<Review> review;

        /**
         * Public no-argument constructor. The Parcel constructor is protected, so outside the
         * package and subclasses this and CREATOR are the only ways to get a Data.
         */
        public Data() {
        }

        public int getId() {
            return id;
        }

        public int getObjid() {
            return objid;
        }

        public int getMember_id() {
            return member_id;
        }

        public int getType() {
            return type;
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

        public String getAdd_time() {
            return add_time;
        }

        public String getAct_content() {
            return act_content;
        }

        public String getContent() {
            return content;
        }

        public String getAddress() {
            return address;
        }

        public int getDy_type() {
            return dy_type;
        }

        public List<String> getIcon() {
            return icon;
        }

        public String getVideo() {
            return video;
        }

        public String getVideoicon() {
            return videoicon;
        }

        public int getIszan() {
            return iszan;
        }

        /**
         * iszan and the four counters are the only scalar fields with setters. A caller can
         * therefore update them on an existing Data while everything else stays as decoded.
         */
        public void setIszan(int iszan) {
            this.iszan = iszan;
        }

        public int getZan_num() {
            return zan_num;
        }

        public void setZan_num(int zan_num) {
            this.zan_num = zan_num;
        }

        public int getReview_num() {
            return review_num;
        }

        public void setReview_num(int review_num) {
            this.review_num = review_num;
        }

        public int getShare_num() {
            return share_num;
        }

        public void setShare_num(int share_num) {
            this.share_num = share_num;
        }

        public ShareInfoBean getShare_info() {
            return share_info;
        }

        public List<Review> getReview() {
            return review;
        }

        public void setReview(List<Review> review) {
            this.review = review;
        }

        /**
         * Reads in exactly the order writeToParcel writes: four ints, seven strings, dy_type, the
         * icon list, two strings, four ints, the share info, then the reviews. Parcel values carry
         * no names, so moving one read or write shifts every later field.
         */
        protected Data(Parcel in) {
            id = in.readInt();
            objid = in.readInt();
            member_id = in.readInt();
            type = in.readInt();
            member_avatar = in.readString();
            member_nickname = in.readString();
            createtime = in.readString();
            add_time = in.readString();
            act_content = in.readString();
            content = in.readString();
            address = in.readString();
            dy_type = in.readInt();
            icon = in.createStringArrayList();
            video = in.readString();
            videoicon = in.readString();
            iszan = in.readInt();
            zan_num = in.readInt();
            review_num = in.readInt();
            share_num = in.readInt();
            share_info = in.readParcelable(ShareInfoBean.class.getClassLoader());
            review = in.createTypedArrayList(Review.CREATOR);
        }

        /**
         * The flags are handed on to the nested ShareInfoBean, so it is written in the same
         * context as this post.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(objid);
            dest.writeInt(member_id);
            dest.writeInt(type);
            dest.writeString(member_avatar);
            dest.writeString(member_nickname);
            dest.writeString(createtime);
            dest.writeString(add_time);
            dest.writeString(act_content);
            dest.writeString(content);
            dest.writeString(address);
            dest.writeInt(dy_type);
            dest.writeStringList(icon);
            dest.writeString(video);
            dest.writeString(videoicon);
            dest.writeInt(iszan);
            dest.writeInt(zan_num);
            dest.writeInt(review_num);
            dest.writeInt(share_num);
            dest.writeParcelable(share_info, flags);
            dest.writeTypedList(review);
        }

        /**
         * 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by the Parcel framework to rebuild a Data read from a Bundle; newArray lets typed
         * arrays of posts be created.
         */
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        /**
         * One comment under a post, holding only a nickname and text. With its no-argument
         * constructor and setters, a caller can build one and add it to a post's review list.
         */
        public static class Review implements Serializable, Parcelable {

            private String member_nickname;
            private String content;

            public Review() {
            }

            public String getMember_nickname() {
                return member_nickname;
            }

            public void setMember_nickname(String member_nickname) {
                this.member_nickname = member_nickname;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            /**
             * Reads the two strings in the order writeToParcel writes them; a null string comes
             * back as null.
             */
            protected Review(Parcel in) {
                member_nickname = in.readString();
                content = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(member_nickname);
                dest.writeString(content);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Used by the Bundle machinery and also by Data's Parcel constructor through
             * createTypedArrayList.
             */
            public static final Creator<Review> CREATOR = new Creator<Review>() {
                @Override
                public Review createFromParcel(Parcel in) {
                    return new Review(in);
                }

                @Override
                public Review[] newArray(int size) {
                    return new Review[size];
                }
            };
        }
    }
}
