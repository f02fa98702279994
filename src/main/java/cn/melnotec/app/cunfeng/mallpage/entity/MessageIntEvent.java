package cn.melnotec.app.cunfeng.mallpage.entity;

/**
 * EventBus event carrying an int, such as a list position.
 */
public class MessageIntEvent {
    private final int message;

    public MessageIntEvent(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }
}
