package cn.smssdk;

/** Stand-in for SMSSDK's EventHandler: told the outcome of each SMSSDK request. */
public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
