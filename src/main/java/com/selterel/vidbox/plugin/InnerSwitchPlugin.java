/*
 * Debug plugin that shows a dialog of toggle buttons, each bound to one preference flag. onStart
 * reads every flag to label its button, and each click handler hands the plugin, the button and
 * the view to a static toggle method. Each toggle reads the current value, writes its opposite,
 * relabels the button from the old value and, in most cases, shows a toast. The QA server button
 * exists only when AppConfig.debugEnabled is set.
 */
package com.selterel.vidbox.plugin;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import app.config3.AppConfig;
import app.config3.PreferenceHelper;

import com.privatra.vivashow.library.commonutils.ToastUtils;

import plugin.Plugin;

public class InnerSwitchPlugin extends Plugin {

    public InnerSwitchPlugin() {
        super(0);
    }

    @Override
    public void onInit() {

    }

    @Override
    public String getKey() {
        return "InnerSwitchPlugin";
    }

    @Override
    public String getTitle() {
        return "Hidden Switch";
    }

    /**
     * Buttons are created in one order but added in another; the dialog lists task ID, QA server
     * when debug is on, static image, copy ID and message limit.
     */
    @Override
    public void onStart() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        final Button buttonCopyId = new Button(getContext());
        buttonCopyId.setAllCaps(false);
        getContext();
        // Default false means the button first offers OPEN until the flag has been stored.
        boolean showCopyIdOnPlayerPage = PreferenceHelper.getBoolean("showCopyIdOnPlayerPage", false);
        buttonCopyId.setText(showCopyIdOnPlayerPage ? "CLOSE Copy Id On Player Page" : "OPEN Copy Id On Player Page");
        buttonCopyId.setOnClickListener((view) -> {
            toggleCopyId(InnerSwitchPlugin.this,buttonCopyId,view);
        });

        final Button buttonIMLimit = new Button(getContext());
        buttonIMLimit.setAllCaps(false);
        getContext();
        final boolean imNoLimit_message_count = PreferenceHelper.getBoolean("imNoLimit_message_count", false);
        // Label rule: stored true shows "Message count limited", stored false shows "Message count
        // No limit"; toggleMessageLimit keeps the same mapping after a flip.
        buttonIMLimit.setText(imNoLimit_message_count ? "Message count limited" : "Message count No limit");
        buttonIMLimit.setOnClickListener((view) -> {
            toggleMessageLimit(InnerSwitchPlugin.this,buttonIMLimit,view);
        });


        final Button buttonTaskId = new Button(getContext());
        buttonTaskId.setAllCaps(false);
        getContext();
        final boolean showTaskId = PreferenceHelper.getBoolean("debug_show_task_id", false);
        buttonTaskId.setText(showTaskId ? "当前显示 taskID" : "当前不显示 taskID");
        buttonTaskId.setOnClickListener((view) -> {
            toggleTaskId(InnerSwitchPlugin.this,buttonTaskId,view);
        });

        // Added first, ahead of the buttons built before it.
        layout.addView(buttonTaskId);

        // When debug is off the QA flag is neither shown nor changeable here, but any stored value
        // stays in preferences.
        if (AppConfig.debugEnabled) {
            final Button changerQAAddress = new Button(getContext());
            changerQAAddress.setAllCaps(false);
            getContext();
            final boolean useQAServer = PreferenceHelper.getBoolean("debug_use_QA_Server", false);
            changerQAAddress.setText(useQAServer ? "点我切换：当前QA环境" : "点我切换：当前生产环境");
            changerQAAddress.setOnClickListener((view) -> {
                toggleQaServer(InnerSwitchPlugin.this,changerQAAddress,view);
            });
            layout.addView(changerQAAddress);
        }

        final Button button_static_image_enabled = new Button(getContext());
        button_static_image_enabled.setAllCaps(false);
        getContext();
        String debug_force_static_image = PreferenceHelper.getString("debug_force_static_image", "");
        // Three-way label: an empty string gives the setup text, "true" in any case gives the
        // forced-static text, and any other value gives the forced-dynamic text.
        String s = TextUtils.isEmpty(debug_force_static_image) ? "强制静态封面设置" : "true".equalsIgnoreCase(debug_force_static_image) ? "当前强制静态" : "当前强制动态";
        button_static_image_enabled.setText(s);
        button_static_image_enabled.setOnClickListener((view) -> {
            toggleStaticImage(InnerSwitchPlugin.this,button_static_image_enabled,view);

        });
        layout.addView(button_static_image_enabled);



        // Added after the static image button even though they were built first.
        layout.addView(buttonCopyId);
        layout.addView(buttonIMLimit);

        // The dialog has no buttons of its own; each toggle acts at once and the dialog stays
        // open.
        builder.setView(layout).show();
    }

    @Override
    public void onStop(){

    }

        /**
         * Static handlers take the plugin as This to reach its context; the view argument is not
         * read.
         */
        public static void toggleStaticImage(InnerSwitchPlugin This,Button button_static_image_enabled,View view){
        This.getContext();
        String debug_force_static_image = PreferenceHelper.getString("debug_force_static_image", "");
        String newDataStr;
        // Anything not equal to "true" ignoring case, including the empty default, becomes "true".
        // For example "" becomes "true", and a second tap gives "false".
        if ("true".equalsIgnoreCase(debug_force_static_image)) {
            newDataStr = "false";
        } else {
            newDataStr = "true";
        }
        This.getContext();
        PreferenceHelper.putString("debug_force_static_image", newDataStr);
        // Uses the same three-way rule as onStart, applied to the value just written.
        String s = TextUtils.isEmpty(newDataStr) ? "强制静态封面设置" : "true".equalsIgnoreCase(newDataStr) ? "当前强制静态" : "当前强制动态";

        button_static_image_enabled.setText(s);
    }

    /**
     * Flips imNoLimit_message_count. For example, stored false becomes true, the label shows
     * "Message count limited", and the toast reads CLOSE.
     */
    public static void toggleMessageLimit(InnerSwitchPlugin This,Button buttonIMLimit,View view){
        This.getContext();
        final boolean imNoLimit_message_count = PreferenceHelper.getBoolean("imNoLimit_message_count", false);
        This.getContext();
        PreferenceHelper.putBoolean("imNoLimit_message_count", !imNoLimit_message_count);
        // The label is picked from the old value, which gives the same text onStart would show for
        // the new value.
        buttonIMLimit.setText(imNoLimit_message_count ? "Message count No limit" : "Message count limited");
        // The toast reads CLOSE when the new value is true and OPEN when it is false.
        ToastUtils.showToastDuration(This.getContext(), !imNoLimit_message_count ? "CLOSE" : "OPEN", 0);
    }

    /**
     * Flips showCopyIdOnPlayerPage. For example, old false becomes true, the button reads "CLOSE
     * Copy Id...", and the toast reads OPEN.
     */
    public static void toggleCopyId(InnerSwitchPlugin This,Button buttonCopyId,View view){
        This.getContext();
        boolean showIdOnPlayer = PreferenceHelper.getBoolean("showCopyIdOnPlayerPage", false);
        This.getContext();
        PreferenceHelper.putBoolean("showCopyIdOnPlayerPage", !showIdOnPlayer);

        // A stored true is labelled CLOSE, so the label names the action the next tap will take.
        buttonCopyId.setText(showIdOnPlayer ? "OPEN Copy Id On Player Page" : "CLOSE Copy Id On Player Page");
        ToastUtils.showToastDuration(This.getContext(), showIdOnPlayer ? "CLOSE" : "OPEN", 0);
    }

    /**
     * Flips debug_use_QA_Server. The label is picked from the old value, so old false now reads as
     * the QA environment.
     */
    public static  void toggleQaServer(InnerSwitchPlugin This,Button changerQAAddress,View view){
        This.getContext();
        boolean debug_use_QA_Server = PreferenceHelper.getBoolean("debug_use_QA_Server", false);
        This.getContext();
        PreferenceHelper.putBoolean("debug_use_QA_Server", !debug_use_QA_Server);
        changerQAAddress.setText(debug_use_QA_Server ? "点我切换：当前生产环境" : "点我切换：当前QA环境");
        // The toast states that the change takes effect only after the process is killed; nothing
        // here restarts it.
        ToastUtils.showToastDuration(This.getContext(), "杀进程生效！", 0);
    }

    /**
     * Flips debug_show_task_id. Old false becomes true, and the label then says the task ID is
     * shown, with an OPEN toast.
     */
    public static void toggleTaskId(InnerSwitchPlugin This,Button buttonTaskId,View view){
        This.getContext();
        boolean showTaskId = PreferenceHelper.getBoolean("debug_show_task_id", false);
        This.getContext();
        PreferenceHelper.putBoolean("debug_show_task_id", !showTaskId);
        // Labelled from the new value, unlike the other toggles, but giving the same text onStart
        // would show.
        buttonTaskId.setText(!showTaskId ? "当前显示 taskID" : "当前不显示 taskID");
        ToastUtils.showToastDuration(This.getContext(), showTaskId ? "CLOSE" : "OPEN", 0);
    }

    @Override
    public int getIcon(){
        return android.R.drawable.ic_lock_idle_lock;
    }
}
