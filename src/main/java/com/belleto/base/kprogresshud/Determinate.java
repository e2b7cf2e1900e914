package com.belleto.base.kprogresshud;

/**
 * This interface is used to make any container implement the Determinate progress behavior.
 */
public interface Determinate {

    /**
     * Set progress view maximum value.
     */
    void setMax(int max);

    /**
     * Change current progress.
     */
    void setProgress(int progress);

}
