/*
 * Builds a full-size WebView for AndroidView with DefaultWebViewClient attached, then loads the
 * given string as inline HTML in UTF-8 with no base URL.
 */
package faq

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import ui.webpage.DefaultWebViewClient

internal class FaqWebViewFactory(private val text: String) : (Context) -> WebView {

    override fun invoke(context: Context): WebView = WebView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        webViewClient = DefaultWebViewClient()
        loadDataWithBaseURL(null, text, "text/html", "UTF-8", null)
    }
}
