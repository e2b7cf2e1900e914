/*
 * Prints one fixed notice line to standard output when called.
 */
package com.belleto.treeLetter.helpers;

public final class StaticInterfaceHelper {
    public static void printInterfaceNotice() {
        System.out.println("This is a static method in an interface.");
    }
}
