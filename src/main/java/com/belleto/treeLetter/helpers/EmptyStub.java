/*
 * An empty final class that declares no members at all.
 */
package com.belleto.treeLetter.helpers;

public final class EmptyStub {
}
