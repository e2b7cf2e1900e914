/*
 * Bottom dialog that previews how an outgoing message will look. showMessage opens the dialog if
 * needed, builds one right-aligned message with an avatar, the current time and the configured
 * prefix, and replaces the chat view's list with it. setupViews finds the chat view and wires the
 * close button to dismiss.
 */
package com.belleto.base.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.pelvaren.custom.utils.TimeUtils;
import com.pelvaren.custom.widget.ViewBinder;
import com.pelvaren.custom.widget.chatview.data.Message;
import com.pelvaren.custom.widget.chatview.view.ChatView;
import com.pelvaren.popup.dialog.BaseBottomDialog;
import com.belleto.base.R;
import com.belleto.base.request.entity.config.SendConfigEntity;
import com.belleto.base.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.List;

public class MsgPreviewDialog extends BaseBottomDialog {

    public ChatView chatView;

    public MsgPreviewDialog(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public View createContentView() {
        return View.inflate(getContext(), R.layout.dialog_msg_preview, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setupViews(View view) {
        super.setupViews(view);
        ViewBinder binder = new ViewBinder(view);
        chatView = binder.findView(R.id.cv_chat);
        binder.addClickId(R.id.iv_close);
        binder.setOnClickListener(this::handleClick);
    }

    private void handleClick(View view) {
        if (R.id.iv_close == view.getId()) {
            dismiss();
        }
    }


    /**
     * Builds a fresh one-item list on each call, so only the latest message is ever shown.
     */
    public void showMessage(String msg) {
        if (!isShowing()) {
            show();
        }
        List<Message> messages = new ArrayList<>();
        Message message = new Message();
        message.setPosition(Message.MessagePosition.RIGHT);
        message.setAvatarRes(R.drawable.icon_avatar_msg);
        // The timestamp is the moment of the call, formatted as "yyyy-MM-dd HH:mm".
        message.setTime(TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));
        SendConfigEntity config = ConfigUtils.getSendConfig();
        // The prefix from the send config is placed before msg, so a prefix "Re: " and msg "hi"
        // give "Re: hi". Without a config, msg is shown unchanged.
        if (config != null){
            message.setContent(config.getPrefix() + msg);
        }else{
            message.setContent(msg);
        }

        messages.add(message);
        // chatView is assigned only in setupViews, so setupViews must have run before this line.
        chatView.setList(messages);
    }
}
