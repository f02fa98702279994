/*
 * Holds one response: an integer code and a Data payload. Data carries three rating counts, a
 * total and a list of single review entries. Each setter stores its argument as given, and each
 * getter returns that same value or list reference, so nothing is checked or copied. Data and
 * Goodsevallist are non-static inner classes, so every instance of them is bound to an instance of
 * the class around it.
 */
package cn.melnotec.app.cunfeng.mallpage.entity;

import java.util.List;

/*===========
名称：商品评价，数据集合解析类
===========*/
public class GoodsCommentBean {

	/**
	 * Stored as given; no method here reads it, so any meaning given to particular values lives
	 * with callers.
	 */
	private int code;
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

	public class Data {
		private int good;
		private int normal;
		private int bad;
		/**
		 * Set apart from good, normal and bad. Nothing sums those counts or compares total with
		 * the size of goodsevallist, so good 1, normal 1 and bad 1 can sit beside any total.
		 */
		private int total;
		/**
		 * Null until setGoodsevallist runs, so check for null before iterating. The getter hands
		 * back this same list, and changes made through it change this Data.
		 */
		private List<Goodsevallist> goodsevallist;

		public int getGood() {
			return good;
		}

		public void setGood(int good) {
			this.good = good;
		}

		public int getNormal() {
			return normal;
		}

		public void setNormal(int normal) {
			this.normal = normal;
		}

		public int getBad() {
			return bad;
		}

		public void setBad(int bad) {
			this.bad = bad;
		}

		public void setTotal(int total) {
			this.total = total;
		}

		public int getTotal() {
			return total;
		}

		public void setGoodsevallist(List<Goodsevallist> goodsevallist) {
			this.goodsevallist = goodsevallist;
		}

		public List<Goodsevallist> getGoodsevallist() {
			return goodsevallist;
		}

		public class Goodsevallist {
			private int geval_id;
			private int geval_scores;
			private String geval_content;
			private int geval_isanonymous;
			private int geval_frommemberid;
			private String geval_frommembername;
			private int geval_state;
			/**
			 * A list of image strings, while the avatar below is a single string; both stay null
			 * when never set.
			 */
			private List<String> geval_image;
			/**
			 * Kept as text, so sorting reviews by time needs the caller to parse it first.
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
	}
}
