/*
 * Holds a response made of an int code, a message and a list of Data rows. Each row carries a
 * staple id, counter and name, three gc ids, a type id and a member id. Every member is a plain
 * getter or setter: nothing is computed or checked, so nulls and zeros pass through unchanged.
 */
package cn.melnotec.app.cunfeng.student.entity;

import java.util.List;

public class GoodPublishHistoryModel {

    private int code;
    private String msg;
    /**
     * Stays null until setData is called, and getData hands back the same list reference it was
     * given.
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

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Declared as a non-static inner class, so every Data instance is bound to an enclosing
     * GoodPublishHistoryModel and cannot be created without one.
     */
    public class Data {
        private int staple_id;
        private int staple_counter;
        private String staple_name;
        /**
         * The three gc ids are separate ints, and each reads 0 until it is set.
         */
        private int gc_id_1;
        private int gc_id_2;
        private int gc_id_3;
        private int type_id;
        private int member_id;

        public void setStaple_id(int staple_id) {
            this.staple_id = staple_id;
        }

        public int getStaple_id() {
            return staple_id;
        }

        public void setStaple_counter(int staple_counter) {
            this.staple_counter = staple_counter;
        }

        public int getStaple_counter() {
            return staple_counter;
        }

        public void setStaple_name(String staple_name) {
            this.staple_name = staple_name;
        }

        public String getStaple_name() {
            return staple_name;
        }

        public void setGc_id_1(int gc_id_1) {
            this.gc_id_1 = gc_id_1;
        }

        public int getGc_id_1() {
            return gc_id_1;
        }

        public void setGc_id_2(int gc_id_2) {
            this.gc_id_2 = gc_id_2;
        }

        public int getGc_id_2() {
            return gc_id_2;
        }

        public void setGc_id_3(int gc_id_3) {
            this.gc_id_3 = gc_id_3;
        }

        public int getGc_id_3() {
            return gc_id_3;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public int getType_id() {
            return type_id;
        }

        public void setMember_id(int member_id) {
            this.member_id = member_id;
        }

        public int getMember_id() {
            return member_id;
        }
    }
}
