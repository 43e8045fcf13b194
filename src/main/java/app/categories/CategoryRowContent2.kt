/*
 * Draws a special-category tile as a full-size box painted with the item's background colour in a
 * rounded shape. The item's image is cropped to fill the box, and it is blurred for age-restricted
 * items unless the settings report a reset.
 */
package app.categories

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.actions.UiAction
import app.actions.isReset
import app.category2.SpecialCategoryDisplayableItem
import app.blur.BlurredImage
import coil.compose.AsyncImage
import color.toColorLong
import androidx.compose.foundation.shape.RoundedCornerShape

class CategoryRowContent2(val item: SpecialCategoryDisplayableItem, val settings: UiAction)
{
    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = item.backgroundColor.toColorLong(), RoundedCornerShape(10)),
            content = {
                if (item.verifyAge && !settings.isReset()) {
                    // Only this branch blurs. It needs both verifyAge set and isReset false, so an
                    // unrestricted item, or any item once reset, takes the plain image below.
                    BlurredImage(modifier = Modifier.fillMaxSize(), imageUrl = item.imagePath, contentScale = ContentScale.Crop)
                } else {
                    // A null contentDescription marks the image as decorative for accessibility
                    // services.
                    AsyncImage(item.imagePath, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                }
            }
        )
    }
}
