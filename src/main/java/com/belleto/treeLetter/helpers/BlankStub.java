/*
 * An empty final class; it holds no state and no behavior.
 */
package com.belleto.treeLetter.helpers;

public final class BlankStub {
}
