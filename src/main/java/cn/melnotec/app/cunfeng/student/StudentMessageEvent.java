package cn.melnotec.app.cunfeng.student;

/**
 * EventBus event of the student pages: a message string that subscribers compare.
 */
public class StudentMessageEvent {
    private final String message;

    public StudentMessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
