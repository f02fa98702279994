/*
 * Holds a status code and one data object for a single entry with id, mark, name, a salary pair,
 * enterprise address and name, workyears, xueli, descript and content.
 */
package cn.elnevio;

public class PositionDetialBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        /**
         * mark is a String here, though HonourBean keeps its mark as an int.
         */
        private String mark;
        private String name;
        /**
         * salary_start and salary_end are separate ints, and nothing here keeps start at or below
         * end. Both read 0 when absent, so a range of 0 to 0 may mean the values were never set.
         */
        private int salary_start;
        private int salary_end;
        private String enterprise_address;
        /**
         * workyears and xueli are plain ints with no named values in this class.
         */
        private int workyears;
        private int xueli;
        private String descript;
        private String content;
        private String enterprise_name;

        public int getId() {
            return id;
        }

        public String getMark() {
            return mark;
        }

        public String getName() {
            return name;
        }

        public int getSalary_start() {
            return salary_start;
        }

        public int getSalary_end() {
            return salary_end;
        }

        public String getEnterprise_address() {
            return enterprise_address;
        }

        public int getWorkyears() {
            return workyears;
        }

        public int getXueli() {
            return xueli;
        }

        public String getDescript() {
            return descript;
        }

        public String getContent() {
            return content;
        }

        public String getEnterprise_name() {
            return enterprise_name;
        }
    }
}
