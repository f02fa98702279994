package cn.melnotec.app.cunfeng.network_video;

/**
 * One source that myVideo can play: the video's URL.
 */
public class SwitchVideoModel {
    private final String url;

    public SwitchVideoModel(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
