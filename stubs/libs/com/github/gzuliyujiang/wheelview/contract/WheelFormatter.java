/*
 * Stand-in for AndroidPicker's WheelFormatter (com.github.gzuliyujiang.wheelview.contract), a
 * library no registry serves: the text a wheel shows for one item.
 */
package com.github.gzuliyujiang.wheelview.contract;

public interface WheelFormatter {
    String formatItem(Object item);
}
