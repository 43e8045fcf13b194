/*
 * A WebView client that never intercepts navigation, so the WebView itself loads every URL a page
 * requests.
 */
package ui.webpage;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class DefaultWebViewClient extends WebViewClient {
    public DefaultWebViewClient() {
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
