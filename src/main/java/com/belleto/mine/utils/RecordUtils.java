/*
 * Shared UI helpers for send records. bindSendStatus maps a record's send status and review state
 * onto a status icon, a label and a colour. showCancelReservationDialog shows the
 * cancel-reservation confirmation and forwards the confirm tap to the caller's listener.
 */
package com.belleto.mine.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvaren.custom.utils.CompatUtils;
import com.belleto.base.Constant.Enums;
import com.belleto.base.request.entity.record.SendRecordEntity;
import com.belleto.base.utils.DialogUtils;
import com.belleto.mine.R;

public class RecordUtils {
    /**
     * Does nothing unless the record and both views are non-null. Status 1 is sending (yellow), 2
     * is success (green) and 3 is failure (red). Any other value, such as 0, shows the waiting
     * icon in blue.
     */
    public static void bindSendStatus(SendRecordEntity record, ImageView send_status_img, TextView send_status) {
        if (record != null && send_status_img != null && send_status != null) {
            switch (record.getSendStatus()) {
                case 1:
                    send_status_img.setBackgroundResource(R.drawable.icon_sending);
                    send_status.setText("发送中");
                    send_status.setTextColor(CompatUtils.getColor(send_status.getContext(), R.color.yellow_status_ED5D08));
                    break;
                case 2:
                    send_status_img.setBackgroundResource(R.drawable.icon_send_success);
                    send_status.setText("发送成功");
                    send_status.setTextColor(CompatUtils.getColor(send_status.getContext(), R.color.green_status_65C26E));
                    break;
                case 3:
                    send_status_img.setBackgroundResource(R.drawable.icon_send_fail);
                    // A failed record shows its review result text when one is present, and falls
                    // back to the generic failure label only when that text is null or empty.
                    if (TextUtils.isEmpty(record.getExamineResult())) {
                        send_status.setText("发送失败");
                    } else {
                        send_status.setText(record.getExamineResult());
                    }
                    send_status.setTextColor(CompatUtils.getColor(send_status.getContext(), R.color.red_status_FF696A));
                    break;
                default:
                    send_status_img.setBackgroundResource(R.drawable.icon_send_waiting);
                    // In the default branch the label depends on review state: REVIEWING shows the
                    // under-review label, and every other review state shows the waiting-to-send
                    // label.
                    if (Enums.ExamineStatus.REVIEWING == record.getExamineStatus()) {
                        send_status.setText("审核中");
                    } else {
                        send_status.setText("等待发送");
                    }
                    send_status.setTextColor(CompatUtils.getColor(send_status.getContext(), R.color.blue_status_289FE3));
                    break;
            }
        }
    }

    public static void showCancelReservationDialog(Context context, DialogUtils.OnConfirmListener listener) {
        // Without a context no dialog is built, so the call returns quietly and the listener is
        // never invoked.
        if (context == null) {
            return;
        }

        // The confirm action goes through runConfirm, so a null listener is tolerated there. No
        // cancel callback is passed.
        DialogUtils.showTitledReminder(
                context,
                "取消预约",
                "取消预约发送，不支持退款，请谨慎操作。",
                "取消",
                "确认",
                DialogUtils.DialogStyle.WHITE_GREEN_CENTER,
                () -> RecordUtils.runConfirm(listener),
                null
        );
    }

    public static void runConfirm(DialogUtils.OnConfirmListener listener) {
        if (listener != null) {
            listener.onConfirm();
        }
    }
}
