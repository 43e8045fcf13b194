/*
 * Builds the game's web view: it fills its parent, runs JavaScript, uses the page's wide viewport
 * and starts loading the game page as soon as it is created.
 */
package app.game.screen

import ui.webpage.DefaultWebViewClient
import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView

object WebViewFactory : (Context) -> WebView {
  override fun invoke(context: Context) = WebView(context).apply {
    layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT,
    )
    webViewClient = DefaultWebViewClient()
    settings.javaScriptEnabled = true
    settings.useWideViewPort = true
    loadUrl("https://game-content.example/index.html")
  }
}
