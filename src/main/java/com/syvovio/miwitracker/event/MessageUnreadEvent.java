package com.syvovio.miwitracker.event;

/**
 * Posted on the RxBus when something new arrives or a call ends. Flag: 0 chat message,
 * 1 broadcast, 2 guardian request, 3 photo, 4 call ended or timed out, 5 incoming call ended,
 * 6 answered or outgoing call ended, 7 SMS. For 5 and 6 the extra is the peer's id (the device
 * IMEI) and the extra int 1 for video, 0 for voice.
 */
public class MessageUnreadEvent {

    private final int flag;
    private final String extra;
    private final int extraInt;

    public MessageUnreadEvent(int flag) {
        this(flag, null, 0);
    }

    public MessageUnreadEvent(int flag, String extra, int extraInt) {
        this.flag = flag;
        this.extra = extra;
        this.extraInt = extraInt;
    }

    public int getFlag() {
        return flag;
    }

    public String getExtra() {
        return extra;
    }

    public int getExtraInt() {
        return extraInt;
    }
}
