/*
 * Holds only a data object, with no code field unlike its siblings; the data carries an int
 * story_id and icon, title, descript and voice Strings.
 */
package cn.elnevio;

public class StoryDetailBean {

    /**
     * Null until filled, so callers check it before reading.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int story_id;
        private String icon;
        private String title;
        private String descript;
        private String voice;

        public int getStory_id() {
            return story_id;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getDescript() {
            return descript;
        }

        public String getVoice() {
            return voice;
        }
    }
}
