/*
 * Holds typed references to the views of the remote-config debug layout, so callers need no id
 * lookups of their own. Callers get an instance from inflate, which inflates the layout and hands
 * its root to bind, or they call bind directly on a view that is already inflated. bind resolves
 * seven child views by id in a fixed order. It fails fast if any is absent, reporting the resource
 * name of the first missing id, and the root itself must be a LinearLayout. The finished object
 * only stores the views and returns the root through getRoot.
 */
package com.dordeno.vivashow.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.setting.R;

public final class DebugRemoteConfigLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final Button applyButton;

  @NonNull
  public final Button clearButton;

  @NonNull
  public final TextView defaultValueText;

  @NonNull
  public final TextView configText;

  @NonNull
  public final TextView switchText;

  @NonNull
  public final RelativeLayout configLayout;

  @NonNull
  public final EditText configValueInput;

  public DebugRemoteConfigLayoutBinding(@NonNull LinearLayout rootLayout,
      @NonNull Button applyButton, @NonNull Button clearButton,
      @NonNull TextView defaultValueText, @NonNull TextView configText,
      @NonNull TextView switchText, @NonNull RelativeLayout configLayout,
      @NonNull EditText configValueInput) {
    this.rootLayout = rootLayout;
    this.applyButton = applyButton;
    this.clearButton = clearButton;
    this.defaultValueText = defaultValueText;
    this.configText = configText;
    this.switchText = switchText;
    this.configLayout = configLayout;
    this.configValueInput = configValueInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DebugRemoteConfigLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugRemoteConfigLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which is
    // the view bind expects; the parent, if given, only supplies layout params. A true
    // attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.debug_remote_config_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugRemoteConfigLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // Each failed lookup breaks out of this block while id still holds the id that failed. For
    // example, if clearSetRemoteTest is absent, id equals R.id.clearSetRemoteTest when control
    // reaches the throw, and the later views are never looked up.
    missingId: {
      id = R.id.applySetRemoteTest;
      Button applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.clearSetRemoteTest;
      Button clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.debugRemoteConfigDefaultTv;
      TextView defaultValueText = ViewBindings.findChildViewById(rootView, id);
      if (defaultValueText == null) {
        break missingId;
      }

      id = R.id.debugRemoteConfigTv;
      TextView configText = ViewBindings.findChildViewById(rootView, id);
      if (configText == null) {
        break missingId;
      }

      id = R.id.debugSwitchTextView;
      TextView switchText = ViewBindings.findChildViewById(rootView, id);
      if (switchText == null) {
        break missingId;
      }

      id = R.id.layoutIsOpenRemoteConfig;
      RelativeLayout configLayout = ViewBindings.findChildViewById(rootView, id);
      if (configLayout == null) {
        break missingId;
      }

      id = R.id.setRemoteConfigDebugValue;
      EditText configValueInput = ViewBindings.findChildViewById(rootView, id);
      if (configValueInput == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout.
      return new DebugRemoteConfigLayoutBinding((LinearLayout) rootView, applyButton, clearButton,
          defaultValueText, configText, switchText, configLayout, configValueInput);
    }
    // Turns the numeric id into its resource name so the message names the view; an id with no
    // name makes getResourceName itself throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
