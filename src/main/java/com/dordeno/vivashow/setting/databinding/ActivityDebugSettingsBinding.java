/*
 * Holds typed references to the views of the activity_debug_settings layout, so callers reach them
 * through fields instead of repeated id lookups. Both inflate overloads build the view tree and
 * pass it to bind. Bind looks up nineteen child ids in a fixed order, takes the root itself as a
 * twentieth reference, and passes them all to the constructor. If a child is absent, bind stops at
 * the first missing id and throws a NullPointerException naming it, so bind never returns an
 * instance with a null field. Every field is final and set once, so a binding stays tied to the
 * tree it was made from.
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

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.dordeno.vivashow.setting.R;
import com.dordeno.vivashow.wiget.RoundedTextView;

/**
 * Adding a view to the layout means adding a field, a constructor parameter in the same position
 * and a lookup in bind together, because bind passes its locals to the constructor by position.
 */
public final class ActivityDebugSettingsBinding implements ViewBinding {
  /**
   * The inflated root; getRoot returns it, and rootLayout refers to the same object.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Bound from id adIsOpenLogSwitchView, which does not match this field's name.
   */
  @NonNull
  public final SwitchMaterial adIsOpenLogSwitch;

  @NonNull
  public final Button applyConfigProxy;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final LinearLayout canAddExtViewLayout;

  @NonNull
  public final Button closeConfigProxy;

  @NonNull
  public final TextView configProxy;

  @NonNull
  public final EditText etCountry;

  @NonNull
  public final EditText etLang;

  @NonNull
  public final EditText host;

  @NonNull
  public final LinearLayout hostPortLayout;

  @NonNull
  public final LinearLayout layoutChooseNetwork;

  @NonNull
  public final RelativeLayout layoutIsOpenAd;

  @NonNull
  public final RelativeLayout layoutIsOpenNetworkLog;

  @NonNull
  public final RelativeLayout layoutSpShow;

  /**
   * Not looked up by id: bind fills it with the root view cast to RelativeLayout, so it is the
   * same object as rootView.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView networkIsOpenLogTextView;

  @NonNull
  public final TextView networkTextView;

  @NonNull
  public final EditText port;

  @NonNull
  public final RoundedTextView restartApp;

  @NonNull
  public final RoundedTextView toVidBox;

  /**
   * Stores the references as given and checks none of them; only the path through bind ensures
   * that none is null.
   */
  public ActivityDebugSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchMaterial adIsOpenLogSwitch, @NonNull Button applyConfigProxy,
      @NonNull Button btnOk, @NonNull LinearLayout canAddExtViewLayout,
      @NonNull Button closeConfigProxy, @NonNull TextView configProxy, @NonNull EditText etCountry,
      @NonNull EditText etLang, @NonNull EditText host, @NonNull LinearLayout hostPortLayout,
      @NonNull LinearLayout layoutChooseNetwork, @NonNull RelativeLayout layoutIsOpenAd,
      @NonNull RelativeLayout layoutIsOpenNetworkLog, @NonNull RelativeLayout layoutSpShow,
      @NonNull RelativeLayout rootLayout, @NonNull TextView networkIsOpenLogTextView,
      @NonNull TextView networkTextView, @NonNull EditText port,
      @NonNull RoundedTextView restartApp, @NonNull RoundedTextView toVidBox) {
    this.rootView = rootView;
    this.adIsOpenLogSwitch = adIsOpenLogSwitch;
    this.applyConfigProxy = applyConfigProxy;
    this.btnOk = btnOk;
    this.canAddExtViewLayout = canAddExtViewLayout;
    this.closeConfigProxy = closeConfigProxy;
    this.configProxy = configProxy;
    this.etCountry = etCountry;
    this.etLang = etLang;
    this.host = host;
    this.hostPortLayout = hostPortLayout;
    this.layoutChooseNetwork = layoutChooseNetwork;
    this.layoutIsOpenAd = layoutIsOpenAd;
    this.layoutIsOpenNetworkLog = layoutIsOpenNetworkLog;
    this.layoutSpShow = layoutSpShow;
    this.rootLayout = rootLayout;
    this.networkIsOpenLogTextView = networkIsOpenLogTextView;
    this.networkTextView = networkTextView;
    this.port = port;
    this.restartApp = restartApp;
    this.toVidBox = toVidBox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params from it, but attach
    // is always false; any attaching is done by the addView below, so bind receives the layout's
    // own root either way.
    View root = inflater.inflate(R.layout.activity_debug_settings, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree already inflated from this layout, not only one from inflate; the root must
   * be a RelativeLayout or the casts throw ClassCastException.
   */
  @NonNull
  public static ActivityDebugSettingsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // The labelled block lets any failed lookup jump past the return straight to the exception
    // code, with id still holding the id that failed.
    missingId: {
      id = R.id.adIsOpenLogSwitchView;
      SwitchMaterial adIsOpenLogSwitch = ViewBindings.findChildViewById(rootView, id);
      if (adIsOpenLogSwitch == null) {
        break missingId;
      }

      id = R.id.applyConfigProxy;
      Button applyConfigProxy = ViewBindings.findChildViewById(rootView, id);
      if (applyConfigProxy == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.canAddExtViewLayout;
      LinearLayout canAddExtViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (canAddExtViewLayout == null) {
        break missingId;
      }

      id = R.id.closeConfigProxy;
      Button closeConfigProxy = ViewBindings.findChildViewById(rootView, id);
      if (closeConfigProxy == null) {
        break missingId;
      }

      id = R.id.configProxy;
      TextView configProxy = ViewBindings.findChildViewById(rootView, id);
      if (configProxy == null) {
        break missingId;
      }

      id = R.id.et_country;
      EditText etCountry = ViewBindings.findChildViewById(rootView, id);
      if (etCountry == null) {
        break missingId;
      }

      id = R.id.et_lang;
      EditText etLang = ViewBindings.findChildViewById(rootView, id);
      if (etLang == null) {
        break missingId;
      }

      id = R.id.host;
      EditText host = ViewBindings.findChildViewById(rootView, id);
      if (host == null) {
        break missingId;
      }

      id = R.id.hostPortLayout;
      LinearLayout hostPortLayout = ViewBindings.findChildViewById(rootView, id);
      if (hostPortLayout == null) {
        break missingId;
      }

      id = R.id.layout_choose_network;
      LinearLayout layoutChooseNetwork = ViewBindings.findChildViewById(rootView, id);
      if (layoutChooseNetwork == null) {
        break missingId;
      }

      id = R.id.layout_is_open_ad;
      RelativeLayout layoutIsOpenAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutIsOpenAd == null) {
        break missingId;
      }

      id = R.id.layout_is_open_network_log;
      RelativeLayout layoutIsOpenNetworkLog = ViewBindings.findChildViewById(rootView, id);
      if (layoutIsOpenNetworkLog == null) {
        break missingId;
      }

      id = R.id.layout_sp_show;
      RelativeLayout layoutSpShow = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpShow == null) {
        break missingId;
      }

      // This cast runs after fourteen lookups, so a root of the wrong type that also lacks one of
      // those fourteen children fails with the NullPointerException rather than a
      // ClassCastException.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.networkIsOpenLogTextView;
      TextView networkIsOpenLogTextView = ViewBindings.findChildViewById(rootView, id);
      if (networkIsOpenLogTextView == null) {
        break missingId;
      }

      id = R.id.networkTextView;
      TextView networkTextView = ViewBindings.findChildViewById(rootView, id);
      if (networkTextView == null) {
        break missingId;
      }

      id = R.id.port;
      EditText port = ViewBindings.findChildViewById(rootView, id);
      if (port == null) {
        break missingId;
      }

      id = R.id.restartApp;
      RoundedTextView restartApp = ViewBindings.findChildViewById(rootView, id);
      if (restartApp == null) {
        break missingId;
      }

      id = R.id.toVidBox;
      RoundedTextView toVidBox = ViewBindings.findChildViewById(rootView, id);
      if (toVidBox == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned a view; rootView and rootLayout are passed
      // as the same object.
      return new ActivityDebugSettingsBinding((RelativeLayout) rootView, adIsOpenLogSwitch,
          applyConfigProxy, btnOk, canAddExtViewLayout, closeConfigProxy, configProxy, etCountry,
          etLang, host, hostPortLayout, layoutChooseNetwork, layoutIsOpenAd, layoutIsOpenNetworkLog,
          layoutSpShow, rootLayout, networkIsOpenLogTextView, networkTextView, port, restartApp,
          toVidBox);
    }
    // Example: if btn_ok is absent, the three lookups before it never run past it, id still holds
    // R.id.btn_ok, and getResourceName gives the full package:type/entry name, so the message ends
    // in id/btn_ok.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers of bind and inflate never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
