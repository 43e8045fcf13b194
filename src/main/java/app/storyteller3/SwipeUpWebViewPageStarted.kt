/*
 * Screen event that bundles a WebView with its url and favicon, both of which may be null.
 */
package app.storyteller3

import android.graphics.Bitmap
import android.webkit.WebView

internal data class SwipeUpWebViewPageStarted(
    val webView: WebView,
    val url: String?,
    val favicon: Bitmap?,
) : ScreenEvent
