/*
 * Lets a web page request Android runtime permissions by name through the requestPermission
 * action. The permissionType array is copied into a String array and checked with EasyPermissions;
 * if all are already held, the page gets result "success" at once. Otherwise a proxy fragment is
 * added over the activity content to run the request with the optional title and description
 * texts. Its callback re-runs handleEvent after a grant, which then takes the success path, or
 * sends FORBIDDEN on denial.
 */
package com.selterel.hybrid.biz.plugin;

import androidx.annotation.NonNull;

import com.dordeno.vivashow.base.XYPermissionProxyFragment;
import com.dordeno.vivashow.base.PermissionRequest;
import com.elnerex.mobile.h5api.annotation.H5ActionFilterAnnotation;
import com.elnerex.mobile.h5api.api.H5ActionFilter;
import com.elnerex.mobile.h5api.api.H5Event;
import com.elnerex.mobile.h5api.api.H5Plugin;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import appcontext.AppContextHolder;
import pub.devrel.easypermissions.EasyPermissions;

// 动态权限请求插件
@H5ActionFilterAnnotation(actions = PermissionRequestPlugin.requestPermissionAction)
public class PermissionRequestPlugin implements H5Plugin {

    public static final String requestPermissionAction = "requestPermission";
    public static final String permissionTypeKey = "permissionType";
    public static final String title1Key = "title1";
    public static final String desc1Key = "desc1";
    public static final String title2Key = "title2";
    public static final String desc2Key = "desc2";

    public PermissionRequestPlugin() {}

    public PermissionRequestPlugin(int i) {}

    @Override
    public boolean handleEvent(com.elnerex.mobile.h5api.api.H5Event h5Event) throws JSONException {
        String action = h5Event.getAction();
        if (requestPermissionAction.equals(action)) {
            JSONObject params = h5Event.getParam();
            JSONArray permissions = params.optJSONArray(permissionTypeKey);
            // A missing or empty array is rejected before any permission check is made.
            if (permissions == null || permissions.length() == 0) {
                h5Event.sendError(H5Event.Error.INVALID_PARAM);
                return false;
            }
            String[] permissionArray = new String[permissions.length()];
            for (int i = 0; i < permissions.length(); i++) {
                permissionArray[i] = permissions.getString(i);
            }
            if (EasyPermissions.hasPermissions(AppContextHolder.getContext(), permissionArray)){
                h5Event.sendBack("result", "success");
                return true;
            } else {
                // optString yields an empty string for each text the page leaves out.
                String title1 = params.optString(title1Key);
                String desc1 = params.optString(desc1Key);
                String title2 = params.optString(title2Key);
                String desc2 = params.optString(desc2Key);
                XYPermissionProxyFragment.PermissionCallback resultCallback = new XYPermissionProxyFragment.PermissionCallback() {

                    @Override
                    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
                        // The re-check means handleEvent is re-entered only when every requested
                        // permission is now held; that re-entry sends the success reply, and after
                        // a partial grant this branch sends nothing.
                        if (EasyPermissions.hasPermissions(AppContextHolder.getContext(), permissionArray)){
                            try {
                                PermissionRequestPlugin.this.handleEvent(h5Event);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
                        h5Event.sendError(H5Event.Error.FORBIDDEN);
                    }
                };
                // permissionArray, the request values and both text pairs are handed to the
                // fragment together with the callback that reports the outcome.
                XYPermissionProxyFragment fragment = XYPermissionProxyFragment.newInstance(new PermissionRequest(permissionArray, 0x7F, "hybrid", 1006, title1, desc1, title2, desc2), resultCallback);
                // With no activity the fragment is never added, so no request runs and no reply is
                // sent, though true is still returned.
                if (h5Event.getActivity() != null) {
                    h5Event.getActivity().getSupportFragmentManager().beginTransaction()
                            .add(android.R.id.content, fragment)
                            .commitNowAllowingStateLoss();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean interceptEvent(com.elnerex.mobile.h5api.api.H5Event h5Event) throws JSONException{
        return false;
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void getFilter(H5ActionFilter h5ActionFilter) {

    }
}
