/*
 * Wraps a RecyclerView with a vertical LinearLayoutManager and an inner adapter that reads the
 * shared messageList. setList replaces that list and refreshes everything, and scrollToBottom
 * moves to its last entry. Rows are built in code in onCreateViewHolder, with their subviews kept
 * in MessageHolder. onBindViewHolder fills them and rebuilds the horizontal row each time, because
 * a recycled holder may last have shown a message of the other side.
 */
package com.pelvaren.custom.widget.chatview.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvaren.custom.widget.chatview.data.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat list: each Message is a row with the time on top, then avatar and bubble (avatar on the
 * left for LEFT messages, on the right for RIGHT ones), and the status text under own messages.
 */
public class ChatView extends FrameLayout {

    /**
     * The live data behind the adapter. getMessageList returns this list itself, so changes made
     * through it show only after the adapter is notified.
     */
    public final List<Message> messageList = new ArrayList<>();
    public final RecyclerView recyclerView;
    public final LinearLayoutManager layoutManager;
    public final ChatAdapter adapter = new ChatAdapter();

    public ChatView(Context context) {
        this(context, null);
    }

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public List<Message> getMessageList() {
        return messageList;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * The entries are copied into messageList, so later changes to the caller's list do not reach
     * the view; null empties it.
     */
    public void setList(List<Message> list) {
        messageList.clear();
        if (list != null) {
            messageList.addAll(list);
        }
        // A full refresh, so every visible row is rebound.
        adapter.notifyDataSetChanged();
    }

    /**
     * Scrolls so the last message shows, offset pixels above the bottom.
     */
    public void scrollToBottom(int offset, boolean smooth) {
        // An empty list returns early, since there is no last position to scroll to.
        if (messageList.isEmpty()) {
            return;
        }
        int last = messageList.size() - 1;
        // offset is used only on the non-smooth path, where it is passed to
        // scrollToPositionWithOffset; smoothScrollToPosition takes no offset.
        if (smooth) {
            recyclerView.smoothScrollToPosition(last);
        } else {
            layoutManager.scrollToPositionWithOffset(last, offset);
        }
    }

    public int dp(float value) {
        // The (int) cast truncates: at density 2.75, dp(12) is 33 px and dp(6) is 16 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Keeps the row's subviews so binding needs no lookups; row is kept so the avatar and bubble
     * can be reordered.
     */
    public static class MessageHolder extends RecyclerView.ViewHolder {
        public final TextView timeText;
        public final LinearLayout row;
        public final ImageView avatarImage;
        public final TextView contentText;
        public final TextView statusText;

        public MessageHolder(View itemView, TextView timeText, LinearLayout row, ImageView avatarImage,
                             TextView contentText, TextView statusText) {
            super(itemView);
            this.timeText = timeText;
            this.row = row;
            this.avatarImage = avatarImage;
            this.contentText = contentText;
            this.statusText = statusText;
        }
    }

    public class ChatAdapter extends RecyclerView.Adapter<MessageHolder> {

        @NonNull
        @Override
        public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            // A vertical stack of time, avatar-and-bubble row and status; all messages share this
            // one shape, so viewType plays no part.
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setPadding(dp(12), dp(8), dp(12), dp(8));
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView time = new TextView(context);
            // setTextSize with a plain number is in sp, so these sizes follow the user's font
            // scale.
            time.setTextSize(12);
            time.setTextColor(Color.parseColor("#999999"));
            time.setGravity(Gravity.CENTER);
            item.addView(time, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            ImageView avatar = new ImageView(context);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            TextView content = new TextView(context);
            content.setTextSize(15);
            content.setTextColor(Color.parseColor("#333333"));
            content.setPadding(dp(10), dp(8), dp(10), dp(8));
            LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(dp(40), dp(40));
            // Width 0 with weight 1 lets the bubble take all the row width that the 40 dp avatar
            // leaves.
            LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            contentParams.leftMargin = dp(8);
            contentParams.rightMargin = dp(8);
            // This first order is replaced at bind time, when the row is rebuilt for the message's
            // side.
            row.addView(avatar, avatarParams);
            row.addView(content, contentParams);
            item.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView status = new TextView(context);
            status.setTextSize(11);
            status.setTextColor(Color.parseColor("#999999"));
            item.addView(status, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new MessageHolder(item, time, row, avatar, content, status);
        }

        @Override
        public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
            Message message = messageList.get(position);
            boolean right = message.getPosition() == Message.MessagePosition.RIGHT;
            holder.timeText.setText(message.getTime());
            // Null or empty time text hides the line, which also removes its space from the item.
            holder.timeText.setVisibility(TextUtils.isEmpty(message.getTime()) ? View.GONE : View.VISIBLE);
            holder.contentText.setText(message.getContent());
            // A new drawable is made on every bind, so bubbles never share state; own messages get
            // the green fill and the others white.
            GradientDrawable bubble = new GradientDrawable();
            bubble.setCornerRadius(dp(6));
            bubble.setColor(right ? Color.parseColor("#95EC69") : Color.WHITE);
            holder.contentText.setBackground(bubble);
            // END gravity aligns the text to the bubble's far edge for own messages; the bubble
            // itself still fills the free width.
            holder.contentText.setGravity(right ? Gravity.END : Gravity.START);
            // avatar and bubble swap places for own messages
            holder.row.removeAllViews();
            // Fresh LayoutParams matching those from onCreateViewHolder are needed, since the
            // views are added again after removeAllViews.
            LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(dp(40), dp(40));
            LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            contentParams.leftMargin = dp(8);
            contentParams.rightMargin = dp(8);
            if (right) {
                holder.row.addView(holder.contentText, contentParams);
                holder.row.addView(holder.avatarImage, avatarParams);
            } else {
                holder.row.addView(holder.avatarImage, avatarParams);
                holder.row.addView(holder.contentText, contentParams);
            }
            // Own messages take avatarRes and the other side avatarVisitorRes; 0 stands for no
            // drawable.
            int avatarRes = right ? message.getAvatarRes() : message.getAvatarVisitorRes();
            if (!TextUtils.isEmpty(message.getAvatarUrl())) {
                // A URL wins, and the drawable serves as Glide's placeholder while the image
                // loads.
                Glide.with(holder.avatarImage).load(message.getAvatarUrl()).placeholder(avatarRes).into(holder.avatarImage);
            } else if (avatarRes != 0) {
                holder.avatarImage.setImageResource(avatarRes);
            } else {
                // Clearing the image keeps a recycled row from showing the previous message's
                // avatar.
                holder.avatarImage.setImageDrawable(null);
            }
            holder.statusText.setText(message.getStatusText());
            holder.statusText.setGravity(right ? Gravity.END : Gravity.START);
            // The text is red only for SEND_FAIL. Visibility depends on the text alone, so a NONE
            // status with text still shows, in grey.
            holder.statusText.setTextColor(message.getStatus() == Message.MessageStatus.SEND_FAIL
                    ? Color.parseColor("#E42929") : Color.parseColor("#999999"));
            holder.statusText.setVisibility(TextUtils.isEmpty(message.getStatusText()) ? View.GONE : View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return messageList.size();
        }
    }
}
