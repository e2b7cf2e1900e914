/*
 * Bottom dialog that forwards a tapped choice to one listener: it inflates its layout, wires each
 * option to dismiss and report its index, and sizes the window in onStart.
 */
package com.pelvaren.camera.embed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pelvaren.library.R;

/**
 * Bottom sheet asking where a photo comes from: position 0 拍照 (camera), 1 从相册选择 (album);
 * 取消 only closes it.
 */
public class PhotoSelectDialog extends DialogFragment {

    public static final String TAG = "PhotoSelectDialog";

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Optional; taps are still handled, and still dismiss the dialog, when it is null.
     */
    public OnItemClickListener onItemClickListener;

    public static PhotoSelectDialog newInstance() {
        return new PhotoSelectDialog();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void show(FragmentManager manager) {
        // Uses TAG as the fragment tag, so the shown dialog can be found by it.
        show(manager, TAG);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.camera_dialog_photo_select, container, false);
        // The array index is the reported position, so reordering it changes what listeners
        // receive.
        int[] items = {R.id.tv_take_photo, R.id.tv_album};
        for (int i = 0; i < items.length; i++) {
            // Copied on each pass so each lambda captures its own index.
            int position = i;
            root.findViewById(items[i]).setOnClickListener(v -> {
                // Dismissed before the listener runs, so the sheet is already closing whatever the
                // listener does.
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            });
        }
        root.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            // Set after super.onStart, when the dialog window exists; the window spans the full
            // width, wraps its height and sits at the bottom.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
