package com.belleto.treeLetter.helpers;

import androidx.constraintlayout.core.motion.utils.TypedValues;

public final class MotionKeyMapper {
    private static final String NAME = TypedValues.MotionScene.NAME;

    // Maps a MotionScene attribute name to its id, or -1 if unknown.
    public static int nameToCode(String value) {
        // A null value throws NullPointerException from the string switch.
        switch (value) {
            case "defaultDuration":
                return 600;
            case "layoutDuringTransition":
                return 601;
            default:
                return -1;
        }
    }

    // Maps a MotionScene attribute id to its value type, or -1 if unknown.
    public static int codeToIndex(int index) {
        // For example, defaultDuration maps to 600, and 600 maps to 2.
        switch (index) {
            case 600:
                return 2;
            case 601:
                return 1;
            default:
                return -1;
        }
    }
}
