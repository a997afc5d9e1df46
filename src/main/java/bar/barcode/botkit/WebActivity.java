/*
 * Activity that shows, in a full-screen WebView with JavaScript enabled, the URL passed in the
 * "url" extra. A page's request to close its window finishes the activity. A file input opens the
 * system content chooser, and the picked URI is handed back to the page. Link navigation stays
 * inside the WebView.
 */
package bar.barcode.botkit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebActivity extends Activity {
    public static Class activityClass = WebActivity.class;
    private ValueCallback<Uri[]> fileCallback = null;
    private WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
            WebActivity.this.finish();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            // The callback is held until the chooser returns; onActivityResult must answer it once
            // and then drop it.
            fileCallback = filePathCallback;
            Intent filechooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
            filechooserIntent.addCategory(Intent.CATEGORY_OPENABLE);
            filechooserIntent.setType("*/*");
            // Request code 10000 is the value onActivityResult checks to recognise this chooser's
            // result.
            startActivityForResult(Intent.createChooser(filechooserIntent, null), 10000);
            return true;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 10000) {
            if (fileCallback == null) {
                return;
            }
            Uri result = null;
            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    String dataString = intent.getDataString();
                    if (dataString != null) {
                        result = Uri.parse(dataString);
                    }
                }
            }
            // A cancelled or empty pick passes null, which ends the page's pending file request
            // without a file.
            fileCallback.onReceiveValue(result != null ? new Uri[]{result} : null);
            // Clearing the field stops a later result from reusing a callback that has already
            // been answered.
            fileCallback = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        String url = extras.getString("url");

        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(chromeClient);
        WebView.setWebContentsDebuggingEnabled(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in this same view and returning true keeps link navigation
                // inside the activity instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);
        setContentView(webView);
    }
}
