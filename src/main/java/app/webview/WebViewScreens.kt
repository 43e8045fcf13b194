/*
 * Shows a web page full-screen under a top bar with an empty title. WebViewScreen builds the
 * scaffold and sends BaseModel.Back through navigation when back is clicked. WebViewPage creates a
 * WebView inside Compose and loads the link.
 */
package app.webview

import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import app.base.BaseModel
import app.search3.TopBar
import ui.webpage.DefaultWebViewClient

@Composable
fun WebViewScreen(
    link: String,
    navigation: (BaseModel) -> Unit
) {
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        topBar = {
            TopBar(
                title = "", onBackClick = {
                    navigation(BaseModel.Back)
                })
        }, content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(it)
            ) {
                // The enclosing Column applies the scaffold's inner padding, so the page sits
                // below the top bar.
                WebViewPage(link)
            }
        }
    )
}

@Composable
fun WebViewPage(link: String) {
    // The factory runs only when the view is first created, and there is no update block, so a
    // later change of link does not reload the page.
    AndroidView(
        factory = { ctx ->
            WebView(ctx).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
                webViewClient = DefaultWebViewClient()
                settings.javaScriptEnabled = true
                // Wide viewport support lets pages apply the width set by their viewport meta tag.
                settings.useWideViewPort = true
                loadUrl(link)
            }
        })
}
