/*
 * Holds a callback type for walking a collection; unless overridden, its stop check is answered by
 * CollectionIteratorDefaults, given the listener and the current item.
 */
package com.pelvaren.custom.utils;

import com.belleto.treeLetter.helpers.CollectionIteratorDefaults;

public class CollectionUtils {

    public interface IteratorListener<E> {
        /**
         * Seen for each item in turn; true stops the walk.
         */
        default boolean shouldStopIterating(E item) {
            return CollectionIteratorDefaults.shouldStopIterating(this, item);
        }
    }
}
