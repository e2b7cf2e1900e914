/*
 * Declares an empty final class with no fields or methods.
 */
package com.belleto.treeLetter.helpers;

public final class BlankHolder {
}
