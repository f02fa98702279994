/*
 * Holds a detail reply in three levels: Data with title, texts, counts, money, images and store
 * fields; a list of Specification entries, each with its own price text, stock, image and a list
 * of Certificate entries of title, content and image. Everything is read through getters;
 * collection is the one field with a setter, so it can be changed locally.
 */
package cn.melnotec.app.cunfeng.raiseprackage.activity;

import java.util.List;

/** Crowdfunding detail (Crowdfunding/index_details). */
public class ZhongChouDetail {

    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private String title;
        private String crowdfunding_cont;
        /**
         * people and amount are ints while money is a double; a missing key leaves 0 or 0.0.
         */
        private int people;
        private double money;
        private int amount;
        private String description;
        /**
         * images and specification stay null when the reply lacks them, so callers must check
         * before iterating.
         */
        private List<String> images;
        private List<Specification> specification;
        private int collection;
        private int store_id;
        private int istime_og;

        public String getTitle() {
            return title;
        }

        public String getCrowdfunding_cont() {
            return crowdfunding_cont;
        }

        public int getPeople() {
            return people;
        }

        public double getMoney() {
            return money;
        }

        public int getAmount() {
            return amount;
        }

        public String getDescription() {
            return description;
        }

        public List<String> getImages() {
            return images;
        }

        public List<Specification> getSpecification() {
            return specification;
        }

        public int getCollection() {
            return collection;
        }

        /**
         * Changes only this object; nothing else in the file reads or sends it.
         */
        public void setCollection(int collection) {
            this.collection = collection;
        }

        public int getStore_id() {
            return store_id;
        }

        public int getIstime_og() {
            return istime_og;
        }

        public static class Specification {

            private int id;
            /**
             * The spec price is text, unlike Data.money, so it needs parsing before any
             * arithmetic.
             */
            private String specification_money;
            private int instock;
            private String cont;
            private String image;
            /**
             * The third nesting level; it can be null for a specification that has no
             * certificates.
             */
            private List<Certificate> certificate;

            public int getId() {
                return id;
            }

            public String getSpecification_money() {
                return specification_money;
            }

            public int getInstock() {
                return instock;
            }

            public String getCont() {
                return cont;
            }

            public String getImage() {
                return image;
            }

            public List<Certificate> getCertificate() {
                return certificate;
            }

            public static class Certificate {

                private String title;
                private String content;
                private String image;

                public String getTitle() {
                    return title;
                }

                public String getContent() {
                    return content;
                }

                public String getImage() {
                    return image;
                }
            }
        }
    }
}
