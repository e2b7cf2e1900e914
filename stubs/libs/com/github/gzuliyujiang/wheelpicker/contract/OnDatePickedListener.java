/*
 * Stand-in for AndroidPicker's OnDatePickedListener (com.github.gzuliyujiang.wheelpicker.contract),
 * a library no registry serves: the date chosen when a DatePicker is confirmed.
 */
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDatePickedListener {
    void onDatePicked(int year, int month, int day);
}
