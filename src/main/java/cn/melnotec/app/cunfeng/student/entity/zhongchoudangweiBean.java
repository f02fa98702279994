/*
 * Holds a single editable tier, gerasBean, nested in an otherwise empty outer class. Unlike the
 * other beans here it has setters, so code can build tiers by hand. instock and money are ints,
 * and content has a setter but no getter, so it can be written but not read through this class.
 */
package cn.melnotec.app.cunfeng.student.entity;

public class zhongchoudangweiBean {

    public static class gerasBean {

        private String description;
        private int instock;
        private int money;
        private String content;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getInstock() {
            return instock;
        }

        public void setInstock(int instock) {
            this.instock = instock;
        }

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
