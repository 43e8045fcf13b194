package app.push3;

import android.webkit.WebViewClient;

/** Keeps the in-app message's links inside its own web view. */
public final class InAppWebViewClient extends WebViewClient {
}
