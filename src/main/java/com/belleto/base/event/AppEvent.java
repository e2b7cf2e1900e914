package com.belleto.base.event;

import com.pelvaren.custom.rxbus.BaseEvent;

public class AppEvent extends BaseEvent {
    public static final int CODE_16 = 16;

    public static final int CODE_17 = 17;

    public static final int CODE_18 = 18;

    public static final int CODE_34 = 34;

    public static final int CODE_401 = 401;

    public static final int CODE_33 = 33;

    public static final int CODE_64 = 64;

    public static final int CODE_48 = 48;

    /**
     * An event built with only a code carries a null object.
     */
    public AppEvent(int code) {
        this(code, null);
    }

    public AppEvent(int code, Object object) {
        super(code, object);
    }
}
