/*
 * Abstract data-binding type for the module_xyad_feedback layout, holding a ConstraintLayout and
 * four Buttons for a concrete subclass to fill. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id. Each bind overload ends in
 * ViewDataBinding.bind with the same id. Overloads that take no component pass
 * DataBindingUtil.getDefaultComponent(), so callers that don't care about components get the
 * app-wide default.
 */
package com.dordeno.vivashow.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordeno.vivashow.base.R;

public abstract class ModuleXyadFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Button tvFeedback1;

  @NonNull
  public final Button tvFeedback2;

  @NonNull
  public final Button tvFeedback3;

  @NonNull
  public final Button tvFeedback4;

  /**
   * _localFieldCount is passed straight to ViewDataBinding, and the subclass passes 0 because the
   * layout has no observable fields.
   */
  public ModuleXyadFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, Button tvFeedback1, Button tvFeedback2, Button tvFeedback3,
      Button tvFeedback4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.tvFeedback1 = tvFeedback1;
    this.tvFeedback2 = tvFeedback2;
    this.tvFeedback3 = tvFeedback3;
    this.tvFeedback4 = tvFeedback4;
  }

  @NonNull
  public static ModuleXyadFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the view is inflated detached, and the caller must add it to a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ModuleXyadFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleXyadFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which binding class the library creates, so the result is cast to this
    // type.
    return ViewDataBinding.<ModuleXyadFeedbackBinding>inflateInternal(inflater, R.layout.module_xyad_feedback, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ModuleXyadFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with a null parent and attachToRoot false.
    return ViewDataBinding.<ModuleXyadFeedbackBinding>inflateInternal(inflater, R.layout.module_xyad_feedback, null, false, component);
  }

  public static ModuleXyadFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleXyadFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id lets the library check the view's tag against module_xyad_feedback
    // before creating the binding; the result is then cast to this type.
    return (ModuleXyadFeedbackBinding)bind(component, view, R.layout.module_xyad_feedback);
  }
}
