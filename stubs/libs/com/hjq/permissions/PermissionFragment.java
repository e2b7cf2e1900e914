/*
 * Stand-in for XXPermissions' PermissionFragment (com.hjq.permissions), a library no registry
 * serves: a headless fragment that asks for the permissions through the platform's permission
 * request and reports the answer to the interceptor (granted, denied with "don't ask again" when
 * the rationale may no longer be shown, then finish).
 */
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public final class PermissionFragment extends Fragment {

    private static final String KEY_PERMISSIONS = "request_permissions";
    private static final int REQUEST_CODE = 1025;

    private OnPermissionInterceptor mInterceptor;
    private OnPermissionCallback mCallback;
    private boolean mRequested;

    public static void launch(@NonNull Activity activity, @NonNull List<String> permissions,
                              @NonNull OnPermissionInterceptor interceptor, @Nullable OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(KEY_PERMISSIONS, new ArrayList<>(permissions));
        fragment.setArguments(bundle);
        fragment.setRetainInstance(true);
        fragment.mInterceptor = interceptor;
        fragment.mCallback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, fragment.toString()).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mRequested) {
            return;
        }
        mRequested = true;
        List<String> permissions = getArguments().getStringArrayList(KEY_PERMISSIONS);
        // Every permission is asked for through the platform dialog here, whereas XXPermissions
        // sends special permissions such as SYSTEM_ALERT_WINDOW to their own settings pages.
        requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        Activity activity = getActivity();
        List<String> allPermissions = getArguments().getStringArrayList(KEY_PERMISSIONS);
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : allPermissions) {
            if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            mInterceptor.grantedPermissionRequest(activity, allPermissions, granted, true, mCallback);
        } else {
            boolean doNotAskAgain = false;
            for (String permission : denied) {
                if (!activity.shouldShowRequestPermissionRationale(permission)) {
                    doNotAskAgain = true;
                    break;
                }
            }
            mInterceptor.deniedPermissionRequest(activity, allPermissions, denied, doNotAskAgain, mCallback);
            if (!granted.isEmpty()) {
                mInterceptor.grantedPermissionRequest(activity, allPermissions, granted, false, mCallback);
            }
        }
        mInterceptor.finishPermissionRequest(activity, allPermissions, false, mCallback);
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
