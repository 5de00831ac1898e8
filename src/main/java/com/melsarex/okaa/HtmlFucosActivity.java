/*
 * Shows a shareable web page in a WebView and switches between a normal layout and a full-screen
 * landscape layout. initView sets up drawing cache, storage, cache and zoom settings and keeps
 * navigation inside the WebView. It loads the page and title from the WORK_URL and WORK_TITLE
 * extras, or a fixed default page when there are no extras. The function button opens a share
 * dialog built from the stored url and title, and results from share screens are forwarded to
 * UMShareAPI. onConfigurationChanged keeps the last configuration in newConfig, which the back-key
 * handlers read to leave landscape before leaving the page.
 */
package com.melsarex.okaa;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.activity.base.TitleBarActivity;
import com.melsarex.okaa.net.bean.GetWorkBean;
import com.melsarex.okaa.util.DeviceUtil;
import com.melsarex.okaa.widget.ShareAlertDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class HtmlFucosActivity extends TitleBarActivity {

    @InjectView(R.id.pb_html)
    ProgressBar pbHtml;
    @InjectView(R.id.wv)
    WebView wv;
    @InjectView(R.id.ll_title)
    LinearLayout llTitle;
    public static final String WORK_URL="workurl";//作品Url
    public static final String WORK_TITLE="worktitle";//标题

    GetWorkBean mGetWorkBean;
    private ShareAlertDialog mShareDialog;
    String TAG="HtmlFucosActivity";
    String url = "";
    String title = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.html_layout);
        ButterKnife.inject(this);
        Log.i(TAG, "onCreate");
    }

    @Override
    public void initView() {
        super.initView();
        pbHtml.setVisibility(View.GONE);
        setSwipeBackEnable(false);//设置禁止侧滑返回
        // initWeb runs before the settings block. initWebSettings runs afterwards, repeats some of
        // the same options and adds cache, storage and image-loading settings, so its values win
        // wherever both set an option.
        initWeb(wv);
        wv.getSettings().setJavaScriptEnabled(true);//设置：使支持javascript脚本
        wv.getSettings().setSupportZoom(true);//设置：是否支持缩放
        wv.getSettings().setBuiltInZoomControls(true);//设置：是否显示内置的缩放控件
        wv.getSettings().setUseWideViewPort(true);//是否支持viewport
        wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//把WebView装载的网页适应屏幕大小
        wv.getSettings().setLoadWithOverviewMode(true);//加载时适合屏幕大小
        wv.getSettings().setDisplayZoomControls(false);//是否显示缩放按钮
        wv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//设置 缓存模式
        wv.getSettings().setDomStorageEnabled(true);// 开启 DOM storage API 功能
        initWebSettings(wv);
        wv.setWebViewClient(new WebViewClient() {// 设置webviewClient
            /**
             * 页面加载监听*/
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) { // 用webView打开新的url

                // Returning true after loading in the same view keeps followed links inside this
                // WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pbHtml.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pbHtml.setVisibility(View.GONE);
                // On versions where initWebSettings turned automatic image loading off, images are
                // enabled once a page finishes. The check skips the call when loading is already
                // on.
                if (!view.getSettings().getLoadsImagesAutomatically()) {
                    view.getSettings().setLoadsImagesAutomatically(true);
                }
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


        // The function button is labelled for sharing; setTvFunction opens the share dialog.
        tvFunction.setText(R.string.ds_share);
        if (getIntent().getExtras() == null) {
            wv.loadUrl("http://ok.jd.com/m/index-142516.htm");
        }
        initData();
    }


    /**
     * 开启绘制缓存
     * @param wv
     */
    void initWeb(WebView wv){
        wv.setAlwaysDrawnWithCacheEnabled( true );
        wv.setAnimationCacheEnabled( true );
        // A drawing-cache background color of 0 is fully transparent.
        wv.setDrawingCacheBackgroundColor( 0 );
        wv.setDrawingCacheEnabled( true );
        wv.setWillNotCacheDrawing(false);
    }
    /**
     * The annotation tells lint that these calls target API 16 and later, as the file-URL access
     * setters require; synchronized locks on the activity.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private synchronized void initWebSettings(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowContentAccess(true);

        // General file access stays on, but pages loaded from file URLs may not read other file
        // URLs or content from any origin.
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        webSettings.setAppCacheEnabled(true);
        // AppCache data goes to the app's cache directory, and the geolocation database goes to
        // its files directory.
        webSettings.setAppCachePath(getCacheDir().toString());
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setGeolocationDatabasePath(getFilesDir().toString());

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        // Images load automatically on KitKat and newer; on older versions they load once the page finishes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }

    }


    /**
     * The WebView is paused before the activity and resumed after it, and onDestroy destroys it
     * after the activity's own teardown.
     */
    @Override
    protected void onPause() {
        wv.onPause();
        super.onPause();
        Log.i(TAG, "onPause");

    }

    @Override
    protected void onResume() {
        super.onResume();
        wv.onResume();
        Log.i(TAG, "onResume");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        wv.destroy();
    }

    private void share(Context ctx, String subject, String content, String shareTo) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        ctx.startActivity(Intent.createChooser(intent, shareTo));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, back first returns to portrait: it shows the title, clears the full-screen
        // and no-limits flags and locks portrait. newConfig is null until a configuration change
        // arrives, so before then back behaves as in the WebView cases below.
        if (keyCode == KeyEvent.KEYCODE_BACK && newConfig != null && (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            //竖屏
            llTitle.setVisibility(View.VISIBLE);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(params);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // 延时后恢复为随传感器旋转
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 1500 ms after the forced portrait and hands orientation back to the
                    // sensor, so the user can rotate to landscape again.
                    HtmlFucosActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }, 1500);
        } else if (keyCode == KeyEvent.KEYCODE_BACK && wv.canGoBack()) {
            // Back steps through the WebView history and closes the activity only when there is
            // none. Every back path returns true.
            wv.goBack();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    private void initData() {
        if (getIntent().getExtras() != null) {
            url = getIntent().getStringExtra(WORK_URL);
            // url and title are kept in fields so the share dialog can use them later.
            wv.loadUrl(url);
            title = getIntent().getStringExtra(WORK_TITLE);
            Log.i(WORK_URL, ""+url);
            Log.i(WORK_TITLE, ""+title);
            tvTitle.setText(title);
        }
    }
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes the results of screens launched by the share library on to UMShareAPI.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }
    @Override
    public void setTvFunction() {
        postShare();
    }

    private void postShare() {
        // The dialog is built once with the url and title current at the first tap, then reused on
        // later taps.
        if (mShareDialog == null) {
            mShareDialog = new ShareAlertDialog(HtmlFucosActivity.this, DeviceUtil.getScreenWidth(HtmlFucosActivity.this), 0, "", url, "", title);
            mShareDialog.getWindow().setGravity(Gravity.BOTTOM);
            mShareDialog.setCancelable(true);
        }
        mShareDialog.show();

    }

    /**
     * Shows a toast naming the platform when a share finishes, fails or is cancelled.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(HtmlFucosActivity.this.mContext,platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(HtmlFucosActivity.this.mContext,platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(HtmlFucosActivity.this.mContext,platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Last configuration passed to onConfigurationChanged, or null if none has arrived yet; both
     * back handlers read it.
     */
    Configuration newConfig = null;

    @Override
    public void onBackPressed() {
        Log.i("orientation",""+(newConfig == null ? null : newConfig.orientation));
        // In landscape, back restores the title bar and normal window flags but stays on the page
        // and keeps the orientation. Otherwise the default back handling runs.
        if (newConfig != null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            llTitle.setVisibility(View.VISIBLE);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(params);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Android calls this only when the activity handles configuration changes itself instead
        // of being recreated; otherwise newConfig stays null.
        this.newConfig = newConfig;

        // 检查屏幕方向
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            // Landscape hides the title bar and sets FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS so
            // the page fills the whole screen. Any other orientation shows the title and clears
            // both flags.
            llTitle.setVisibility(View.GONE);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            llTitle.setVisibility(View.VISIBLE);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(params);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

    }


}
