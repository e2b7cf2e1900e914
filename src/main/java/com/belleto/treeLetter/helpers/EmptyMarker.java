/*
 * An empty final class with no state and no methods.
 */
package com.belleto.treeLetter.helpers;

public final class EmptyMarker {
}
