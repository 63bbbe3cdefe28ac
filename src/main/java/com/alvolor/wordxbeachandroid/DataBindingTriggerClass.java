/*
 * Holds only the BindingBuildInfo annotation for the data-binding build step, and no code.
 */
package com.alvolor.wordxbeachandroid;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
