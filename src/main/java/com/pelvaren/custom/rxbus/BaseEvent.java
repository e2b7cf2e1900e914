/*
 * Immutable event value for RxBus; object is untyped, so receivers cast it themselves.
 */
package com.pelvaren.custom.rxbus;

/**
 * 事件总线上的事件：flag 为事件码，object 为附带数据（可为 null）
 */
public class BaseEvent {

    public final int flag;
    public final Object object;

    public BaseEvent(int flag, Object object) {
        this.flag = flag;
        this.object = object;
    }

    public int getFlag() {
        return flag;
    }
}
