/*
 * Shows a full-screen white page with a titled top bar above an embedded WebView, which loads the
 * given link with JavaScript and a wide viewport enabled. Going back works two ways, and both send
 * BaseModel.DefaultInstance to navigationClicks: the bar's back button, and any value emitted by
 * navigateBackCallback.
 */
package ui.webpage

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.base.BaseModel
import app.search3.TopBar
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun WebPage(
    link: String,
    title: String,
    navigateBackCallback: Flow<Any>,
    navigationClicks: (BaseModel) -> Unit,
) {
    // The constant key starts the collector once, when the page enters composition, and keeps it
    // from restarting if a different flow is passed later; it is cancelled when the page leaves
    // composition.
    LaunchedEffect("NavigateBackCallback") {
        // The emitted value itself is ignored; each emission counts only as a back request.
        navigateBackCallback.collectLatest {
            navigationClicks(BaseModel.DefaultInstance)
        }
    }

    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White, RectangleShape),
        topBar = {
            TopBar(
                title = title,
                onBackClick = {
                    navigationClicks(BaseModel.DefaultInstance)
                },
            )
        },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
            ) {
                // With no update block, factory runs only when the view is first created, so a
                // later change of link does not reload the page.
                AndroidView(
                    factory = { context ->
                        WebView(context).apply {
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT,
                            )
                            webViewClient = DefaultWebViewClient()
                            settings.javaScriptEnabled = true
                            settings.useWideViewPort = true
                            loadUrl(link)
                        }
                    },
                )
            }
        },
    )
}
