/*
 * Stand-in for hjq Toaster's WhiteToastStyle (com.hjq.toast.style), a library no registry serves:
 * the black style's toast in black text on white.
 */
package com.hjq.toast.style;

public class WhiteToastStyle extends BlackToastStyle {

    @Override
    protected int getTextColor() {
        return 0xBB000000;
    }

    @Override
    protected int getBackgroundColor() {
        return 0xFFEAEAEA;
    }
}
