package cn.melnotec.app.cunfeng.mallpage.entity;

/**
 * EventBus event: a message string, which subscribers compare, and an optional payload.
 */
public class MessageEvent {
    private final String message;
    private final Object data;

    public MessageEvent(String message) {
        this(message, null);
    }

    public MessageEvent(String message, Object data) {
        this.message = message;
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
