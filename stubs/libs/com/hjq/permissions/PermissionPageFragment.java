/*
 * Stand-in for XXPermissions' PermissionPageFragment (com.hjq.permissions), a library no registry
 * serves: opens the app's settings page for result and, on return, tells the callback whether
 * the permissions are now granted.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public final class PermissionPageFragment extends Fragment {

    private static final String KEY_PERMISSIONS = "request_permissions";
    private static final int REQUEST_CODE = 1026;

    private OnPermissionPageCallback mCallback;
    private boolean mStarted;

    static void launch(@NonNull Activity activity, @NonNull List<String> permissions, @Nullable OnPermissionPageCallback callback) {
        PermissionPageFragment fragment = new PermissionPageFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(KEY_PERMISSIONS, new ArrayList<>(permissions));
        fragment.setArguments(bundle);
        fragment.setRetainInstance(true);
        fragment.mCallback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, fragment.toString()).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mStarted) {
            return;
        }
        mStarted = true;
        // This stub always opens the app details page, whereas XXPermissions picks a settings page
        // for each permission, such as the overlay page for SYSTEM_ALERT_WINDOW.
        startActivityForResult(XXPermissions.settingsIntent(getActivity()), REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        Activity activity = getActivity();
        List<String> permissions = getArguments().getStringArrayList(KEY_PERMISSIONS);
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (mCallback == null) {
            return;
        }
        if (XXPermissions.isGranted(activity, permissions)) {
            mCallback.onGranted();
        } else {
            mCallback.onDenied();
        }
    }
}
