package com.selterel.library.widget.component.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.selterel.library.widget.R;

/**
 * Asks whether to delete a made video from the album. Delete and cancel each tell the listener,
 * then dismiss.
 */
public class AlbumDelDialogFragment extends DialogFragment implements View.OnClickListener {
    private View deleteBtn;
    private View cancelBtn;
    private AlbumOperatorListener albumOperatorListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.library_widget_album_del_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        deleteBtn = view.findViewById(R.id.btn_album_del_confirm);
        cancelBtn = view.findViewById(R.id.btn_album_del_cancel);
        deleteBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (albumOperatorListener != null) {
            if (v == deleteBtn) {
                albumOperatorListener.onDelete();
            } else if (v == cancelBtn) {
                albumOperatorListener.onCancel();
            }
        }
        dismissAllowingStateLoss();
    }

    public void setAlbumOperatorListener(AlbumOperatorListener albumOperatorListener) {
        this.albumOperatorListener = albumOperatorListener;
    }

    public interface AlbumOperatorListener {
        void onDelete();

        void onCancel();
    }
}
