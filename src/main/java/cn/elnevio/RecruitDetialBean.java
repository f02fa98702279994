/*
 * Holds an int code and one data object with an enterprise_name String and a jobname list of id
 * and name pairs.
 */
package cn.elnevio;

import java.util.List;

public class RecruitDetialBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String enterprise_name;
        /**
         * Each entry keeps its own int id beside the name; unfilled, the list is null rather than
         * empty.
         */
        private List<JobnameBean> jobname;

        public String getEnterprise_name() {
            return enterprise_name;
        }

        public List<JobnameBean> getJobname() {
            return jobname;
        }

        public static class JobnameBean {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
