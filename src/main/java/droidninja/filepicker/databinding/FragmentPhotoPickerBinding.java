/*
 * Binds the fragment_photo_picker layout: a FrameLayout root holding a ViewStub, a RecyclerView
 * and a Button. inflate builds the layout and delegates to bind. bind resolves the three children
 * by id and returns them together, or throws naming the first one absent.
 */
package droidninja.filepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import droidninja.filepicker.R;

public final class FragmentPhotoPickerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Holds the ViewStub itself; calling inflate() on the stub replaces it in the hierarchy with the
   * layout it names, and this field keeps pointing at the stub.
   */
  @NonNull
  public final ViewStub emptyView;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final Button viewRefresh;

  public FragmentPhotoPickerBinding(@NonNull FrameLayout rootView, @NonNull ViewStub emptyView,
      @NonNull RecyclerView recyclerview, @NonNull Button viewRefresh) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerview = recyclerview;
    this.viewRefresh = viewRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_photo_picker, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; the inflater call above always passes false, so this is the
      // only place the root gets attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoPickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.empty_view;
      ViewStub emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.viewRefresh;
      Button viewRefresh = ViewBindings.findChildViewById(rootView, id);
      if (viewRefresh == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root must be a FrameLayout or the cast
      // throws.
      return new FragmentPhotoPickerBinding((FrameLayout) rootView, emptyView, recyclerview,
          viewRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
