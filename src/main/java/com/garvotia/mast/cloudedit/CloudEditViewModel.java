/*
 * Empty ViewModel subclass with no state or methods of its own.
 */
package com.garvotia.mast.cloudedit;

import androidx.lifecycle.ViewModel;

public final class CloudEditViewModel extends ViewModel {}
