/*
 * Gson-mapped model of a detail response: an int status code plus one DataBean, which nests member
 * info, a list of reviews and a list of groups. Gson fills the private fields by name through each
 * class's implicit no-argument constructor. A key absent from the JSON leaves ints at 0 and
 * strings, objects and lists at null. The getters and setters only read and assign fields; nothing
 * is checked, parsed or copied on the way in or out, so callers handle null and convert the
 * string-typed numbers and times themselves.
 */
package cn.elnevio;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level wrapper whose code and data are filled independently, so a response with a code but no
 * data key yields a non-null bean whose getData() returns null.
 */
public class PipologDetailBean {

    /**
     * Status code of the response; it stays 0 when the key is missing, so a sent 0 cannot be told
     * apart from an absent code.
     */
    private int code;
    /**
     * Payload object; it is null when the JSON omits it or sends null, so check it before reaching
     * into its fields.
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

    /**
     * Body of the response. With Gson's default naming each field's name is its JSON key, which is
     * why names such as min_age and area_info keep their underscores. Renaming a field stops it
     * from being filled unless a SerializedName annotation keeps the old key.
     */
    public static class DataBean {

        private int id;
        private String title;
        /**
         * Prices are held as strings exactly as received, like the other price fields below.
         * Nothing here parses them, so a caller doing arithmetic must parse them and handle a null
         * or non-numeric value.
         */
        private String sellingprice;
        private String childmeprice;
        private String adultprice;
        private String adultmeprice;
        private String childbird;
        private String adultbird;
        /**
         * birdtime and the other time fields are plain strings; this class enforces no format on
         * them.
         */
        private String birdtime;
        private String childgroup;
        private String adultgroup;
        /**
         * groupnum, like every int field here, goes through Gson's int handling, so a JSON value
         * that cannot be read as a whole number fails the whole parse rather than only this field.
         */
        private int groupnum;
        /**
         * min_age and max_age are stored as given; nothing here checks that min_age is at most
         * max_age.
         */
        private int min_age;
        private int max_age;
        private String area_info;
        private String detaaddress;
        private String isbird;
        /**
         * images is held as a single string rather than a list.
         */
        private String images;
        private String notesbuy;
        private String details;
        private int isrecommend;
        private String charge;
        private String signstarttime;
        private String signendtime;
        private String closetime;
        private int signnum;
        private String description;
        private String teacherdesc;
        private String require;
        /**
         * iscolle is an int while isbird is a String, so flag-like fields here do not share one
         * type; compare each by its own type.
         */
        private int iscolle;
        /**
         * This code is a String and is separate from the outer class's int code; both can be
         * present in one response.
         */
        private String code;
        private String name;
        private int beginsnum;
        /**
         * Declared as Object, so Gson builds generic values for it: a LinkedTreeMap for a JSON
         * object, a List for an array, a Double for a number, a String for text, or null. Callers
         * must check the runtime type before casting.
         */
        private Object leader;
        /**
         * Null when the key is absent, in which case getMember() returns null.
         */
        private MemberBean member;
        /**
         * review and group are null, not empty, when their keys are missing, so iterate only after
         * a null check.
         */
        private List<ReviewBean> review;
        private List<GroupBean> group;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSellingprice() {
            return sellingprice;
        }

        public void setSellingprice(String sellingprice) {
            this.sellingprice = sellingprice;
        }

        public String getChildmeprice() {
            return childmeprice;
        }

        public void setChildmeprice(String childmeprice) {
            this.childmeprice = childmeprice;
        }

        public String getAdultprice() {
            return adultprice;
        }

        public void setAdultprice(String adultprice) {
            this.adultprice = adultprice;
        }

        public String getAdultmeprice() {
            return adultmeprice;
        }

        public void setAdultmeprice(String adultmeprice) {
            this.adultmeprice = adultmeprice;
        }

        public String getChildbird() {
            return childbird;
        }

        public void setChildbird(String childbird) {
            this.childbird = childbird;
        }

        public String getAdultbird() {
            return adultbird;
        }

        public void setAdultbird(String adultbird) {
            this.adultbird = adultbird;
        }

        public String getBirdtime() {
            return birdtime;
        }

        public void setBirdtime(String birdtime) {
            this.birdtime = birdtime;
        }

        public String getChildgroup() {
            return childgroup;
        }

        public void setChildgroup(String childgroup) {
            this.childgroup = childgroup;
        }

        public String getAdultgroup() {
            return adultgroup;
        }

        public void setAdultgroup(String adultgroup) {
            this.adultgroup = adultgroup;
        }

        public int getGroupnum() {
            return groupnum;
        }

        public void setGroupnum(int groupnum) {
            this.groupnum = groupnum;
        }

        public int getMin_age() {
            return min_age;
        }

        public void setMin_age(int min_age) {
            this.min_age = min_age;
        }

        public int getMax_age() {
            return max_age;
        }

        public void setMax_age(int max_age) {
            this.max_age = max_age;
        }

        public String getArea_info() {
            return area_info;
        }

        public void setArea_info(String area_info) {
            this.area_info = area_info;
        }

        public String getDetaaddress() {
            return detaaddress;
        }

        public void setDetaaddress(String detaaddress) {
            this.detaaddress = detaaddress;
        }

        public String getIsbird() {
            return isbird;
        }

        public void setIsbird(String isbird) {
            this.isbird = isbird;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public String getNotesbuy() {
            return notesbuy;
        }

        public void setNotesbuy(String notesbuy) {
            this.notesbuy = notesbuy;
        }

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public int getIsrecommend() {
            return isrecommend;
        }

        public void setIsrecommend(int isrecommend) {
            this.isrecommend = isrecommend;
        }

        public String getCharge() {
            return charge;
        }

        public void setCharge(String charge) {
            this.charge = charge;
        }

        public String getSignstarttime() {
            return signstarttime;
        }

        public void setSignstarttime(String signstarttime) {
            this.signstarttime = signstarttime;
        }

        public String getSignendtime() {
            return signendtime;
        }

        public void setSignendtime(String signendtime) {
            this.signendtime = signendtime;
        }

        public String getClosetime() {
            return closetime;
        }

        public void setClosetime(String closetime) {
            this.closetime = closetime;
        }

        public int getSignnum() {
            return signnum;
        }

        public void setSignnum(int signnum) {
            this.signnum = signnum;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getTeacherdesc() {
            return teacherdesc;
        }

        public void setTeacherdesc(String teacherdesc) {
            this.teacherdesc = teacherdesc;
        }

        public String getRequire() {
            return require;
        }

        public void setRequire(String require) {
            this.require = require;
        }

        public int getIscolle() {
            return iscolle;
        }

        public void setIscolle(int iscolle) {
            this.iscolle = iscolle;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getBeginsnum() {
            return beginsnum;
        }

        public void setBeginsnum(int beginsnum) {
            this.beginsnum = beginsnum;
        }

        public Object getLeader() {
            return leader;
        }

        public void setLeader(Object leader) {
            this.leader = leader;
        }

        public MemberBean getMember() {
            return member;
        }

        public void setMember(MemberBean member) {
            this.member = member;
        }

        /**
         * Returns the stored list itself, not a copy; changes a caller makes to it are seen by
         * every later reader of this bean.
         */
        public List<ReviewBean> getReview() {
            return review;
        }

        /**
         * Keeps the caller's list reference, so later changes to that list show through this bean.
         */
        public void setReview(List<ReviewBean> review) {
            this.review = review;
        }

        public List<GroupBean> getGroup() {
            return group;
        }

        public void setGroup(List<GroupBean> group) {
            this.group = group;
        }

        /**
         * One entry of the review list; member_id, member_avatar and member_nickname sit flat on
         * the review rather than in a nested object.
         */
        public static class ReviewBean {

            private int id;
            private String content;
            private String createtime;
            private int member_id;
            private String member_avatar;
            private String member_nickname;
            /**
             * zannum is an int while iszan is a String, so the two are read and compared with
             * different types.
             */
            private int zannum;
            private String iszan;
            /**
             * count is carried on each review entry; nothing here keeps it in step with the size
             * of the review list.
             */
            private int count;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public int getMember_id() {
                return member_id;
            }

            public void setMember_id(int member_id) {
                this.member_id = member_id;
            }

            public String getMember_avatar() {
                return member_avatar;
            }

            public void setMember_avatar(String member_avatar) {
                this.member_avatar = member_avatar;
            }

            public String getMember_nickname() {
                return member_nickname;
            }

            public void setMember_nickname(String member_nickname) {
                this.member_nickname = member_nickname;
            }

            public int getZannum() {
                return zannum;
            }

            public void setZannum(int zannum) {
                this.zannum = zannum;
            }

            public String getIszan() {
                return iszan;
            }

            public void setIszan(String iszan) {
                this.iszan = iszan;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }

        /**
         * One entry of the group list; its times mix types, with groupstarttime a String and
         * endtime an int.
         */
        public static class GroupBean {

            private int id;
            private int group_number;
            private String group_state;
            private String groupstarttime;
            /**
             * endtime is an int, so a JSON value beyond the int range or with a fraction fails the
             * parse rather than being truncated.
             */
            private int endtime;
            private int member_id;
            private String member_avatar;
            private String member_nickname;
            /**
             * short is a Java keyword and cannot name a field, so the JSON key short is mapped
             * onto shortX here; without the annotation shortX would stay at 0.
             */
            @SerializedName("short")
            private int shortX;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getGroup_number() {
                return group_number;
            }

            public void setGroup_number(int group_number) {
                this.group_number = group_number;
            }

            public String getGroup_state() {
                return group_state;
            }

            public void setGroup_state(String group_state) {
                this.group_state = group_state;
            }

            public String getGroupstarttime() {
                return groupstarttime;
            }

            public void setGroupstarttime(String groupstarttime) {
                this.groupstarttime = groupstarttime;
            }

            public int getEndtime() {
                return endtime;
            }

            public void setEndtime(int endtime) {
                this.endtime = endtime;
            }

            public int getMember_id() {
                return member_id;
            }

            public void setMember_id(int member_id) {
                this.member_id = member_id;
            }

            public String getMember_avatar() {
                return member_avatar;
            }

            public void setMember_avatar(String member_avatar) {
                this.member_avatar = member_avatar;
            }

            public String getMember_nickname() {
                return member_nickname;
            }

            public void setMember_nickname(String member_nickname) {
                this.member_nickname = member_nickname;
            }

            public int getShortX() {
                return shortX;
            }

            public void setShortX(int shortX) {
                this.shortX = shortX;
            }
        }

        /**
         * Membership details; ismember is an int, while memberstart and memberend are strings
         * stored as received with no ordering check between them.
         */
        public static class MemberBean {

            private int ismember;
            private String memberstart;
            private String memberend;

            public int getIsmember() {
                return ismember;
            }

            public void setIsmember(int ismember) {
                this.ismember = ismember;
            }

            public String getMemberstart() {
                return memberstart;
            }

            public void setMemberstart(String memberstart) {
                this.memberstart = memberstart;
            }

            public String getMemberend() {
                return memberend;
            }

            public void setMemberend(String memberend) {
                this.memberend = memberend;
            }
        }
    }
}
