/*
 * Two-button dialog whose button labels and callbacks depend on an integer type. Type 0 shows
 * Reselect and Camera, and type 1 shows Camera and Cancel. setType and setListener must be called
 * before the view is created, because initView reads type only once when it sets the labels.
 * onClick reads type again on every click to choose the listener method and then always dismisses.
 * The window background is made fully transparent (color 0) before the layout is inflated.
 */
package com.selterel.library.widget.component.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.selterel.library.widget.R;

public class AiFaceFrontalDialog extends DialogFragment implements View.OnClickListener {
    public static final int RESELECT_AND_CAMERA = 0;
    public static final int CAMERA_AND_CANCEL = 1;
    /**
     * Defaults to 0, which is RESELECT_AND_CAMERA. Any other value keeps the layout's own labels,
     * and a click then calls no listener method but still dismisses.
     */
    private int type = 0;
    private Button button1;
    private Button button2;
    private AiFaceFrontalListener mListener;


    private void initView(View view) {
        button1 = view.findViewById(R.id.btn_1);
        button2 = view.findViewById(R.id.btn_2);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        // Only these two type values relabel the buttons; the same pair of checks is repeated in
        // onClick.
        if (type == RESELECT_AND_CAMERA) {
            button1.setText("Reselect");
            button2.setText("Camera");
        } else if (type == CAMERA_AND_CANCEL) {
            button1.setText("Camera");
            button2.setText("Cancel");
        }

    }


    @Override
    public void onClick(View v) {

        // Buttons are matched by identity against the views found in initView, so onClick only
        // works after the view has been created.
        if (v == button1) {
            if (mListener != null) {
                if (this.type == RESELECT_AND_CAMERA) {
                    mListener.onReselect();
                } else if (this.type == CAMERA_AND_CANCEL) {
                    mListener.onCamera();
                }
            }
            // dismissAllowingStateLoss avoids the exception dismiss would throw if the host's
            // state has already been saved.
            dismissAllowingStateLoss();
        } else if (v == button2) {
            if (mListener != null) {
                if (this.type == RESELECT_AND_CAMERA) {
                    mListener.onCamera();
                } else if (this.type == CAMERA_AND_CANCEL) {
                    mListener.onCancel();

                }
            }
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is non-null only when this fragment is shown as a dialog, so creating its
        // view in any other way would throw here.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.library_widget_aiface_frontal_dialog, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);

    }

    public void setListener(AiFaceFrontalListener listener) {
        this.mListener = listener;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Any earlier instance of this fragment is removed before it is added again. An
            // exception from either step is printed and swallowed, so the dialog may simply not
            // appear.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface AiFaceFrontalListener {
        void onReselect();

        void onCamera();

        void onCancel();

    }
}
