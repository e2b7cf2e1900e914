/*
 * Stand-in for AndroidPicker's OnTimePickedListener (com.github.gzuliyujiang.wheelpicker.contract),
 * a library no registry serves: the time chosen when a TimePicker is confirmed.
 */
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnTimePickedListener {
    void onTimePicked(int hour, int minute, int second);
}
