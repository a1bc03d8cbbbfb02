/*
 * An empty ViewModel that adds no state or methods to its parent.
 */
package com.privatra.library.viewmodel;

import androidx.lifecycle.ViewModel;

public final class MagicViewModel extends ViewModel {

}
