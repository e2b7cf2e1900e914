/*
 * Gives a static default for the iteration-stop check that returns false, so iteration goes on
 * past each item.
 */
package com.belleto.treeLetter.helpers;

import com.pelvaren.custom.utils.CollectionUtils;

public final class CollectionIteratorDefaults<E> {
    public static boolean shouldStopIterating(CollectionUtils.IteratorListener iteratorListener, Object item) {
        return false;
    }
}
