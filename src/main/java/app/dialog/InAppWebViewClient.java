package app.dialog;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view client that opens every link inside the same web view.
 */
public final  class  InAppWebViewClient extends WebViewClient {
    @Override
public boolean shouldOverrideUrlLoading(WebView web, String url) {
        // Returning true after loading the url here keeps navigation in this view rather than an
        // external browser.
        web.loadUrl(url);
    return true;
    }
}
