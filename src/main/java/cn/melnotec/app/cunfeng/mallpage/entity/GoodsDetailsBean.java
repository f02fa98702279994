/*
 * Holds one response: an integer code, a message string and a Data payload. Data groups gift
 * strings, nested image lists, recommended goods, reviews, a description and one main goods
 * record. Every setter stores its argument as given and every getter returns that same value or
 * list reference. No field is derived from another, so counts such as evaluation_count are never
 * checked against the size of goods_evaluate. All nested types are non-static inner classes, each
 * instance bound to an enclosing one, down to Spec_value inside Goods_info inside Data.
 */
package cn.melnotec.app.cunfeng.mallpage.entity;

import java.util.List;

/*===========
名称：商品详情，数据集合解析类
===========*/
public class GoodsDetailsBean {

	/**
	 * Stored as given next to msg; this class ties no meaning to particular values.
	 */
	private int code;
	private Data data;
	/**
	 * Unlike the other two beans, this one carries a text message beside the code. It is null
	 * unless setMsg is called.
	 */
	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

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

	public class Data {
		/**
		 * One plain string per gift entry; null until setGift_array runs.
		 */
		private List<String> gift_array;
		/**
		 * A list of lists: each outer element is itself a list of image strings, so one image
		 * takes two indexes. For example, getGoods_image().get(0).get(1) is the second string of
		 * the first group.
		 */
		private List<List<String>> goods_image;
		/**
		 * Each entry has its own goods_id and store_id, kept apart from the main record in
		 * goods_info. Nothing requires them to differ from it or to match it.
		 */
		private List<Goods_commend> goods_commend;
		/**
		 * Its entries have the same field names and types as GoodsCommentBean.Data.Goodsevallist
		 * but are a distinct class. Moving data between the two needs field-by-field copying.
		 */
		private List<Goods_evaluate> goods_evaluate;
		/**
		 * Single objects rather than lists, null until their setters run, so reach their fields
		 * only after a null check.
		 */
		private Goods_desc goods_desc;
		private Goods_info goods_info;

		public void setGoods_info(Goods_info goods_info) {
			this.goods_info = goods_info;
		}

		public Goods_info getGoods_info() {
			return goods_info;
		}

		public void setGift_array(List<String> gift_array) {
			this.gift_array = gift_array;
		}

		public List<String> getGift_array() {
			return gift_array;
		}

		public void setGoods_image(List<List<String>> goods_image) {
			this.goods_image = goods_image;
		}

		public List<List<String>> getGoods_image() {
			return goods_image;
		}

		public void setGoods_commend(List<Goods_commend> goods_commend) {
			this.goods_commend = goods_commend;
		}

		public List<Goods_commend> getGoods_commend() {
			return goods_commend;
		}

		public void setGoods_evaluate(List<Goods_evaluate> goods_evaluate) {
			this.goods_evaluate = goods_evaluate;
		}

		public List<Goods_evaluate> getGoods_evaluate() {
			return goods_evaluate;
		}

		public void setGoods_desc(Goods_desc goods_desc) {
			this.goods_desc = goods_desc;
		}

		public Goods_desc getGoods_desc() {
			return goods_desc;
		}

		/**
		 * Two separate string lists. Nothing here pairs an entry in img with one in words or
		 * requires the lists to be the same length.
		 */
		public class Goods_desc {
			private List<String> img;
			private List<String> words;

			@Override
			public String toString() {
				// Concatenation prints each list through its own toString, so a null list shows as
				// the text null instead of throwing.
				return "Goods_desc{" +
						"img=" + img +
						", words=" + words +
						'}';
			}

			public void setImg(List<String> img) {
				this.img = img;
			}

			public List<String> getImg() {
				return img;
			}

			public void setWords(List<String> words) {
				this.words = words;
			}

			public List<String> getWords() {
				return words;
			}
		}

		/**
		 * Summary record for one recommended goods item. Ids and the sale count are ints, while
		 * the price and the texts are strings.
		 */
		public class Goods_commend {
			private int goods_id;
			private String goods_name;
			private String goods_advword;
			private String goods_image;
			private int store_id;
			/**
			 * Text, not a number, so any sum or comparison of prices needs parsing by the caller.
			 */
			private String goods_price;
			private int goods_salenum;

			@Override
			public String toString() {
				// Strings are wrapped in single quotes and ints printed bare. For example,
				// goods_id 5 with an unset goods_name gives goods_id=5, goods_name='null'.
				return "Goods_commend{" +
						"goods_id=" + goods_id +
						", goods_name='" + goods_name + '\'' +
						", goods_advword='" + goods_advword + '\'' +
						", goods_image='" + goods_image + '\'' +
						", store_id=" + store_id +
						", goods_price='" + goods_price + '\'' +
						", goods_salenum=" + goods_salenum +
						'}';
			}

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

			public void setGoods_advword(String goods_advword) {
				this.goods_advword = goods_advword;
			}

			public String getGoods_advword() {
				return goods_advword;
			}

			public void setGoods_image(String goods_image) {
				this.goods_image = goods_image;
			}

			public String getGoods_image() {
				return goods_image;
			}

			public void setStore_id(int store_id) {
				this.store_id = store_id;
			}

			public int getStore_id() {
				return store_id;
			}

			public void setGoods_price(String goods_price) {
				this.goods_price = goods_price;
			}

			public String getGoods_price() {
				return goods_price;
			}

			public void setGoods_salenum(int goods_salenum) {
				this.goods_salenum = goods_salenum;
			}

			public int getGoods_salenum() {
				return goods_salenum;
			}
		}

		/**
		 * Same shape as the review entries in GoodsCommentBean. A field added or renamed here does
		 * not change there.
		 */
		public class Goods_evaluate {
			private int geval_id;
			private int geval_scores;
			private String geval_content;
			private int geval_isanonymous;
			private int geval_frommemberid;
			private String geval_frommembername;
			private int geval_state;
			/**
			 * A list of image strings beside a single avatar string; either may be null when never
			 * set.
			 */
			private List<String> geval_image;
			/**
			 * Text, while goods_addtime in Goods_info is a long, so the two times cannot be
			 * compared without converting one.
			 */
			private String geval_addtime;
			private String geval_avatar;

			public void setGeval_id(int geval_id) {
				this.geval_id = geval_id;
			}

			public int getGeval_id() {
				return geval_id;
			}

			public void setGeval_scores(int geval_scores) {
				this.geval_scores = geval_scores;
			}

			public int getGeval_scores() {
				return geval_scores;
			}

			public void setGeval_content(String geval_content) {
				this.geval_content = geval_content;
			}

			public String getGeval_content() {
				return geval_content;
			}

			public void setGeval_isanonymous(int geval_isanonymous) {
				this.geval_isanonymous = geval_isanonymous;
			}

			public int getGeval_isanonymous() {
				return geval_isanonymous;
			}

			public void setGeval_frommemberid(int geval_frommemberid) {
				this.geval_frommemberid = geval_frommemberid;
			}

			public int getGeval_frommemberid() {
				return geval_frommemberid;
			}

			public void setGeval_frommembername(String geval_frommembername) {
				this.geval_frommembername = geval_frommembername;
			}

			public String getGeval_frommembername() {
				return geval_frommembername;
			}

			public void setGeval_state(int geval_state) {
				this.geval_state = geval_state;
			}

			public int getGeval_state() {
				return geval_state;
			}

			public void setGeval_image(List<String> geval_image) {
				this.geval_image = geval_image;
			}

			public List<String> getGeval_image() {
				return geval_image;
			}

			public void setGeval_addtime(String geval_addtime) {
				this.geval_addtime = geval_addtime;
			}

			public String getGeval_addtime() {
				return geval_addtime;
			}

			public void setGeval_avatar(String geval_avatar) {
				this.geval_avatar = geval_avatar;
			}

			public String getGeval_avatar() {
				return geval_avatar;
			}
		}

		/**
		 * The main goods record. Each field has one setter and at least one getter, and no
		 * accessor checks ranges, nulls or consistency between fields.
		 */
		public class Goods_info {
			private int areaid_1;
			private int areaid_2;
			private String city;
			/**
			 * One of only two booleans here, with goods_attr; both default to false when never
			 * set. Each has an is-style and a get-style getter reading the same field.
			 */
			private boolean cart;
			private String area_name_c;
			private String area_name_p;
			private String buynow_text;
			private String goods_freight;
			private int goods_id;
			private String goods_image;
			/**
			 * goods_price, goods_promotion_price and goods_marketprice are all text, as is
			 * goods_freight. Comparing them as strings misorders values: "9.5".compareTo("10.0")
			 * is positive because '9' sorts after '1'.
			 */
			private String goods_price;
			/**
			 * Int stored as given; nothing here maps particular values to behaviour.
			 */
			private int goods_promotion_type;
			private int goods_lock;
			private String goods_promotion_price;
			private int goods_discount;
			/**
			 * Plain int with no lower bound; nothing stops zero or negative stock values from
			 * being set.
			 */
			private int goods_storage;
			private int goods_commonid;
			private int goods_commend;
			private String goods_marketprice;
			private String goods_name;
			private String goods_advword;
			private int goods_salenum;
			private int goods_click;
			private int goods_collect;
			/**
			 * The only time field held as a long. No unit or epoch is fixed by this class.
			 */
			private long goods_addtime;
			private int color_id;
			private int goods_verify;
			private int goods_state;
			/**
			 * Held as ints rather than booleans, like is_virtual, is_presell and is_goodsfcode, so
			 * callers test them against numbers.
			 */
			private int iscollect_goods;
			private int iscollect_store;
			private int transport_id;
			/**
			 * Stored independently of goods_evaluate and evaluation_good_star. Nothing recomputes
			 * either from the review list.
			 */
			private int evaluation_count;
			/**
			 * A single string, as are groupbuy_info, mgdiscount_info and pintuan_info. Any
			 * structure inside them is left to the caller to read.
			 */
			private String xianshi_info;
			private int is_goodsfcode;
			private int is_presell;
			private String goods_specname;
			private boolean goods_attr;
			private String goods_stateremark;
			private String groupbuy_info;
			/**
			 * Text, while goods_salenum is an int, so the two counts cannot be added without
			 * parsing.
			 */
			private String goods_salenum_month;
			private String goods_verifyremark;
			private String mgdiscount_info;
			private int evaluation_good_star;
			private int store_id;
			private String pintuan_info;
			private int is_virtual;
            /**
             * One name string, paired with a list of options below. Nothing ties the number of
             * options to the name.
             */
            private String spec_name;
            /**
             * Each option carries its own goods_id, which may differ from this record's goods_id;
             * nothing requires them to match.
             */
            private List<Spec_value> spec_value;
            private String store_avatar;
            private String store_name;

			/**
			 * Returns the same field as getGoods_attr.
			 */
			public boolean isGoods_attr() {
				return goods_attr;
			}

			/**
			 * Returns the same field as getCart.
			 */
			public boolean isCart() {
				return cart;
			}

			public String getCity() {
				return city;
			}

			public void setCity(String city) {
				this.city = city;
			}

			public int getGoods_storage() {
				return goods_storage;
			}

			public void setGoods_storage(int goods_storage) {
				this.goods_storage = goods_storage;
			}

			public void setGoods_commonid(int goods_commonid) {
				this.goods_commonid = goods_commonid;
			}

			public int getGoods_commonid() {
				return goods_commonid;
			}

			public void setGoods_name(String goods_name) {
				this.goods_name = goods_name;
			}

			public String getGoods_name() {
				return goods_name;
			}

			public void setGoods_advword(String goods_advword) {
				this.goods_advword = goods_advword;
			}

			public String getGoods_advword() {
				return goods_advword;
			}

			public void setStore_id(int store_id) {
				this.store_id = store_id;
			}

			public int getStore_id() {
				return store_id;
			}

			public void setStore_name(String store_name) {
				this.store_name = store_name;
			}

			public String getStore_name() {
				return store_name;
			}

            public void setSpec_value(List<Spec_value> spec_value) {
                this.spec_value = spec_value;
            }

            /**
             * Hands back the stored list itself, so edits through it change this record.
             */
            public List<Spec_value> getSpec_value() {
                return spec_value;
            }

            public void setGoods_attr(boolean goods_attr) {
			this.goods_attr = goods_attr;
		}

			public boolean getGoods_attr() {
				return goods_attr;
			}

			public void setGoods_state(int goods_state) {
				this.goods_state = goods_state;
			}

			public int getGoods_state() {
				return goods_state;
			}

			public void setGoods_stateremark(String goods_stateremark) {
				this.goods_stateremark = goods_stateremark;
			}

			public String getGoods_stateremark() {
				return goods_stateremark;
			}

			public void setGoods_verify(int goods_verify) {
				this.goods_verify = goods_verify;
			}

			public int getGoods_verify() {
				return goods_verify;
			}

			public void setGoods_verifyremark(String goods_verifyremark) {
				this.goods_verifyremark = goods_verifyremark;
			}

			public String getGoods_verifyremark() {
				return goods_verifyremark;
			}

			public void setGoods_lock(int goods_lock) {
				this.goods_lock = goods_lock;
			}

			public int getGoods_lock() {
				return goods_lock;
			}

			public void setGoods_addtime(long goods_addtime) {
				this.goods_addtime = goods_addtime;
			}

			/**
			 * Returns the raw long exactly as stored, with no conversion.
			 */
			public long getGoods_addtime() {
				return goods_addtime;
			}

			public void setGoods_specname(String goods_specname) {
				this.goods_specname = goods_specname;
			}

			public String getGoods_specname() {
				return goods_specname;
			}

			public void setGoods_price(String goods_price) {
				this.goods_price = goods_price;
			}

			public String getGoods_price() {
				return goods_price;
			}

			public void setGoods_marketprice(String goods_marketprice) {
				this.goods_marketprice = goods_marketprice;
			}

			public String getGoods_marketprice() {
				return goods_marketprice;
			}

			public void setGoods_discount(int goods_discount) {
				this.goods_discount = goods_discount;
			}

			public int getGoods_discount() {
				return goods_discount;
			}

			public void setGoods_commend(int goods_commend) {
				this.goods_commend = goods_commend;
			}

			public int getGoods_commend() {
				return goods_commend;
			}

			public void setGoods_freight(String goods_freight) {
				this.goods_freight = goods_freight;
			}

			public String getGoods_freight() {
				return goods_freight;
			}

			public void setAreaid_1(int areaid_1) {
				this.areaid_1 = areaid_1;
			}

			public int getAreaid_1() {
				return areaid_1;
			}

			public void setAreaid_2(int areaid_2) {
				this.areaid_2 = areaid_2;
			}

			public int getAreaid_2() {
				return areaid_2;
			}

			public void setIs_virtual(int is_virtual) {
				this.is_virtual = is_virtual;
			}

			public int getIs_virtual() {
				return is_virtual;
			}

			public void setIs_goodsfcode(int is_goodsfcode) {
				this.is_goodsfcode = is_goodsfcode;
			}

			public int getIs_goodsfcode() {
				return is_goodsfcode;
			}

			public void setIs_presell(int is_presell) {
				this.is_presell = is_presell;
			}

			public int getIs_presell() {
				return is_presell;
			}

			public void setGoods_image(String goods_image) {
				this.goods_image = goods_image;
			}

			public String getGoods_image() {
				return goods_image;
			}

			public void setGoods_id(int goods_id) {
				this.goods_id = goods_id;
			}

			public int getGoods_id() {
				return goods_id;
			}

			public void setGoods_promotion_price(String goods_promotion_price) {
				this.goods_promotion_price = goods_promotion_price;
			}

			public String getGoods_promotion_price() {
				return goods_promotion_price;
			}

			public void setGoods_promotion_type(int goods_promotion_type) {
				this.goods_promotion_type = goods_promotion_type;
			}

			public int getGoods_promotion_type() {
				return goods_promotion_type;
			}

			public void setGoods_click(int goods_click) {
				this.goods_click = goods_click;
			}

			public int getGoods_click() {
				return goods_click;
			}

			public void setGoods_salenum(int goods_salenum) {
				this.goods_salenum = goods_salenum;
			}

			public int getGoods_salenum() {
				return goods_salenum;
			}

			public void setGoods_collect(int goods_collect) {
				this.goods_collect = goods_collect;
			}

			public int getGoods_collect() {
				return goods_collect;
			}

			public void setColor_id(int color_id) {
				this.color_id = color_id;
			}

			public int getColor_id() {
				return color_id;
			}

			public void setTransport_id(int transport_id) {
				this.transport_id = transport_id;
			}

			public int getTransport_id() {
				return transport_id;
			}

			public void setEvaluation_good_star(int evaluation_good_star) {
				this.evaluation_good_star = evaluation_good_star;
			}

			public int getEvaluation_good_star() {
				return evaluation_good_star;
			}

			public void setEvaluation_count(int evaluation_count) {
				this.evaluation_count = evaluation_count;
			}

			public int getEvaluation_count() {
				return evaluation_count;
			}

			public void setGoods_salenum_month(String goods_salenum_month) {
				this.goods_salenum_month = goods_salenum_month;
			}

			public String getGoods_salenum_month() {
				return goods_salenum_month;
			}

			public void setGroupbuy_info(String groupbuy_info) {
				this.groupbuy_info = groupbuy_info;
			}

			public String getGroupbuy_info() {
				return groupbuy_info;
			}

			public void setPintuan_info(String pintuan_info) {
				this.pintuan_info = pintuan_info;
			}

			public String getPintuan_info() {
				return pintuan_info;
			}

			public void setXianshi_info(String xianshi_info) {
				this.xianshi_info = xianshi_info;
			}

			public String getXianshi_info() {
				return xianshi_info;
			}

			public void setMgdiscount_info(String mgdiscount_info) {
				this.mgdiscount_info = mgdiscount_info;
			}

			public String getMgdiscount_info() {
				return mgdiscount_info;
			}

			public void setCart(boolean cart) {
				this.cart = cart;
			}

			public boolean getCart() {
				return cart;
			}

			public void setBuynow_text(String buynow_text) {
				this.buynow_text = buynow_text;
			}

			public String getBuynow_text() {
				return buynow_text;
			}

			public void setArea_name_p(String area_name_p) {
				this.area_name_p = area_name_p;
			}

			public String getArea_name_p() {
				return area_name_p;
			}

			public void setArea_name_c(String area_name_c) {
				this.area_name_c = area_name_c;
			}

			public String getArea_name_c() {
				return area_name_c;
			}

			public void setIscollect_goods(int iscollect_goods) {
				this.iscollect_goods = iscollect_goods;
			}

			public int getIscollect_goods() {
				return iscollect_goods;
			}

			public void setIscollect_store(int iscollect_store) {
				this.iscollect_store = iscollect_store;
			}

			public int getIscollect_store() {
				return iscollect_store;
			}

            public void setSpec_name(String spec_name) {
                this.spec_name = spec_name;
            }

            public String getSpec_name() {
                return spec_name;
            }

            public void setStore_avatar(String store_avatar) {
                this.store_avatar = store_avatar;
            }

            public String getStore_avatar() {
                return store_avatar;
            }

            /**
             * One option: an int key, a text val and a goods_id, all stored as given. Keys are not
             * checked for uniqueness within spec_value.
             */
            public class Spec_value {
                private int goods_id;
                private int key;
                private String val;

                public void setKey(int key) {
                    this.key = key;
                }

                public int getKey() {
                    return key;
                }

                public void setVal(String val) {
                    this.val = val;
                }

                public String getVal() {
                    return val;
                }

                public void setGoods_id(int goods_id) {
                    this.goods_id = goods_id;
                }

                public int getGoods_id() {
                    return goods_id;
                }
            }
        }
	}
}
