/*
 * Holds one response: an integer code and a list of Data entries. Each entry is a flat goods
 * record with several prices, freight, images, link text and a start and end time. Each setter
 * stores its argument as given and each getter returns that same value or list reference, with no
 * parsing or checking. Data is a non-static inner class, so each entry is bound to a
 * GoodsPromotionListBean instance.
 */
package cn.melnotec.app.cunfeng.mallpage.entity;

import java.util.List;

/*======================
名称：满立减 加价购，团购，限时折扣 列表实体类
======================*/
public class GoodsPromotionListBean {

	private int code;
	/**
	 * A list here, where the other two beans hold a single Data. It is null until setData runs,
	 * and an empty list stays empty.
	 */
	private List<Data> data;

	public void setCode(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	public List<Data> getData() {
		return data;
	}

	public class Data {
		private int goods_id;
		private String goods_image;
		private String goods_name;
		private String goods_freight;
		private int goods_salenum;
		/**
		 * Area ids are ints stored as given; nothing here checks them against each other.
		 */
		private int areaid_1;
		private int areaid_2;
		private int store_id;
		/**
		 * One of three price strings kept side by side, with goods_promotion_price and
		 * xianshigoods_price. Nothing picks one or compares them, and as text "9.5" sorts after
		 * "10.0".
		 */
		private String goods_price;
		private String goods_advword;
		/**
		 * Kept separate from goods_image, as is image_url; no method derives one from another.
		 */
		private String goods_url;
		private String image_url;
        /**
         * Text, not a number, so any use in arithmetic needs the caller to parse it.
         */
        private String xianshi_discount;
        private String goods_promotion_price;
		private String xianshigoods_price;
		/**
		 * Start and end times are plain text with different name patterns, starttime against
		 * end_time. Nothing checks that the start comes before the end.
		 */
		private String xianshigoods_starttime;
		private String xianshigoods_end_time;

		public void setXianshigoods_price(String xianshigoods_price) {
            this.xianshigoods_price = xianshigoods_price;
        }

        public String getXianshigoods_price() {
            return xianshigoods_price;
        }

        public void setXianshigoods_starttime(String xianshigoods_starttime) {
            this.xianshigoods_starttime = xianshigoods_starttime;
        }

        public String getXianshigoods_starttime() {
            return xianshigoods_starttime;
        }

        public void setXianshigoods_end_time(String xianshigoods_end_time) {
            this.xianshigoods_end_time = xianshigoods_end_time;
        }

        public String getXianshigoods_end_time() {
            return xianshigoods_end_time;
        }

        /**
         * Getter and setter order differs from the field order here, but each pair still reads and
         * writes only its own field.
         */
        public String getGoods_promotion_price() {
            return goods_promotion_price;
        }

        public void setGoods_promotion_price(String goods_promotion_price) {
            this.goods_promotion_price = goods_promotion_price;
        }

        public void setGoods_id(int goods_id) {
			this.goods_id = goods_id;
		}

		public int getGoods_id() {
			return goods_id;
		}

		public void setGoods_image(String goods_image) {
			this.goods_image = goods_image;
		}

		public String getGoods_image() {
			return goods_image;
		}

		public void setGoods_name(String goods_name) {
			this.goods_name = goods_name;
		}

		public String getGoods_name() {
			return goods_name;
		}

		public void setGoods_freight(String goods_freight) {
			this.goods_freight = goods_freight;
		}

		public String getGoods_freight() {
			return goods_freight;
		}

		public void setGoods_salenum(int goods_salenum) {
			this.goods_salenum = goods_salenum;
		}

		public int getGoods_salenum() {
			return goods_salenum;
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

		public void setGoods_advword(String goods_advword) {
			this.goods_advword = goods_advword;
		}

		public String getGoods_advword() {
			return goods_advword;
		}

		public void setGoods_url(String goods_url) {
			this.goods_url = goods_url;
		}

		public String getGoods_url() {
			return goods_url;
		}

		public void setImage_url(String image_url) {
			this.image_url = image_url;
		}

		public String getImage_url() {
			return image_url;
		}

		public void setXianshi_discount(String xianshi_discount) {
			this.xianshi_discount = xianshi_discount;
		}

		public String getXianshi_discount() {
			return xianshi_discount;
		}
	}
}
