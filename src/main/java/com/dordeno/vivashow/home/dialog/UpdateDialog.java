/*
 * Shows a full-screen app update prompt whose body lists the lines of an UpdateVersionResponse
 * description. The user can tick an ignore box, which only takes effect when the dialog is closed:
 * at that point the version is saved through IUpdateService. The update button tries an in-app
 * update first and falls back to the Play Store page. show and dismiss wrap the platform calls
 * with guards and fade animations. show, close and update each send a user behavior event.
 */
package com.dordeno.vivashow.home.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dordeno.vivashow.home.R;
import com.dordeno.vivashow.home.service.GPAppUpdateService;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder;
import com.selterel.garvotia.module.service.update.IUpdateService;
import com.selterel.garvotia.module.service.update.UpdateVersionResponse;

import java.util.HashMap;

import app.config3.DimenUtils;
import appcontext.AppContextHolder;
import app.json.RemoteConfigManager;

public class UpdateDialog extends Dialog {

    public View contentView;
    /**
     * Toggled by the ignore checkbox. It is read only when the close view is tapped, so ticking it
     * and then pressing update saves nothing.
     */
    public boolean ignored = false;
    public Context context;
    public ImageButton ignoreButton;

    public UpdateDialog(@NonNull Context context, String themeResId, UpdateVersionResponse version) {
        // The dialog always uses the platform full-screen, no-title theme; the themeResId argument
        // is not applied.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.vivashow_home_update_pop_window_new, null, false);
        setContentView(contentView);

        Window window = getWindow();
        if (window != null) {
            // Draws a translucent black scrim behind the content across the full-screen window.
            window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0x99000000));
        }

        final View close = contentView.findViewById(R.id.viewClose);
        LinearLayout descContainer = contentView.findViewById(R.id.updateDialogDescContainer);
        ignoreButton = contentView.findViewById(R.id.viewIgnore);
        final ImageView update = contentView.findViewById(R.id.textViewUpdate);

        // Requires context to be set already, since addDescriptionLines builds its TextViews and
        // reads dimensions from it.
        addDescriptionLines(descContainer, version.getDescription());

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ignored version is saved only when the service is available. The close event
                // is logged either way, with "ignored" or "not".
                if (ignored) {
                    IUpdateService service = ModuleServiceMgr.getService(IUpdateService.class);
                    if (service != null) {
                        service.saveIgnoreVersion(version.getAppVersion());
                    }
                }
                dismiss();
                HashMap<String, String> details = new HashMap<>();
                details.put("ignore", ignored ? "ignored" : "not");
                UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "App_UpadateWin_Close_V1_0_0", details);
            }
        });

        ignoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ignored = !ignored;
                // Swaps between the checked and unchecked checkbox images so the icon always
                // matches the flag.
                ignoreButton.setImageResource(ignored ? R.drawable.vivashow_update_dialog_checkbox_h : R.drawable.drawable_update_checkbox_n);
            }
        });

        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GPAppUpdateService appUpdateService = GPAppUpdateService.INSTANCE;
                // The in-app update flow is attempted only when an update is available. If it is
                // unavailable, or tryStartUpdate returns false, the store page opens instead.
                if (!appUpdateService.isUpdateAvailable() || !appUpdateService.tryStartUpdate()) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        String appId = RemoteConfigManager.getInstance().getString("RELEASE_MARKET_APP_ID_V_2_0");
                        intent.setPackage("com.android.vending");
                        // Uses the remote-config app id when it is non-empty, otherwise this app's
                        // own package name. Pinning the package to the Play Store app means a
                        // device without it throws here, which the catch turns into a toast.
                        intent.setData(Uri.parse("market://details?id=" + (TextUtils.isEmpty(appId) ? context.getPackageName() : appId)));
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(getContext(), "Google Play market not found", Toast.LENGTH_SHORT).show();
                    }
                }
                // The dialog closes and the update event is logged whichever path ran, including
                // when the store could not be opened.
                dismiss();
                UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "App_UpadateWin_Update_V1_0_0", new HashMap<String, String>());
            }
        });
    }

    /**
     * Every call starts the fade-out. The real dismiss runs 400 ms later only if the dialog is
     * still showing, and any exception it throws is swallowed.
     */
    @Override
    public void dismiss() {
        Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
        contentView.startAnimation(animation);
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing() && context != null) {
                    try {
                        UpdateDialog.super.dismiss();
                    } catch (Exception e) {
                    }
                }
            }
        }, 400);
    }

    /**
     * 补充描述信息
     */
    public final void addDescriptionLines(LinearLayout container, String description) {
        if (TextUtils.isEmpty(description)) {
            return;
        }
        int textSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_14);
        String[] lines = description.split("\n");
        if (lines != null && lines.length > 0) {
            for (String t : lines) {
                if (!TextUtils.isEmpty(t)) {
                    TextView textView = new TextView(context);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    textView.setTextColor(Color.WHITE);
                    textView.setLineSpacing(0, 1.2f);
                    textView.setText(t);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.topMargin = DimenUtils.dpToPx(context, 5);
                    textView.setLayoutParams(lp);
                    container.addView(textView);
                }
            }
        }
    }

    @Override
    public void show() {
        // Returns early when already showing, so the fade-in and show event are not repeated. It
        // also does nothing over a finishing activity.
        if (isShowing()) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        contentView.startAnimation(animation);

        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "App_UpadateWin_Show_V1_0_0", new HashMap<String, String>());
    }

}
