package com.belleto.mine.ui;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.constraintlayout.widget.ConstraintSet;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.pelvaren.architecture.base.mvvm.viewmodel.NoneViewModel;
import com.pelvaren.custom.utils.AppUtils;
import com.belleto.base.common.BaseActivity;
import com.belleto.base.utils.RegexUtils;
import com.belleto.mine.R;
import com.belleto.mine.databinding.ActivityWebUrlBinding;

import java.util.concurrent.TimeUnit;

@Route(path = "/mine/webView/url")
public class WebUrlActivity extends BaseActivity<ActivityWebUrlBinding, NoneViewModel> {

    public int webFlag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_url;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initListener() {
        super.initListener();

        //关闭
        RxView.clicks(binding.toolbar.ivBack)
                .throttleFirst(800L, TimeUnit.MILLISECONDS)
                .as(bindLifecycle())
                .subscribe(this::onCloseClick);
    }

    @Override
    public void initView() {
        super.initView();

        // A missing URL leaves the page blank. A missing title sets null, which shows empty text.
        String url = getIntent().getStringExtra("INTENT_KEY_URL");
        String title = getIntent().getStringExtra("INTENT_KEY_TITLE");
        boolean isSupportZoom = getIntent().getBooleanExtra("INTENT_KEY_WEB_SUPPORT_ZOOM", false);
        boolean isFullScreen = getIntent().getBooleanExtra("INTENT_KEY_WEB_FULL_SCREEN", false);
        webFlag = getIntent().getIntExtra("INTENT_KEY_WEB_FLAG", 0);

        //是否需要全屏
        if (isFullScreen) {
            ImmersionBar.with(this)
                    .fitsSystemWindows(false)
                    .statusBarDarkFont(false)
                    .navigationBarColor(R.color.white)
                    .init();

            ConstraintSet set = new ConstraintSet();
            // Cloning copies the current constraints, so only the connections changed below differ
            // from the layout.
            set.clone(binding.rootLayout);
            // Pins the WebView to the parent top so the content extends under the status bar.
            set.connect(binding.webView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);

            binding.toolbar.toolbarLayout.setBackgroundColor(Color.TRANSPARENT);
            // Keeps the now-transparent toolbar m_dp_44 below the top, floating over the page.
            set.connect(binding.toolbar.toolbarLayout.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, (int) getResources().getDimension(R.dimen.m_dp_44));

            // Nothing changes until applyTo runs, so every connect must come before it.
            set.applyTo(binding.rootLayout);

        }

        binding.toolbar.tvTitle.setText(title);

        //设置WebView
        AppUtils.setupWebView(binding.webView, false, isSupportZoom);

        //加载URL
        if (!TextUtils.isEmpty(url)) {
            binding.webView.loadUrl(url);
        }
        binding.webView.setWebViewClient(new WebViewClient() {

            // The request overload is used on API 24 and later, the string overload on older
            // versions. Both must call handleUrl so behaviour matches.
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();

                return handleUrl(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(url);
            }
        });
    }

    /*
     * 处理URL
     */
    public final boolean handleUrl(String url) {
        // Returning false lets the WebView handle the empty URL itself.
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (RegexUtils.matches("yzxbd://([a-zA-Z]+_)?coll_agree", url)){//系统内部的跳转协议
            //关闭当前页面
            finish();
            return true;
        }

        // Every other URL is loaded into the same WebView. Returning true stops the default load,
        // so the page does not load twice.
        binding.webView.loadUrl(url);
        return true;
    }


    /**
     * 关闭
     */
    private void onCloseClick(Object v){
        finish();
    }

    /**
     * 销毁时
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // The WebView is torn down together with the activity.
        AppUtils.destroyWebView(binding.webView);
    }
}
