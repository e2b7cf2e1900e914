/*
 * Quarter-turn rotations, each carrying its degree count, with fromDegrees mapping any integer
 * angle onto one of them.
 */
package com.pelvaren.camera.enums;

/**
 * A clockwise rotation in quarter turns.
 */
public enum Orientation {
    DEGREES_0(0),
    DEGREES_90(90),
    DEGREES_180(180),
    DEGREES_270(270);

    public final int degrees;

    Orientation(int degrees) {
        this.degrees = degrees;
    }

    public int getDegrees() {
        return degrees;
    }

    public static Orientation fromDegrees(int degrees) {
        // The double modulo brings negative angles into 0..359 before flooring to a quarter turn,
        // so -90 gives 270 and index 3, DEGREES_270, while 100 gives index 1, DEGREES_90.
        return values()[((degrees % 360 + 360) % 360) / 90];
    }
}
