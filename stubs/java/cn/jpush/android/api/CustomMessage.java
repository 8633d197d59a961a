package cn.jpush.android.api;

/** Stand-in for JPush's CustomMessage: a message push (no notification shown). */
public class CustomMessage {
    public String messageId;
    public String message;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{messageId='" + messageId + "', message='" + message + "', extra='" + extra + "'}";
    }
}
