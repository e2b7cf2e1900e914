/*
 * An empty class whose only content is the BindingBuildInfo annotation.
 */
package com.belleto.treeLetter.helpers;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
