/*
 * Declares an empty final class that has no members at all.
 */
package com.belleto.treeLetter.helpers;

public final class BlankMarker {
}
