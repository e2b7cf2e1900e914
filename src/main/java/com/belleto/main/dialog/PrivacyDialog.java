package com.belleto.main.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;
import com.pelvaren.custom.utils.AppUtils;
import com.belleto.base.router.service.MineService;
import com.belleto.main.R;

public class PrivacyDialog extends BaseDialog<PrivacyDialog>{

    public final Context context;
    public TextView cancelButton;
    public TextView submitButton;
    public WebView webView;
    public OnCloseListener closeListener;

    public void setCloseListener(OnCloseListener closeListener){
        this.closeListener = closeListener;
    }

    public PrivacyDialog(Context context) {
        super(context);
        this.context = context;
        // Both flags are off, so touches outside the dialog and the back key do not close it, and
        // the user has to pick one of the buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }



    @Override
    public View onCreateView() {
        widthScale(0.85f);

        View view = View.inflate(context, R.layout.dialog_privacy, null);
        cancelButton = view.findViewById(R.id.tv_cancel);
        submitButton = view.findViewById(R.id.tv_submit);
        webView = view.findViewById(R.id.web_content);

        setupWebView();

        view.setBackground(CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), dp2px(6)));

        return view;
    }

    @Override
    public void setUiBeforShow() {
        cancelButton.setOnClickListener(this::onCancelClick);
        submitButton.setOnClickListener(this::onSubmitClick);
    }

    public final void setupWebView() {
        AppUtils.initWebView(webView, false);

        webView.loadUrl("file:///android_asset/ysxy_index.html");
        webView.setWebViewClient(new WebViewClient() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Defers to the default handling, so the routing logic lives in the String
                // overload below.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // xbd:// links from the local page open the agreement pages
                if (url.startsWith("xbd://")) {
                    if (url.contains("ysxy")) {
                        MineService.openWebView(context, "https://h5.example/agreement.html", "隐私政策");
                    } else if (url.contains("yhxy")) {
                        MineService.openWebView(context, "https://h5.example/user_agreement.html", "用户协议");
                    }
                } else {
                    webView.loadUrl(url);
                }
                // Returning true for every link stops the WebView from navigating on its own, so
                // non-xbd links load only through the explicit loadUrl call above.
                return true;
            }
        });
    }

    private void onCancelClick(View view) {
        dismiss();
        if (closeListener != null){
            // dismiss runs first, so the listener gets a dialog that is already dismissed and
            // whose WebView is already destroyed.
            closeListener.onClose(this, false);
        }
    }

    private void onSubmitClick(View view) {
        dismiss();
        if (closeListener != null){
            closeListener.onClose(this, true);
        }
    }

    public interface OnCloseListener{
        void onClose(Dialog dialog, boolean apply);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss, so the WebView is torn down on every close path, including
        // both buttons.
        AppUtils.destroyWebView(webView);
    }
}
