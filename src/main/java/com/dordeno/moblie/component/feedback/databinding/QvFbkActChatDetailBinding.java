/*
 * View binding for qv_fbk_act_chat_detail: bind resolves the plain views, one FbkLoadingView and
 * four included sub-layouts, and stores them with the LinearLayout root. Each include is found as
 * a bare View and then passed to its own binding's bind, so the field holds that binding. Callers
 * get everything through these fields after a single inflate or bind.
 */
package com.dordeno.moblie.component.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dordeno.moblie.component.feedback.widget.FbkLoadingView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordeno.moblie.component.feedback.R;

/**
 * Binding for qv_fbk_act_chat_detail.
 */
public final class QvFbkActChatDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnCall;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FbkLoadingView loadingView;

  /**
   * These are nested bindings rather than views: reach an included layout's children through them,
   * not through findViewById on this root.
   */
  @NonNull
  public final QvFbkLayoutChatErrorBinding layoutError;

  @NonNull
  public final TextView tvUploadHint;

  @NonNull
  public final QvFbkLayoutChatAskBinding layoutAsk;

  @NonNull
  public final QvFbkLayoutChatInputBinding layoutInput;

  @NonNull
  public final QvFbkViewUploadMenuBinding layoutUploadMenu;

  /**
   * Private; bind is the only path, so every field here is non-null once the binding is built.
   */
  private QvFbkActChatDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBack,
      @NonNull ImageView btnCall,
      @NonNull ImageView ivBackground,
      @NonNull RecyclerView recyclerView,
      @NonNull FbkLoadingView loadingView,
      @NonNull QvFbkLayoutChatErrorBinding layoutError,
      @NonNull TextView tvUploadHint,
      @NonNull QvFbkLayoutChatAskBinding layoutAsk,
      @NonNull QvFbkLayoutChatInputBinding layoutInput,
      @NonNull QvFbkViewUploadMenuBinding layoutUploadMenu) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCall = btnCall;
    this.ivBackground = ivBackground;
    this.recyclerView = recyclerView;
    this.loadingView = loadingView;
    this.layoutError = layoutError;
    this.tvUploadHint = tvUploadHint;
    this.layoutAsk = layoutAsk;
    this.layoutInput = layoutInput;
    this.layoutUploadMenu = layoutUploadMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QvFbkActChatDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QvFbkActChatDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so that inflate returns the new root for bind; when attachToParent is
    // true the root is added afterwards, and a null parent then throws.
    View root = inflater.inflate(R.layout.qv_fbk_act_chat_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QvFbkActChatDetailBinding bind(@NonNull View rootView) {
    // Lookups run in layout order and stop at the first missing ID, whose resource name goes into
    // the NullPointerException.
    ImageView btnBack = rootView.findViewById(R.id.btnBack);
    if (btnBack == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnBack));
    }
    ImageView btnCall = rootView.findViewById(R.id.btnCall);
    if (btnCall == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnCall));
    }
    ImageView ivBackground = rootView.findViewById(R.id.ivBackground);
    if (ivBackground == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivBackground));
    }
    RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recyclerView));
    }
    // The generic findViewById casts to FbkLoadingView, so a different view class under this ID
    // throws ClassCastException rather than reaching the null check.
    FbkLoadingView loadingView = rootView.findViewById(R.id.loadingView);
    if (loadingView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.loadingView));
    }
    View layoutErrorView = rootView.findViewById(R.id.layoutError);
    if (layoutErrorView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layoutError));
    }
    // The include's view is handed to QvFbkLayoutChatErrorBinding.bind, so this field holds that
    // binding, not the bare View found above.
    QvFbkLayoutChatErrorBinding layoutError = QvFbkLayoutChatErrorBinding.bind(layoutErrorView);
    TextView tvUploadHint = rootView.findViewById(R.id.tvUploadHint);
    if (tvUploadHint == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvUploadHint));
    }
    // Each include is checked for null before its binding's bind is called, so a missing include
    // reports its own ID here.
    View layoutAskView = rootView.findViewById(R.id.layoutAsk);
    if (layoutAskView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layoutAsk));
    }
    QvFbkLayoutChatAskBinding layoutAsk = QvFbkLayoutChatAskBinding.bind(layoutAskView);
    View layoutInputView = rootView.findViewById(R.id.layoutInput);
    if (layoutInputView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layoutInput));
    }
    QvFbkLayoutChatInputBinding layoutInput = QvFbkLayoutChatInputBinding.bind(layoutInputView);
    View layoutUploadMenuView = rootView.findViewById(R.id.layoutUploadMenu);
    if (layoutUploadMenuView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layoutUploadMenu));
    }
    // The upload menu is the last view resolved; the binding is constructed only when every lookup
    // before it has succeeded.
    QvFbkViewUploadMenuBinding layoutUploadMenu = QvFbkViewUploadMenuBinding.bind(layoutUploadMenuView);
    // The argument order must match the constructor's parameter list: btnBack, btnCall and
    // ivBackground share the ImageView type, so a swap would still compile.
    return new QvFbkActChatDetailBinding((LinearLayout) rootView, btnBack, btnCall, ivBackground, recyclerView, loadingView, layoutError, tvUploadHint, layoutAsk, layoutInput, layoutUploadMenu);
  }
}
