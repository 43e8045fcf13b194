/*
 * Renders the FAQ screen from an FAQState: a top bar whose back click sends BaseModel.Back to the
 * caller, then either a spinner while loading or the FAQ HTML shown in a WebView. FaqText wraps
 * the text in a remembered FaqWebViewFactory, which AndroidView uses to build that WebView.
 */
package faq

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.valtalia.app.R
import app.search3.TopBar
import app.base.BaseModel
import androidx.compose.ui.res.stringResource

@Composable
fun FaqScreen(
    state: FAQState,
    navigationClicks: (BaseModel) -> Unit,
) {
    val drawerTitle = stringResource(R.string.drawer_faq)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.DarkGray)
    ) {
        TopBar(
            title = drawerTitle,
            onBackClick = { navigationClicks(BaseModel.Back) },
        )
        // Loading takes priority over content. When the state is not loading and the FAQ text is
        // null or empty, nothing is shown below the top bar.
        when {
            state.isLoading -> {
                CircularProgressIndicator(
                    modifier = Modifier
                        .height(100.dp)
                        .align(Alignment.CenterHorizontally),
                )
            }
            !state.faq.isNullOrEmpty() -> {
                FaqText(text = state.faq)
            }
        }
    }
}

@Composable
fun FaqText(
    text: String
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
    ) {
        // Keyed on text, so a new factory is created only when the text changes, not on every
        // recomposition.
        val factory = remember(text) { FaqWebViewFactory(text) }
        AndroidView(
            factory = factory
        )
    }
}
