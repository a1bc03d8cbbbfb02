/*
 * newInstance stores request and callback in fields rather than arguments, so an instance
 * recreated by the system has neither and removes itself in onCreate. onCreate reports permissions
 * already held at once, or asks through EasyPermissions with this fragment as the host. The system
 * result reaches onRequestPermissionsResult, which hands it to EasyPermissions, which calls back
 * onPermissionsGranted or onPermissionsDenied here. A denial always reaches the callback and
 * removes the fragment; the granted path does so only when every requested permission is held.
 */
package com.dordeno.vivashow.base;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Invisible fragment that asks for the permissions of one PermissionRequest as soon as it is
 * added, tells the callback the outcome and removes itself.
 */
public class XYPermissionProxyFragment extends Fragment implements EasyPermissions.PermissionCallbacks {

    public interface PermissionCallback {
        void onPermissionsGranted(int requestCode, @NonNull List<String> perms);

        void onPermissionsDenied(int requestCode, @NonNull List<String> perms);
    }

    private PermissionRequest request;
    private PermissionCallback callback;

    public static XYPermissionProxyFragment newInstance(PermissionRequest request, PermissionCallback callback) {
        XYPermissionProxyFragment fragment = new XYPermissionProxyFragment();
        fragment.request = request;
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (request == null) {
            // Recreated by the system without its request: nothing to ask.
            remove();
            return;
        }
        if (EasyPermissions.hasPermissions(requireContext(), request.permissions)) {
            // No prompt when all are held; the callback gets the full requested list.
            onPermissionsGranted(request.requestCode, java.util.Arrays.asList(request.permissions));
            return;
        }
        // desc1, when given, is shown before the system prompt.
        pub.devrel.easypermissions.PermissionRequest.Builder builder =
                new pub.devrel.easypermissions.PermissionRequest.Builder(this, request.requestCode, request.permissions);
        if (!TextUtils.isEmpty(request.desc1)) {
            builder.setRationale(request.desc1);
        }
        // The request is made on this fragment, so the result comes back to this fragment's
        // onRequestPermissionsResult.
        EasyPermissions.requestPermissions(builder.build());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions splits the result and calls this object's granted and denied methods.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Reported only when every requested permission is held.
        if (EasyPermissions.hasPermissions(requireContext(), request.permissions)) {
            if (callback != null) {
                callback.onPermissionsGranted(requestCode, perms);
            }
            remove();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // After a permanent denial, title2/desc2 (when given) lead to the app's settings page.
        if (!TextUtils.isEmpty(request.desc2) && EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // The settings dialog is shown over this fragment, and the callback below still hears
            // of the denial.
            new AppSettingsDialog.Builder(this).setTitle(request.title2).setRationale(request.desc2).build().show();
        }
        if (callback != null) {
            callback.onPermissionsDenied(requestCode, perms);
        }
        remove();
    }

    private void remove() {
        // Skipped when detached or after the host saved its state; in that case the fragment stays
        // where it is.
        if (isAdded() && !getParentFragmentManager().isStateSaved()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
