/*
 * Binds the no-music layout: an image, a reload text view and a title text view under a
 * RelativeLayout root. inflate builds the tree and bind resolves the three children, throwing
 * NullPointerException with the resource name of the first one it cannot find.
 */
package com.selterel.garvotia.module.tool.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selterel.garvotia.module.tool.music.R;

public final class LocalMusicNoMusicBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivNomuic;

  @NonNull
  public final TextView tvNomusicReload;

  @NonNull
  public final TextView tvNomusicTittle;

  /**
   * Fields keep the layout id spellings as they stand, such as ivNomuic and tvNomusicTittle.
   */
  public LocalMusicNoMusicBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivNomuic,
      @NonNull TextView tvNomusicReload, @NonNull TextView tvNomusicTittle) {
    this.rootView = rootView;
    this.ivNomuic = ivNomuic;
    this.tvNomusicReload = tvNomusicReload;
    this.tvNomusicTittle = tvNomusicTittle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalMusicNoMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalMusicNoMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then adds to parent only on request, so bind receives the layout's own
    // root; true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.local_music_no_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalMusicNoMusicBinding bind(@NonNull View rootView) {
    int id;
    // Children are resolved in the order iv_nomuic, tv_nomusic_reload, tv_nomusic_tittle; breaking
    // out of the labeled block skips the constructor and leaves id set to the one that failed.
    missingId: {
      id = R.id.iv_nomuic;
      ImageView ivNomuic = ViewBindings.findChildViewById(rootView, id);
      if (ivNomuic == null) {
        break missingId;
      }

      id = R.id.tv_nomusic_reload;
      TextView tvNomusicReload = ViewBindings.findChildViewById(rootView, id);
      if (tvNomusicReload == null) {
        break missingId;
      }

      id = R.id.tv_nomusic_tittle;
      TextView tvNomusicTittle = ViewBindings.findChildViewById(rootView, id);
      if (tvNomusicTittle == null) {
        break missingId;
      }

      // All three children exist at this point; the cast needs the layout root to be a
      // RelativeLayout.
      return new LocalMusicNoMusicBinding((RelativeLayout) rootView, ivNomuic, tvNomusicReload,
          tvNomusicTittle);
    }
    // The numeric id is mapped back to its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
