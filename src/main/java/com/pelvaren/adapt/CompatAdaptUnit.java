/*
 * Picked per call of CompatAdaptClient.autoConvertDensity, where any value other than MM takes the
 * DP path.
 */
package com.pelvaren.adapt;

/**
 * The unit a design size is adapted through: DP changes the density itself, MM only the
 * millimetre unit (xdpi), which leaves dp/sp layouts alone.
 */
public enum CompatAdaptUnit {
    DP, MM
}
