/*
 * Shows a web page in a WebView under the title bar. initView configures the WebView, keeps link
 * navigation inside it and drives the progress bar from page events. It then loads the URL and
 * title passed as the WORK_URL and WORK_TITLE extras or, with no extras, a fixed default page. The
 * title bar's function button reloads the page, and the back key steps through the WebView history
 * before closing.
 */
package com.melsarex.okaa;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.activity.base.TitleBarActivity;
import com.melsarex.okaa.net.bean.GetWorkBean;

public class HtmlActivity extends TitleBarActivity {

    @InjectView(R.id.pb_html)
    ProgressBar pbHtml;
    @InjectView(R.id.wv)
    WebView wv;
    public static final String WORK_URL="workurl";
    public static final String WORK_TITLE="worktitle";

    GetWorkBean mGetWorkBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.html_layout);
        ButterKnife.inject(this);
    }

    @Override
    public void initView() {
        super.initView();
        pbHtml.setVisibility(View.GONE);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setSupportZoom(true);
        wv.getSettings().setBuiltInZoomControls(true);
        wv.getSettings().setUseWideViewPort(true);
        wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//把WebView装载的网页适应屏幕大小
        wv.getSettings().setLoadWithOverviewMode(true);//把WebView装载的网页适应屏幕大小
        wv.getSettings().setDisplayZoomControls(false);
        wv.setWebViewClient(new WebViewClient() {// 设置webviewClient
            /**
             * 页面加载监听*/
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) { // 用webView打开新的url
                // Loading the URL in the same view and returning true keeps every followed link
                // inside this WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The bar is shown at each page start and hidden when the page finishes;
                // onProgressChanged fills it from 0 to 100 in between.
                pbHtml.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                pbHtml.setVisibility(View.GONE);
            }
        });
        wv.setWebChromeClient(new WebChromeClient(){
            /**
             *页面加载进度监听*/
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pbHtml.setProgress(newProgress);
            }
        });



        tvFunction.setText(R.string.refreshing);
        // initData handles the case with extras, so only one of the two loads runs.
        if (getIntent().getExtras() == null) {
            wv.loadUrl("http://ok.jd.com/m/index-142516.htm");
        }
        initData();
    }


    @Override
    protected void onPause() {
        // The WebView is paused before the activity and resumed after it.
        wv.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        wv.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history and closes the activity only when there is
        // none. Both back cases return true so the event goes no further.
        if (keyCode == KeyEvent.KEYCODE_BACK && wv.canGoBack()) {
            wv.goBack();
            return true;
        }else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void initData() {
        if (getIntent().getExtras() != null) {
            // When extras are present, the page and title both come from them and the default page
            // is not loaded.
            wv.loadUrl(getIntent().getStringExtra(WORK_URL));
            String title=getIntent().getStringExtra(WORK_TITLE);
            tvTitle.setText(title);
            Log.i(WORK_TITLE,WORK_TITLE);
            Log.i(WORK_URL,WORK_URL);
        }
    }

    @Override
    public void setTvFunction() {
        // Reloads the current page, which matches the refreshing label set on the function button.
        wv.reload();
    }
}
