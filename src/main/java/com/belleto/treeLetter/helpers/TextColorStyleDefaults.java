/*
 * Returns a static default text color of 0 for any styleable passed in.
 */
package com.belleto.treeLetter.helpers;

import com.hjq.shape.config.ITextColorStyleable;

public final class TextColorStyleDefaults {
    public static int getDefaultTextColor(ITextColorStyleable iTextColorStyleable) {
        return 0;
    }
}
