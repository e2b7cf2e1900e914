/*
 * Routes edit events for the send record screen. Starting an edit hands this listener to a shared
 * attach helper. Each change forwards the text and flag to the activity's static records handler.
 */
package com.belleto.treeLetter.helpers;

import com.pelvaren.custom.widget.edittext.OnEditListener;
import com.belleto.mine.ui.send.SendRecordActivity;

public final class SendRecordEditListener implements OnEditListener {

    /**
     * Captured once so later change events reach the same activity.
     */
    public final SendRecordActivity sendRecordActivity;

    public SendRecordEditListener(SendRecordActivity sendRecordActivity) {
        this.sendRecordActivity = sendRecordActivity;
    }


    @Override
    public void onEditStart() {
        EditListenerHelper.attachEditListener(this);
    }

    @Override
    public final void onEditChanged(String text, boolean flag) {
        SendRecordActivity.notifyRecordsChanged(sendRecordActivity, text, flag);
    }
}
