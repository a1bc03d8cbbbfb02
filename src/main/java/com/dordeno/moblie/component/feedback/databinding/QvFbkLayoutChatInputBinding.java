/*
 * Wraps the qv_fbk_layout_chat_input layout: a gallery ImageView, an EditText for the message and
 * a send TextView inside a LinearLayout root. inflate creates the tree and passes it to bind. bind
 * resolves all three views and throws on the first one missing, so the fields are always set
 * together.
 */
package com.dordeno.moblie.component.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordeno.moblie.component.feedback.R;

/**
 * Binding for qv_fbk_layout_chat_input.
 */
public final class QvFbkLayoutChatInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnGallery;

  @NonNull
  public final EditText edtContent;

  @NonNull
  public final TextView tvSend;

  private QvFbkLayoutChatInputBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnGallery,
      @NonNull EditText edtContent,
      @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.btnGallery = btnGallery;
    this.edtContent = edtContent;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QvFbkLayoutChatInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QvFbkLayoutChatInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is this layout's root, as bind
    // expects, with the parent's LayoutParams still applied. When attachToParent is true, a
    // non-null parent is required for addView.
    View root = inflater.inflate(R.layout.qv_fbk_layout_chat_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QvFbkLayoutChatInputBinding bind(@NonNull View rootView) {
    ImageView btnGallery = rootView.findViewById(R.id.btnGallery);
    if (btnGallery == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnGallery));
    }
    // edtContent must be an EditText in the layout. If the view with this ID is some other type,
    // the assignment throws ClassCastException instead of the null check firing.
    EditText edtContent = rootView.findViewById(R.id.edtContent);
    if (edtContent == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.edtContent));
    }
    TextView tvSend = rootView.findViewById(R.id.tvSend);
    if (tvSend == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvSend));
    }
    // The root cast to LinearLayout runs only after btnGallery, edtContent and tvSend have all
    // been found.
    return new QvFbkLayoutChatInputBinding((LinearLayout) rootView, btnGallery, edtContent, tvSend);
  }
}
