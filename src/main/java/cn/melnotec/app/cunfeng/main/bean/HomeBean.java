/*
 * Models a response made of an int code and one Data object, which in turn holds four lists of
 * Rural, Newslist, VillageList and Productslist entries. Each level is filled through setters and
 * read back through getters; no method validates, copies or derives anything. Data and its four
 * element classes are inner (non-static) classes, so an element can only be created from an
 * existing Data instance, and a Data only from an existing HomeBean. Until a setter runs, int
 * fields read 0 and every list or string reads null.
 */
package cn.melnotec.app.cunfeng.main.bean;

import java.util.List;

public class HomeBean {
    /**
     * Stored as given; nothing in this class interprets or checks the value.
     */
    private int code;
    /**
     * Null until setData runs; getData then returns that same object, so changes made through it
     * show in this bean.
     */
    private Data data;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    /**
     * Inner class: creating one needs an enclosing HomeBean, e.g. home.new Data(), and each
     * instance keeps a hidden reference to that outer object.
     */
    public  class Data {

        /**
         * Declared first, but its accessors sit at the end of Data; like the other three lists, a
         * getter called before its setter returns null.
         */
        private  List<Rural> rural ;
        private List<Newslist> newslist;

        private  List<VillageList> villageList;
        private  List<Productslist>  productslist;


        /**
         * Stores the caller's list reference, not a copy, so adding to or clearing that list later
         * changes what getNewslist returns.
         */
        public void setNewslist(List<Newslist> newslist) {
            this.newslist = newslist;
        }

        public List<Newslist> getNewslist() {
            return newslist;
        }

        /**
         * Created only through a Data instance, e.g. data.new Newslist(); id and isnew default to
         * 0 and title to null.
         */
        public  class Newslist {

            private int id;
            private String title;
            /**
             * Kept as an int, not a boolean; the setter stores any value unchanged and nothing
             * here limits it to 0 or 1.
             */
            private int isnew;

            public int getIsnew() {
                return isnew;
            }

            public void setIsnew(int isnew) {
                this.isnew = isnew;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getId() {
                return id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTitle() {
                return title;
            }

        }

        public void setVillageList(List<VillageList> villageList) {
            this.villageList = villageList;
        }

        public List<VillageList> getVillageList() {
            return villageList;
        }

        /**
         * Joins village fields with store_id and store_avatar; images exist both as one string in
         * village_images and as a list in image_item, and the two are set independently.
         */
        public  class VillageList {

            private int id;
            private String village;
            private String village_images;
            private List<String> image_item;
            /**
             * A single string, separate from both village_images and image_item; setting one of
             * them never fills the others.
             */
            private String master_image;

            /**
             * Defaults to 0 when never set, which the getter cannot tell apart from a received 0.
             */
            private int store_id;
            private String store_avatar;

            public String getStore_avatar() {
                return store_avatar;
            }

            public void setStore_avatar(String store_avatar) {
                this.store_avatar = store_avatar;
            }

            public int getStore_id() {
                return store_id;
            }

            public void setStore_id(int store_id) {
                this.store_id = store_id;
            }

            public String getMaster_image() {
                return master_image;
            }

            public void setMaster_image(String master_image) {
                this.master_image = master_image;
            }

            public List<String> getImage_item() {
                return image_item;
            }

            /**
             * Stores the reference as given; a null list is accepted and returned later as null.
             */
            public void setImage_item(List<String> image_item) {
                this.image_item = image_item;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getId() {
                return id;
            }

            public void setVillage(String village) {
                this.village = village;
            }

            public String getVillage() {
                return village;
            }

            public void setVillage_images(String village_images) {
                this.village_images = village_images;
            }

            public String getVillage_images() {
                return village_images;
            }

        }

        public void setProductslist(List<Productslist> productslist) {
            this.productslist = productslist;
        }

        public List<Productslist> getProductslist() {
            return productslist;
        }

        /**
         * Carries five goods fields; the price is text in goods_promotion_price, while the sale
         * count is an int.
         */
        public  class Productslist {

            private int goods_id;
            private String goods_name;
            private String goods_image;
            /**
             * A String, not a number: the text is kept verbatim, so any arithmetic needs the
             * caller to parse it first.
             */
            private String goods_promotion_price;
            private int goods_salenum;

            public void setGoods_id(int goods_id) {
                this.goods_id = goods_id;
            }

            public int getGoods_id() {
                return goods_id;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_image(String goods_image) {
                this.goods_image = goods_image;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public void setGoods_promotion_price(String goods_promotion_price) {
                this.goods_promotion_price = goods_promotion_price;
            }

            public String getGoods_promotion_price() {
                return goods_promotion_price;
            }

            public void setGoods_salenum(int goods_salenum) {
                this.goods_salenum = goods_salenum;
            }

            public int getGoods_salenum() {
                return goods_salenum;
            }

        }

        /**
         * The widest element class: author fields (member_id, member_avatar, member_nickname), int
         * counters that default to 0, text content and media fields.
         */
        public  class Rural {
            /**
             * icon is a list, while video and videoicon are single strings, so one entry can carry
             * several icon values but at most one video value.
             */
            private List<String> icon;
            /**
             * Kept as text; no method parses or orders it.
             */
            private String createtime;
            private String address;

            private int id;
            private int member_id;
            private int share_num;
            private int review_num;
            private int zan_num;

            /**
             * Stored unchanged; no method ties iszan to zan_num, so setting one never updates the
             * other.
             */
            private int iszan;
            private String member_avatar;
            private String member_nickname;

            private String video;
            private String content;

            /**
             * Held as a raw int; nothing in this class maps its values to anything, so code
             * reading it must supply that meaning.
             */
            private  int dy_type;
            private  String videoicon;

            public String getVideoicon() {
                return videoicon;
            }

            public void setVideoicon(String videoicon) {
                this.videoicon = videoicon;
            }

            public List<String> getIcon() {
                return icon;
            }

            public void setIcon(List<String> icon) {
                this.icon = icon;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getId() {
                return id;
            }

            public void setMember_id(int member_id) {
                this.member_id = member_id;
            }

            public int getMember_id() {
                return member_id;
            }

            public void setShare_num(int share_num) {
                this.share_num = share_num;
            }

            public int getShare_num() {
                return share_num;
            }

            public void setReview_num(int review_num) {
                this.review_num = review_num;
            }

            public int getReview_num() {
                return review_num;
            }

            public void setZan_num(int zan_num) {
                this.zan_num = zan_num;
            }

            public int getZan_num() {
                return zan_num;
            }

            public void setVideo(String video) {
                this.video = video;
            }

            public String getVideo() {
                return video;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getContent() {
                return content;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getAddress() {
                return address;
            }

            public void setMember_nickname(String member_nickname) {
                this.member_nickname = member_nickname;
            }

            public String getMember_nickname() {
                return member_nickname;
            }

            public void setMember_avatar(String member_avatar) {
                this.member_avatar = member_avatar;
            }

            public String getMember_avatar() {
                return member_avatar;
            }

            public void setIszan(int iszan) {
                this.iszan = iszan;
            }

            public int getIszan() {
                return iszan;
            }

            public void setDy_type(int dy_type) {
                this.dy_type = dy_type;
            }

            public int getDy_type() {
                return dy_type;
            }

        }

        /**
         * Accessors for rural come last, though the field is declared first; like the other list
         * setters, this keeps the given reference directly.
         */
        public void setRural(List<Rural> rural) {
            this.rural = rural;
        }

        public List<Rural> getRural() {
            return rural;
        }

    }
}
