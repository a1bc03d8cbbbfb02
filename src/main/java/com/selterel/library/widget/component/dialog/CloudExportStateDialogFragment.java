/*
 * Error dialog for an export flow. A dialog type chooses its title, description, sample image and
 * which of four action buttons are visible. Callers first call setDialogMessage (a type plus a
 * message) or setDialogWithConfig (a config bean carrying title, description, image and an action
 * string). initView then reads those fields once to lay the dialog out. Each action button
 * forwards to the optional CloudOperatorListener and dismisses; the close icon only dismisses.
 */
package com.selterel.library.widget.component.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dordeno.vivashow.config.ExportErrorConfig;
import com.selterel.library.widget.R;

import app.image.ImageLoader2;

public class CloudExportStateDialogFragment extends DialogFragment implements View.OnClickListener {
    public static final String ACTION_RETRY = "retry";
    public static final String ACTION_QUIT = "quit";
    public static final String ACTION_RESELECT = "reselect";
    public static final String ACTION_STILL = "still";
    /**
     * Only setDialogWithConfig sets this type, and that setter rejects null, so configInfo is
     * non-null whenever the config branch runs.
     */
    public static final int DIALOG_TYPE_CONFIG = 12263456;
    public static final int DIALOG_TYPE_FORCE_MAKE = 4;
    public static final int DIALOG_TYPE_NO_FACE_ERROR = 1;//未检测到人脸
    public static final int DIALOG_TYPE_NO_HAIR_ERROR = 2;//未检测到头发
    public static final int DIALOG_TYPE_FORMAT_ERROR = 3;//格式不支持
    public static final int DIALOG_TYPE_PROCESS_ERROR = 0;//处理失败
    public static final int DIALOG_TYPE_LOCAL_EXPORT_ERROR = 1114112;
    public static final int DIALOG_TYPE_SELECT_PICTURE_NO_FACE = 5;//识别不到人脸

    private String message;
    private ImageView closeImg;
    private Button reselectPhotoBtn;
    private Button retryBtn;
    private Button quitBtn;
    private Button stillMakeBtn;
    private TextView stateTitle;
    private TextView failTip;
    private TextView stateDesc;
    private CloudOperatorListener cloudOperatorListener;
    /**
     * Defaults to 0, which equals DIALOG_TYPE_PROCESS_ERROR. A dialog shown without either setter
     * therefore gets the process-error layout: only quit is visible, with the fallback message.
     */
    private int dialogType;
    private FrameLayout sampleContainer;
    private ImageView imageViewSample;
    /**
     * Read only in the config branch of initView.
     */
    private ExportErrorConfig.ConfigBean configInfo;


    private void initView(View view) {
        stateTitle = view.findViewById(R.id.tv_export_fail_text);
        imageViewSample = view.findViewById(R.id.imageViewSample);
        stateDesc = view.findViewById(R.id.tv_export_fail_desc);
        closeImg = view.findViewById(R.id.iv_dialog_close);
        closeImg.setOnClickListener(this);
        sampleContainer = view.findViewById(R.id.fl_face_sample_container);
        reselectPhotoBtn = view.findViewById(R.id.btn_reselect_photo);
        reselectPhotoBtn.setOnClickListener(this);
        retryBtn = view.findViewById(R.id.btn_export_retry);
        retryBtn.setOnClickListener(this);
        quitBtn = view.findViewById(R.id.btn_quit);
        quitBtn.setOnClickListener(this);
        stillMakeBtn = view.findViewById(R.id.btn_still_make);
        stillMakeBtn.setOnClickListener(this);

        // A null or empty message falls back to the string resource. The config and
        // DIALOG_TYPE_SELECT_PICTURE_NO_FACE branches never display it.
        if (TextUtils.isEmpty(message)) {
            message = getResources().getString(R.string.str_export_fail_tip_desc);
        }
        // A dialogType that matches no branch leaves every button and the sample at the visibility
        // the layout inflates with.
        if (dialogType == DIALOG_TYPE_CONFIG) {
            stateTitle.setText(configInfo.getTitle());
            stateDesc.setText(configInfo.getDes());
            // With no image URL the whole sample container is hidden rather than left empty.
            if (TextUtils.isEmpty(configInfo.getImage())) {
                sampleContainer.setVisibility(View.GONE);
            } else {
                sampleContainer.setVisibility(View.VISIBLE);
                ImageLoader2.loadImage(imageViewSample, configInfo.getImage());
            }
            // With no action string, reselect is the only button shown.
            if (TextUtils.isEmpty(configInfo.getAction())) {
                reselectPhotoBtn.setVisibility(View.VISIBLE);
                retryBtn.setVisibility(View.GONE);
                quitBtn.setVisibility(View.GONE);
                stillMakeBtn.setVisibility(View.GONE);
            } else {
                // contains is a substring test, so an action such as "retry,quit" shows retry and
                // quit whatever the separator or order. An action holding none of the four
                // keywords hides every button and leaves only the close icon.
                reselectPhotoBtn.setVisibility(configInfo.getAction().contains(ACTION_RESELECT) ? View.VISIBLE : View.GONE);
                retryBtn.setVisibility(configInfo.getAction().contains(ACTION_RETRY) ? View.VISIBLE : View.GONE);
                quitBtn.setVisibility(configInfo.getAction().contains(ACTION_QUIT) ? View.VISIBLE : View.GONE);
                stillMakeBtn.setVisibility(configInfo.getAction().contains(ACTION_STILL) ? View.VISIBLE : View.GONE);
            }

        } else if (dialogType == DIALOG_TYPE_LOCAL_EXPORT_ERROR) {
            // Local export errors and process errors get the same layout: quit only, with no
            // sample.
            reselectPhotoBtn.setVisibility(View.GONE);
            sampleContainer.setVisibility(View.GONE);
            retryBtn.setVisibility(View.GONE);
            quitBtn.setVisibility(View.VISIBLE);
            stillMakeBtn.setVisibility(View.GONE);
            stateDesc.setText(message);
        } else if (dialogType == DIALOG_TYPE_PROCESS_ERROR) {
            reselectPhotoBtn.setVisibility(View.GONE);
            sampleContainer.setVisibility(View.GONE);
            retryBtn.setVisibility(View.GONE);
            quitBtn.setVisibility(View.VISIBLE);
            stillMakeBtn.setVisibility(View.GONE);
            stateDesc.setText(message);
        } else if (dialogType == DIALOG_TYPE_NO_FACE_ERROR) {
            // The no-face and no-hair types show the sample container without loading an image
            // into it, so it shows whatever the layout provides.
            reselectPhotoBtn.setVisibility(View.VISIBLE);
            sampleContainer.setVisibility(View.VISIBLE);
            retryBtn.setVisibility(View.GONE);
            quitBtn.setVisibility(View.GONE);
            stillMakeBtn.setVisibility(View.GONE);
            stateDesc.setText(message);
        } else if (dialogType == DIALOG_TYPE_NO_HAIR_ERROR) {
            reselectPhotoBtn.setVisibility(View.VISIBLE);
            sampleContainer.setVisibility(View.VISIBLE);
            retryBtn.setVisibility(View.GONE);
            quitBtn.setVisibility(View.GONE);
            stillMakeBtn.setVisibility(View.GONE);
            stateDesc.setText(message);
        } else if (dialogType == DIALOG_TYPE_FORMAT_ERROR) {
            // Format errors offer only reselect, with no sample.
            reselectPhotoBtn.setVisibility(View.VISIBLE);
            sampleContainer.setVisibility(View.GONE);
            retryBtn.setVisibility(View.GONE);
            quitBtn.setVisibility(View.GONE);
            stillMakeBtn.setVisibility(View.GONE);
            stateDesc.setText(message);
        } else if (dialogType == DIALOG_TYPE_FORCE_MAKE) {
            // Force-make shows retry as its only button.
            reselectPhotoBtn.setVisibility(View.GONE);
            sampleContainer.setVisibility(View.GONE);
            retryBtn.setVisibility(View.VISIBLE);
            quitBtn.setVisibility(View.GONE);
            stillMakeBtn.setVisibility(View.GONE);
            stateDesc.setText(message);
        } else if (dialogType == DIALOG_TYPE_SELECT_PICTURE_NO_FACE) {//识别不到人脸
            // This type ignores message and takes both title and description from resources. It
            // offers reselect and still-make together with the sample container.
            reselectPhotoBtn.setVisibility(View.VISIBLE);
            sampleContainer.setVisibility(View.VISIBLE);
            retryBtn.setVisibility(View.GONE);
            quitBtn.setVisibility(View.GONE);
            stillMakeBtn.setVisibility(View.VISIBLE);
            stateTitle.setText(getContext().getResources().getString(R.string.str_no_face_detected));
            stateDesc.setText(getContext().getResources().getString(R.string.str_no_face_detected_tip));

        }
    }


    @Override
    public void onClick(View v) {
        // Close uses plain dismiss(), which throws if the state has already been saved, and
        // notifies no listener.
        if (v == closeImg) {
            dismiss();
        } else if (v == reselectPhotoBtn) {
            // The listener is optional; every action button dismisses the dialog even when no
            // listener is set.
            if (cloudOperatorListener != null) {
                cloudOperatorListener.onReselect();
            }
            dismissAllowingStateLoss();
        } else if (v == retryBtn) {
            if (cloudOperatorListener != null) {
                cloudOperatorListener.onRetry();
            }
            dismissAllowingStateLoss();
        } else if (v == quitBtn) {
            if (cloudOperatorListener != null) {
                cloudOperatorListener.onQuit();
            }
            dismissAllowingStateLoss();
        } else if (v == stillMakeBtn) {
            if (cloudOperatorListener != null) {
                cloudOperatorListener.onStillMake();
            }
            dismissAllowingStateLoss();
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is non-null only when the fragment is shown as a dialog. The window
        // background is set to fully transparent.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.library_widget_cloud_export_state_dialog, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    public void setCloudOperatorListener(CloudOperatorListener cloudOperatorListener) {
        this.cloudOperatorListener = cloudOperatorListener;
    }

    /**
     * The type is not validated; see the fallbacks described in initView for unknown values.
     */
    public void setDialogMessage(int dialogType, String message) {
        this.dialogType = dialogType;
        this.message = message;
    }

    public void setDialogWithConfig(ExportErrorConfig.ConfigBean configBean) {
        // Null is rejected here because the config branch of initView reads configInfo without a
        // null check.
        if (configBean == null) {
            throw new RuntimeException("ExportErrorConfig.ConfigBean can not be null!");
        }
        this.dialogType = DIALOG_TYPE_CONFIG;
        this.configInfo = configBean;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Any earlier instance of this fragment is removed before it is shown again.
            // Exceptions are printed and swallowed, so a failed show is silent.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each method corresponds to one action button; the close icon has no callback.
     */
    public interface CloudOperatorListener {
        void onReselect();

        void onStillMake();

        void onRetry();

        void onQuit();
    }

}
