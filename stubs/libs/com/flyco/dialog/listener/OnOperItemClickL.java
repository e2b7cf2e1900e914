/*
 * Stand-in for FlycoDialog's OnOperItemClickL (com.flyco.dialog.listener), a library no registry
 * serves: a click on one item of an action sheet's list.
 */
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
