/*
 * Declares an empty final class; it has no fields or behavior.
 */
package com.belleto.treeLetter.helpers;

public final class EmptyPlaceholder {
}
