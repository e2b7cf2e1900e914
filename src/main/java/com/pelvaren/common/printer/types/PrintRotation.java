/*
 * Clockwise text rotations. Command sends degree as a TSPL parameter or appends it to the CPCL
 * TEXT command name.
 */
package com.pelvaren.common.printer.types;

/**
 * 文字旋转角度（顺时针）
 */
public enum PrintRotation {
    DEFAULT(0),
    ROTATION_90(90),
    ROTATION_180(180),
    ROTATION_270(270);

    private final int degree;

    PrintRotation(int degree) {
        this.degree = degree;
    }

    public int getDegree() {
        return degree;
    }
}
