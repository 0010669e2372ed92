/*
 * Shows a web page in a WebView, choosing the title and address from the integer "type" extra.
 * Types 0, 1 and 2 load fixed addresses with string-resource titles, and type 3 loads the address
 * from the "url" extra with an empty title. The WebView is configured before any load. Links
 * followed inside the page stay in the same view only when they use http or https. Page scripts
 * get a bridge named appActivity whose close method finishes the activity. The back key and the
 * title bar's back image both close the screen rather than moving back through web history.
 */
package cn.selnolin.cloud.user;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.selnolin.cloud.R;
import cn.selnolin.cloud.base.BaseActivity;
import cn.selnolin.cloud.databinding.ActivityAgreementBinding;
import cn.selnolin.cloud.view.TittleBar;

public class AgreementActivity extends BaseActivity {
    private ActivityAgreementBinding binding;
    private final String url1= "https://portal.example/index.html#/userAgreement";
    private final String url2= "https://portal.example/index.html#/privacyPolicy";
    private final String url3= "https://portal.example/index.html";
    /**
     * Read from the "type" extra, with 0 when it is absent; a value outside 0 to 3 sets no title
     * and loads nothing.
     */
    private int type = 0;
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAgreementBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        type = getIntent().getIntExtra("type",0);
        if (type==3){
            // A missing extra yields null, which isWebUrl rejects, leaving the page blank.
            url = getIntent().getStringExtra("url");
        }
        binding.title.setOnClickLeftImgListener(new TittleBar.OnClickLeftImgListener() {
            @Override
            public void Click() {
                finish();
            }
        });
        // Settings are applied before the first loadUrl so JavaScript, DOM storage and the bridge
        // are in place for that page.
        citSettingsWebView();
        if (type==0){
            binding.title.setTitle(getResources().getString(R.string.user_privacy_agreement));
            binding.webView.loadUrl(url1);
        }else if (type==1){
            binding.title.setTitle(getResources().getString(R.string.user_privacy_ys));
            binding.webView.loadUrl(url2);
        }else if(type==2){
            binding.title.setTitle(getResources().getString(R.string.webstation));
            binding.webView.loadUrl(url3);
        }else if (type==3){
            binding.title.setTitle("");
            if (isWebUrl(url)) {
                binding.webView.loadUrl(url);
            }
        }
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true marks every navigation as handled here; http and https targets
                // load in this same view, and any other scheme, such as tel:, is dropped.
                if (isWebUrl(url)) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler,
                                           SslError sslError) {
                // Cancelling means a page with any certificate error is not loaded.
                sslErrorHandler.cancel();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            // Only the first press finishes the activity; false is returned for every key,
            // reporting the event as unhandled.
            if (event.getRepeatCount() == 0) {
                // 判断点击次数为第一次
                finish();
                return false;
            }
        }
        return false;
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme);
    }

    private void citSettingsWebView() {
        WebSettings webSettings = binding.webView.getSettings();
        //设置支持javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);   //缩放至屏幕的大小
        //设置支持缩放
        webSettings.setSupportZoom(true);               //支持缩放
        webSettings.setBuiltInZoomControls(true);        //设置内置的缩放控件
        webSettings.setDisplayZoomControls(false);      //隐藏原生的缩放控件
        //缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);  //缓存模式
        webSettings.setAllowFileAccess(true);   // 设置允许访问文件数据
        webSettings.setLoadsImagesAutomatically(true);  //支持自动加载图片
        //设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true); //支持本地存储
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // The inner object is reachable from page scripts as appActivity, which works only because
        // JavaScript is enabled above.
        binding.webView.addJavascriptInterface(new CommonJavascriptInterface(),"appActivity");
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true);
    }
    class CommonJavascriptInterface {
        @JavascriptInterface
        public void close(){
            AgreementActivity.this.finish();
        }
    }
}
