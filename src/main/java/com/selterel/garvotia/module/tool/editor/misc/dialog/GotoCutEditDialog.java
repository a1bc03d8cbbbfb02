/*
 * Full-screen prompt that offers to open a template's effect file in an external editor app. The
 * constructor inflates the layout and reports an exposure event, then records whether the editor
 * package is installed. A close or submit click reports an operation code picked from that flag.
 * Submit finds the template's .vvc file on an IO thread, moving it into the vvc directory if
 * needed. Back on the main thread it builds a share link whose domain comes from remote config and
 * the SIM country, and opens it behind a loading indicator that ShareLinkCallback hides. show and
 * dismiss fade the content view in and out.
 */
package com.selterel.garvotia.module.tool.editor.misc.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.reactivex.Observable;

import com.dordeno.mobile.platform.mediasource.MediaSourceRouter;
import com.dordeno.mobile.platform.mediasource.link.MediaSourceShareLink;
import com.dordeno.mobile.platform.mediasource.link.ShareLinkParams;
import com.dordeno.vivashow.utils.SimCardUtil;
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.garvotia.module.tool.editor.R;

import app.common3.LoadingManager;
import app.config3.AppConfig;
import app.crash.FileUtils2;
import app.crash.PathConfig;
import app.json.RemoteConfigManager;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

import io.reactivex.schedulers.Schedulers;

import appcontext.AppContextHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GotoCutEditDialog extends Dialog {
    public Context context;
    public View contentView;
    public VidTemplate template;
    public String categoryName;
    /**
     * Set at the end of the constructor, before any click can arrive; true selects codes 1 and 2
     * in reportOperation, false selects 3 and 4.
     */
    public boolean editorInstalled;

    public GotoCutEditDialog(@NonNull Context context, String content, String categoryName, VidTemplate template) {
        super(context, R.style.FullscreenDialog);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.module_tool_dialog_goto_cut_edit, null, false);
        setContentView(contentView);
        this.context = context;
        this.template = template;
        this.categoryName = categoryName;

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // A ColorDrawable with no color is transparent, so only the layout's own background is
            // drawn.
            dialogWindow.setBackgroundDrawable(new ColorDrawable());
        }
        setCanceledOnTouchOutside(false);
        TextView tvContent = (TextView) contentView.findViewById(R.id.tv_content);
        TextView tvSubmit = (TextView) contentView.findViewById(R.id.tv_submit);
        TextView tvBottomHint = (TextView) contentView.findViewById(R.id.tv_bottom_hint);
        ImageView ivClose = (ImageView) contentView.findViewById(R.id.iv_close);

        // A null or empty content keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        ivClose.setOnClickListener(v -> {
            if (editorInstalled) {
                reportOperation(2);
            } else {
                reportOperation(4);
            }
            dismiss();
        });
        tvSubmit.setOnClickListener(v -> {
            // Emits a single path: the cached vvc file, the same path after moving the template
            // file in, or an empty string when neither file exists.
            Observable.<String>create(emitter -> {
                        // Directories are joined to the name with no separator, so templateDir and
                        // vvcDir must end with one; for ttid "abc" the target is vvcDir +
                        // "abc.vvc".
                        String name = template.getTtid().concat(".vvc");
                        String fullPath = new StringBuilder()
                                .append(PathConfig.templateDir).append(name).toString();
                        String targetPath = PathConfig.vvcDir + name;
                        if (FileUtils2.isFileExists(targetPath)) {
                            //存在特效缓存文件 直接跳转
                            emitter.onNext(targetPath);
                        } else if (FileUtils2.isFileExists(fullPath)) {
                            // The emitted targetPath assumes the move keeps the file name, landing
                            // at vvcDir plus name.
                            FileUtils2.moveFileToDirectory(fullPath, PathConfig.vvcDir);
                            emitter.onNext(targetPath);
                        } else {
                            emitter.onNext("");
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(filePath -> {
                        // An empty path means no effect file was found: only code -100 is reported
                        // and no link is opened.
                        if (TextUtils.isEmpty(filePath)) {
                            reportOperation(-100);
                            return;
                        }
                        if (editorInstalled) {
                            reportOperation(1);
                        } else {
                            reportOperation(3);
                        }
                        String url = buildShareLink(filePath);
                        // The loading indicator is hidden later by ShareLinkCallback.onComplete
                        // through releaseResources. The cast requires the dialog's context to be
                        // an Activity.
                        LoadingManager.show(getContext());
                        MediaSourceRouter.openShareLink((Activity) context, "mast_vvc_edit", "",
                                url, "", new ShareLinkCallback());
                    });
        });

        reportExposure();
        // Computed after reportExposure; the exposure event does not use this flag.
        editorInstalled = isEditorAppInstalled(context);
    }

    /**
     * Static so ShareLinkCallback, which holds no dialog reference, can hide the loading
     * indicator.
     */
    public static void releaseResources() {
        LoadingManager.dismissLoading();
    }

    @Override
    public void dismiss() {
        Animation fadeout = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        contentView.startAnimation(fadeout);
        // Waits 400 ms so the fade-out can play. The real dismiss runs only if the Activity is not
        // finishing and the dialog is still showing, so a second call within the delay does
        // nothing once the first has dismissed.
        contentView.postDelayed(() -> {
            if (context != null && context instanceof Activity && !((Activity) context).isFinishing()
                    && isShowing()) {
                super.dismiss();
            }
        }, 400);
    }

    public final String buildShareLink(String filepath) {
        ShareLinkParams shareLinkParams = new ShareLinkParams();
        shareLinkParams.appName = "vivacut";
        shareLinkParams.domain = resolveDomain();
        shareLinkParams.campaign = "mast2cut";
        shareLinkParams.adset = template.getTtidLong() + "";
        JSONObject pckInfo = new JSONObject();
        JSONObject pckInfo2 = new JSONObject();
        try {
            pckInfo.put("url", filepath);
            pckInfo.put("ttid", template.getTtidLong() + "");
            pckInfo2.put("todocontent", pckInfo);
            pckInfo2.put("todocode", 500003);
            shareLinkParams.extra = pckInfo2.toString();
            return MediaSourceShareLink.createLink(shareLinkParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    public final String resolveDomain() {
        // The debug key is read when either the notification flag or the debug flag is set;
        // otherwise the release key is read.
        String domainJson = RemoteConfigManager.getInstance().getString(AppConfig.fromNotification || AppConfig.debugEnabled ?
                "debug_edit_cut_deeplink_v_1_2_2" : "RELEASE_EDIT_CUT_DEEPLINK_V_1_2_2");
        HashMap<String, String> domainMap = new HashMap<String, String>();
        try {
            // Expects a JSON array of {country, domain} objects. A later entry with the same
            // country overwrites an earlier one, and a missing field becomes an empty string. If
            // parsing fails, the entries read so far are kept.
            JSONArray jsonArray = new JSONArray(domainJson);
            for (int jsonArrayIndex = 0; jsonArrayIndex < jsonArray.length(); jsonArrayIndex++) {
                domainMap.put(jsonArray.getJSONObject(jsonArrayIndex).optString("country"), jsonArray.getJSONObject(jsonArrayIndex).optString("domain"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String countryCode = SimCardUtil.getCountryCode(getContext());
        // When the SIM country is not in the map, the fixed default domain below is used.
        if (domainMap.containsKey(countryCode)) {
            return domainMap.get(countryCode);
        }
        return "https://api-sgp.videoapp.example";
    }

    public boolean isEditorAppInstalled(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            // Any lookup that does not throw NameNotFoundException counts as installed.
            manager.getPackageInfo("com.videoeditorpro.android", 134217728);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void reportExposure() {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("ttid", template.getTtid());

        // The template's own title is preferred; the plain title is used only when it is empty.
        if (!TextUtils.isEmpty(template.getTitleFromTemplate())) {
            hashMap.put("Template_name", template.getTitleFromTemplate());
        } else {
            hashMap.put("Template_name", template.getTitle());
        }
        hashMap.put("Template_type", template.getTypeName());
        hashMap.put("template_subtype", template.getSubtype());
        hashMap.put("Category_Name", categoryName);

        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getAppContext(), "Cut_Edit_Rule_Exposure_V1_2_1", hashMap);
    }

    /**
     * Sends the same template fields as reportExposure plus the operation code under
     * Operation_and_installed.
     */
    public void reportOperation(int code) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Operation_and_installed", String.valueOf(code));
        hashMap.put("ttid", template.getTtid());

        if (!TextUtils.isEmpty(template.getTitleFromTemplate())) {
            hashMap.put("Template_name", template.getTitleFromTemplate());
        } else {
            hashMap.put("Template_name", template.getTitle());
        }
        hashMap.put("Template_type", template.getTypeName());
        hashMap.put("template_subtype", template.getSubtype());
        hashMap.put("Category_Name", categoryName);

        //“1”：确认按钮点击——检测到用户已经安装VidEditorPro App”
        //“2”: 关闭按钮点击——检测到用户已经安装 VidEditorPro App”
        //“3”: 确认按钮点击——检测到用户没有安装 VidEditorPro App”
        //“4”: 关闭按钮点击——检测到用户没有安装VidEditorPro App”
        //“-100”: 确认按钮点击——没有找到特效文件”
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getAppContext(), "Cut_Edit_Rule_operation_V1_2_1", hashMap);
    }

    @Override
    public void show() {
        super.show();
        // Started after super.show so the content view is attached before it animates.
        Animation fadeoutAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        contentView.startAnimation(fadeoutAnimation);
    }
}
