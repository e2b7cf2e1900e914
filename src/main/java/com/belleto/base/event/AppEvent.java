/*
 * Defines integer event codes and wraps a code plus an optional payload in a BaseEvent. The
 * one-argument constructor passes null as the payload.
 */
package com.belleto.base.event;

import com.pelvaren.custom.rxbus.BaseEvent;

public class AppEvent extends BaseEvent {
    public static final int LOGOUT = 16;

    public static final int LOGIN_SUCCESS = 17;

    public static final int ACCOUNT_DELETED = 18;

    public static final int CODE_34 = 34;

    public static final int NOT_LOGGED_IN = 401;

    public static final int CODE_33 = 33;

    public static final int CONFIG_UPDATED = 64;

    public static final int CODE_48 = 48;

    public AppEvent(int code) {
        this(code, null);
    }

    public AppEvent(int code, Object object) {
        super(code, object);
    }
}
