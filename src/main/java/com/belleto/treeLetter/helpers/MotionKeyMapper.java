package com.belleto.treeLetter.helpers;

import androidx.constraintlayout.core.motion.utils.TypedValues;

public final class MotionKeyMapper {
    private static final String NAME = TypedValues.MotionScene.NAME;

    // Maps a MotionScene attribute name to its id, or -1 if unknown.
    public static int nameToCode(String value) {
        // A null value throws NullPointerException from the string switch.
        switch (value) {
            case TypedValues.MotionScene.S_DEFAULT_DURATION:
                return TypedValues.MotionScene.TYPE_DEFAULT_DURATION;
            case TypedValues.MotionScene.S_LAYOUT_DURING_TRANSITION:
                return TypedValues.MotionScene.TYPE_LAYOUT_DURING_TRANSITION;
            default:
                return -1;
        }
    }

    // Maps a MotionScene attribute id to its value type, or -1 if unknown.
    public static int codeToIndex(int index) {
        // For example, defaultDuration maps to 600, and 600 maps to 2.
        switch (index) {
            case TypedValues.MotionScene.TYPE_DEFAULT_DURATION:
                return TypedValues.INT_MASK;
            case TypedValues.MotionScene.TYPE_LAYOUT_DURING_TRANSITION:
                return TypedValues.BOOLEAN_MASK;
            default:
                return -1;
        }
    }
}
