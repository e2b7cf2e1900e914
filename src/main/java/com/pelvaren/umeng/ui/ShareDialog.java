/*
 * Builds its whole view tree in code in the constructor: one button per platform of the chosen
 * ShareStyle, then a cancel button, so every button exists as soon as create returns, before show.
 * A platform tap goes through share, which closes the panel and passes the Builder's data to
 * UmengShare.shareWeb. The Builder holds all the share data and stays reachable through the
 * builder field.
 */
package com.pelvaren.umeng.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.pelvaren.umeng.Platform;
import com.pelvaren.umeng.UmengShare;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享面板：底部列出分享样式包含的平台，点选一个平台后关闭面板并分享
 */
public class ShareDialog extends Dialog {

    /** 分享样式：决定面板里列出哪些平台 */
    public enum ShareStyle {
        /** 微信 */
        WECHAT(Platform.WECHAT);

        /**
         * The platform list is fixed per style, and its order sets the order of the buttons.
         */
        public final Platform[] platforms;

        ShareStyle(Platform... platforms) {
            this.platforms = platforms;
        }
    }

    public final Builder builder;
    /** 平台按钮，顺序同 ShareStyle.platforms */
    public final List<TextView> platformButtons = new ArrayList<>();
    public TextView cancelButton;

    public ShareDialog(Builder builder) {
        super(builder.activity);
        this.builder = builder;
        // Content is set here, not in onCreate, so platformButtons and cancelButton are filled
        // right after construction.
        setContentView(createContent());
        Window window = getWindow();
        if (window != null) {
            // Bottom gravity, full width and wrapped height; the transparent window background
            // leaves the root's white background as the only fill.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private LinearLayout createContent() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // A style with no platforms would still show the cancel button on its own.
        for (Platform platform : builder.style.platforms) {
            TextView button = createButton(titleOf(platform));
            // Each lambda captures its own loop variable, so every button shares to the platform
            // it shows.
            button.setOnClickListener(v -> share(platform));
            platformButtons.add(button);
            root.addView(button);
        }
        cancelButton = createButton("取消");
        cancelButton.setOnClickListener(v -> dismiss());
        root.addView(cancelButton);
        return root;
    }

    private TextView createButton(String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(16);
        button.setTextColor(Color.parseColor("#333333"));
        // 52 dp in pixels, truncated, e.g. density 2.75 gives 143 px.
        int height = (int) (52 * getContext().getResources().getDisplayMetrics().density);
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return button;
    }

    private static String titleOf(Platform platform) {
        // Any platform other than WECHAT would show its enum name as the label.
        return platform == Platform.WECHAT ? "微信好友" : platform.name();
    }

    /** 关闭面板并分享到该平台；没有监听时结果被丢弃 */
    public final void share(Platform platform) {
        // Dismiss comes first, so the panel is already closing when shareWeb calls onShareStart.
        dismiss();
        // shareWeb calls the listener without a null check, so a missing listener is replaced by a
        // lambda that implements only onCancel, with an empty body.
        UmengShare.OnShareListener listener = builder.listener != null ? builder.listener : ignored -> {
        };
        UmengShare.shareWeb(builder.activity, platform, builder.title, builder.content, builder.url,
                builder.imageUrl, builder.thumbRes, listener);
    }

    public static class Builder {
        /**
         * activity and style are fixed at construction; the share data fields stay public and can
         * change until share reads them at tap time.
         */
        public final Activity activity;
        public final ShareStyle style;
        public String title;
        public String content;
        public String url;
        public String imageUrl;
        /**
         * Stays 0 unless setShareData is called; shareWeb uses it only when imageUrl is null or
         * empty.
         */
        @DrawableRes
        public int thumbRes;
        public UmengShare.OnShareListener listener;

        public Builder(Activity activity, ShareStyle style) {
            this.activity = activity;
            this.style = style;
        }

        /**
         * 分享的网页：标题、描述、链接、缩略图地址（可为空）和本地缩略图
         */
        public Builder setShareData(String title, String content, String url, String imageUrl, @DrawableRes int thumbRes) {
            this.title = title;
            this.content = content;
            this.url = url;
            this.imageUrl = imageUrl;
            this.thumbRes = thumbRes;
            return this;
        }

        public Builder setListener(UmengShare.OnShareListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog, but every one of them shares this Builder and sees its
         * later changes.
         */
        public ShareDialog create() {
            return new ShareDialog(this);
        }
    }
}
