/*
 * Runs runtime permission requests and related prompts for an activity. A PermissionRequest checks
 * whether its permissions are held and, if not, attaches one shared headless
 * PermissionFragmentProxy, loads it with listener, request code, permissions and position, and
 * asks for them. The result returns to that fragment, EasyPermissions splits it into granted and
 * denied callbacks, and these notify the listener, post storage change events and log one
 * user-behavior event per permission. The proxy is a static singleton, so each request overwrites
 * the previous settings until clearPermissionProxy drops it. Static helpers check storage access
 * and pace notification prompts.
 */
package com.dordeno.vivashow.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dordeno.vivashow.dialog.VidAlertDialog;
import com.dordeno.vivashow.dialog.VidDialog;
import com.dordeno.vivashow.entity.PermissionChangeEvent;
import com.dordeno.vivashow.eventbus.EventBusModules;
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder;

import appcontext.AppContextHolder;
import app.config3.PreferenceHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Quick authorization tool class
 * Call this class when authorizing permissions within the app 
 */
public class XYPermissionHelper {

    /**
     * Implemented by callers and invoked only from PermissionFragmentProxy; when
     * onRationaleRequired fires, onPermissionsDenied is not called for that same result.
     */
    public interface PermissionResultListener {
        void onPermissionsGranted(int requestCode, @NonNull List<String> perms);

        void onPermissionsDenied(int requestCode, @NonNull List<String> perms);

        /**
         * Called when a requested permission has been permanently denied
         */
        void onRationaleRequired();
    }

    /**
     * Permission Request 
     */
    public static class PermissionRequest {
        /**
         * Public fields set by the fluent with* methods; withPermissions must run before request,
         * which reads permissions and requestCode.
         */
        public FragmentActivity activity;
        public String[] permissions;
        public int requestCode;
        /**
         * Handed to the proxy and sent as the "position" property of each logged permission event.
         */
        public String position;

        public PermissionRequest(FragmentActivity activity) {
            this.activity = activity;
        }

        public PermissionRequest withPermissions(int requestCode, @NonNull String[] permissions) {
            this.requestCode = requestCode;
            this.permissions = permissions;
            return this;
        }

        public PermissionRequest withPosition(String position) {
            this.position = position;
            return this;
        }

        public final boolean hasPermissions(String[] permissions) {
            return EasyPermissions.hasPermissions(activity, permissions);
        }

        /**
         * Returns true at once when every permission is already held, with no listener call; false
         * means the answer arrives later through resultListener.
         */
        public boolean request(String rationale, PermissionResultListener resultListener) {
            if (hasPermissions(permissions)) {
                return true;
            }

            // Adding a fragment that is already added would throw, hence the isAdded guard; the
            // synchronous commit attaches it before check, because Fragment.requestPermissions
            // needs an attached host.
            if (!PermissionFragmentProxy.getInstance().isAdded()) {
                activity.getSupportFragmentManager().
                        beginTransaction().
                        add(PermissionFragmentProxy.getInstance(), "PermissionFragmentProxy").
                        commitNowAllowingStateLoss();
            }
            // The setters must run before check, which reads requestCode and mPermissions; a
            // second request made while one is pending replaces its listener, so only the latest
            // caller hears the result.
            PermissionFragmentProxy.getInstance().setResultListener(resultListener);
            PermissionFragmentProxy.getInstance().setPerms(requestCode, permissions);
            PermissionFragmentProxy.getInstance().setPosition(position);
            PermissionFragmentProxy.getInstance().check(rationale);
            return false;
        }
    }

    /**
     * Transparent Fragment Proxy 
     */
    public static class PermissionFragmentProxy extends Fragment implements EasyPermissions.PermissionCallbacks {
         /**
          * Created lazily by getInstance and set back to null by clear.
          */
         static PermissionFragmentProxy INSTANCE;

        int requestCode;
         String[] mPermissions;
         /**
          * Every callback checks this for null, so a request can run without a listener.
          */
         PermissionResultListener onPermissionResultListener;

        String position;

        /**
         * Synchronized so two first calls cannot build two instances; the static reference keeps
         * the fragment alive across activities until clear runs.
         */
        public static synchronized PermissionFragmentProxy getInstance() {
            if (INSTANCE == null) {
                INSTANCE = new PermissionFragmentProxy();
            }
            return INSTANCE;
        }

        /**
         * A non-empty rationale goes through EasyPermissions, which can show it before the system
         * dialog; a null or empty one calls the fragment's own requestPermissions directly. Either
         * way the result returns through onRequestPermissionsResult.
         */
        public void check(String rationale) {
            if (!TextUtils.isEmpty(rationale)) {
                EasyPermissions.requestPermissions(this, rationale, requestCode, mPermissions);
            } else {
                requestPermissions(mPermissions, requestCode);
            }
        }

        public void setResultListener(PermissionResultListener listener) {
            this.onPermissionResultListener = listener;
        }

         public void setPosition(String position) {
            this.position = position;
        }

        public void setPerms(int requestCode, String[] perms) {
            this.requestCode = requestCode;
            this.mPermissions = perms;
        }

         /**
          * Drops only the static reference and listener, so a later getInstance builds a new
          * fragment whose isAdded starts false.
          */
         public void clear() {
            if (INSTANCE != null) {
                INSTANCE.onPermissionResultListener = null;
                INSTANCE = null;
            }
        }

         @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // EasyPermissions calls onPermissionsGranted with the granted list and
            // onPermissionsDenied with the denied list, so a mixed result triggers both.
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }

         @Override
        public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
            // perms holds only the granted subset, so success is judged against the full requested
            // mPermissions.
            if (mPermissions != null && mPermissions.length > 0) {
                // On Android 14 and up, a granted partial media selection counts as success even
                // if the full media permissions were refused; otherwise the listener hears success
                // only when every requested permission is held, leaving partial grants to
                // onPermissionsDenied.
                if (Build.VERSION.SDK_INT >= 34 && Arrays.asList(mPermissions).contains(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                        && perms.contains(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
                    if (onPermissionResultListener != null) {
                        onPermissionResultListener.onPermissionsGranted(requestCode, perms);
                    }
                } else if (EasyPermissions.hasPermissions(getContext(), mPermissions)) {
                    if (onPermissionResultListener != null) {
                        onPermissionResultListener.onPermissionsGranted(requestCode, perms);
                    }
                }
                // Loops over every requested permission, not only the granted ones, so each logs
                // its current state; WRITE_EXTERNAL_STORAGE is never logged or broadcast.
                for (String permission : mPermissions) {
                     if (!permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)
                                || permission.equals(Manifest.permission.READ_MEDIA_IMAGES)
                                || permission.equals(Manifest.permission.READ_MEDIA_VIDEO)) {
                            // Posted once per matching permission, so requesting READ_MEDIA_IMAGES
                            // and READ_MEDIA_VIDEO together posts two events.
                            EventBusModules.getGlobalBus().post(PermissionChangeEvent.newUpdateInstance(123));
                        }

                        HashMap<String, String> properties = new HashMap<>();
                        properties.put("position", position);
                        // The outcome is read again per permission, so a mixed request logs
                        // "allow" for some and "reject" for others.
                        properties.put("operation", EasyPermissions.hasPermissions(getContext(), permission) ? "allow" : "reject");
                        properties.put("permission",  permissionCategory(permission));
                        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(getContext(), "App_Permission_Operation_V1_0_0", properties);
                    }
                }
            }
        }

         @Override
        public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
            if (mPermissions != null && mPermissions.length > 0) {
                // Same per-permission logging as in onPermissionsGranted, done before choosing
                // which listener method to call.
                for (String permission : mPermissions) {
                     if (!permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        HashMap<String, String> properties = new HashMap<>();
                        properties.put("position", position);
                        properties.put("operation", EasyPermissions.hasPermissions(getContext(), permission) ? "allow" : "reject");
                        properties.put("permission",  permissionCategory(permission));
                        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(getContext(), "App_Permission_Operation_V1_0_0", properties);
                    }
                }

                // Checked against perms, the denied list; each permission still missing then logs
                // its own alert event carrying only its category.
                if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                     for (String permission : mPermissions) {
                        if (!EasyPermissions.hasPermissions(getContext(), permission) && !permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            HashMap<String, String> properties = new HashMap<>();
                             properties.put("permission",  permissionCategory(permission));
                            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(getContext(), "App_Permission_Alert_Show_V1_0_0", properties);
                        }
                    }

                     // The return skips onPermissionsDenied, so the listener gets exactly one of
                     // the two calls; with no listener, control falls through and the null check
                     // below skips as well.
                     if (onPermissionResultListener != null) {
                        onPermissionResultListener.onRationaleRequired();
                        return;
                    }
                }
                if (onPermissionResultListener != null) {
                    onPermissionResultListener.onPermissionsDenied(requestCode, perms);
                }
            }
        }
    }

    /**
     * Determine permission types based on permissions
     *
     * @param permission
     * @return
     */
    public static String permissionCategory(String permission) {
        // Starts empty, so any other permission, or null, maps to ""; e.g. POST_NOTIFICATIONS
        // gives "" and READ_MEDIA_VIDEO gives "storage".
        String permissionCategory = "";
        if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)
                || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                || Manifest.permission.READ_MEDIA_IMAGES.equals(permission)
                || Manifest.permission.READ_MEDIA_VIDEO.equals(permission)
        ) {
            permissionCategory = "storage";
        } else if (Manifest.permission.CAMERA.equals(permission)) {
            permissionCategory = "camera";
        } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
            permissionCategory = "microphone";
        }

        return permissionCategory;
    }

    /**
     * Manually close the Dialog Box 
     */
    public static void dismissDialog(VidDialog mOnlyDialog) {

        // Serves as the refuse button's listener in showNotificationSettingsPrompt.
        mOnlyDialog.dismiss();
    }

    public static boolean hasPermissions(Context context, String[] perms) {
        // A null context returns false without reaching EasyPermissions.
        if (context == null) {
            return false;
        }

        return EasyPermissions.hasPermissions(context, perms);
    }

    // From Android 13 on, storage access is granted through the media permissions
    public static boolean hasStoragePermission(Context context) {
        // Checks run from the newest permission model to the oldest and stop at the first grant.
        // Example: on Android 14 with only selected photos allowed, this check fails and the
        // READ_MEDIA_VISUAL_USER_SELECTED check returns true.
        if (Build.VERSION.SDK_INT >= 33) { //android13

            if(ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
                    ||ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED){
                return  true;
            }
        }

        if (Build.VERSION.SDK_INT >= 34) { //android14
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }

        // Reached on every version; below Android 13 it is the only check made.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
            return  true;
        }
        return false;
    }

    //Clear Permission Agent 
    public static void clearPermissionProxy() {
        // getInstance builds an instance if none exists, so after this call INSTANCE is always
        // null.
        PermissionFragmentProxy.getInstance().clear();
    }

    //notification permission 
    public static void requestNotificationPermission(AppCompatActivity activity) {
        //Do not pop up authorization the first time 
        if (PreferenceHelper.getBoolean("flag_notification_first_ask", true)) {
            // The flag defaults to true and is stored false before returning, so only the very
            // first call ends here.
            PreferenceHelper.putBoolean("flag_notification_first_ask", false);
            return;
        }
        if (Build.VERSION.SDK_INT >= 33) {// Android 13
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED) {// Not allowed, ask again 
                // True when the system wants a rationale shown, typically after an earlier
                // refusal, so the app's own settings prompt is used; otherwise the system dialog
                // is requested with code 100, whose result goes to the activity, not to
                // PermissionFragmentProxy.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS)) {

                    showNotificationSettingsPrompt(activity);
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 100);
                }
            }
        } else {//Less than Android13
            // Below Android 13 there is no runtime notification permission, so only the enabled
            // state decides.
            if (!NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
                showNotificationSettingsPrompt(activity);
            }
        }

    }

    /**
     * Guide the user to open the notification permission in the Settings page
     */
    public static void showNotificationSettingsPrompt(AppCompatActivity activity) {

        // Kept in its own preference file under the same key, starting at 0.
        int count = PreferenceHelper.getPreferences("flag_notification_setting_ask_count").getInt("flag_notification_setting_ask_count", 0);

        // The count is read before the increment, so the dialog appears on the third, fifth and
        // ninth call and never after the ninth.
        if (count == 2 || count == 4 || count == 8) {// shown only at these ask counts 

            VidAlertDialog.Builder builder = new VidAlertDialog.Builder();
            builder.hasTitle = true;
            builder.title = activity.getString(R.string.str_permission_title_push);
            builder.message = activity.getString(R.string.str_permission_push_des);
            builder.hasLeftButton = true;
            builder.leftButtonText = AppContextHolder.getContext().getString(R.string.str_refuse);
            builder.leftButtonListener = XYPermissionHelper::dismissDialog;
            builder.rightButtonText = AppContextHolder.context.getString(R.string.str_settings);
            // Opens the settings screen first, then dismisses the dialog.
            builder.rightButtonListener = dialog -> {
                openNotificationSettings(activity);
                dialog.dismiss();
            };
            builder.build()
                    .show(activity.getSupportFragmentManager());
        }
        // Incremented on every call, shown or not, so the schedule advances even when no dialog
        // appears.
        count++;
        PreferenceHelper.getPreferences("flag_notification_setting_ask_count").putInt("flag_notification_setting_ask_count", count);
    }

    /**
     * Current Permission Settings
     */
    public static void openNotificationSettings(Context context) {
        try {
            Intent intent = new Intent();
            // The package and uid go under two sets of extra keys so the settings screen can
            // identify the app by either.
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE",  context.getPackageName());
            intent.putExtra("android.provider.extra.CHANNEL_ID", context.getApplicationInfo().uid);
            intent.putExtra("app_package",  context.getPackageName());
            intent.putExtra("app_uid",  context.getApplicationInfo().uid);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();

            //app details interface 
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            context.startActivity(intent);
        }
    }
}
