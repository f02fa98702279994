package cn.melnotec.app.cunfeng.main.bean;

/**
 * EventBus event: the tag of the sender and a message string.
 */
public class MessageEvent2 {
    private final String tag;
    private final String message;

    public MessageEvent2(String tag, String message) {
        this.tag = tag;
        this.message = message;
    }

    public String getTag() {
        return tag;
    }

    public String getMessage() {
        return message;
    }
}
