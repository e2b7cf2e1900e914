package com.pelvaren.adapt;

/**
 * Marks a screen that adapts its own resources through CompatAdaptClient.
 */
public interface CompatAdaptCustom {
}
