package com.belleto.base.kprogresshud;

/**
 * This interface is used to make any container implement the indeterminate progress behavior.
 */
public interface Indeterminate {

    /**
     * Change the animation speed.
     */
    void setAnimationSpeed(float scale);
}
