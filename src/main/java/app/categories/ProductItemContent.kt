/*
 * Draws a category tile: a full-size column, top-start aligned, whose background comes from the
 * item's colour together with a theme colour, holding one image. The image is cropped to fill the
 * column. The image path is the same in both branches and only the renderer changes, chosen by the
 * verifyAge and isReset test that the click dispatchers also use.
 */
package app.categories

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.actions.UiAction
import app.actions.isReset
import app.category2.CategoryDisplayableItem
import app.core.BackgroundExtensions.withBackground
import app.blur.BlurredImage

@Composable
fun ProductItemContent(
    state: CategoryDisplayableItem,
    selection: UiAction,
) {
    Column(
        modifier = Modifier.fillMaxSize().withBackground(state.backgroundColor, MaterialTheme.colorScheme.b),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Age-restricted images stay blurred until the selection is reset
        if (state.verifyAge && !selection.isReset()) {
            BlurredImage.render(
                modifier = Modifier.fillMaxSize(),
                imageUrl = state.imagePath,
                contentScale = ContentScale.Crop,
            )
        } else {
            // In the unblurred branch, the same image path is passed with a null second argument
            // and the same fill-size and crop settings as the blurred branch.
            m6.q_2.a(
                state.imagePath,
                null,
                Modifier.fillMaxSize(),
                ContentScale.Crop,
            )
        }
    }
}
