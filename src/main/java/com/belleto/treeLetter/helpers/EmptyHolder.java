/*
 * Declares an empty final class with no members.
 */
package com.belleto.treeLetter.helpers;

public final class EmptyHolder {
}
