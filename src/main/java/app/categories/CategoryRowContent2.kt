package app.categories

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.actions.UiAction
import app.actions.isReset
import app.category2.SpecialCategoryDisplayableItem
import app.blur.BlurredImage
import m6.q_2
import app.colors.toColorLong
import androidx.compose.foundation.shape.RoundedCornerShape

/**
 * Card body for a special category: a rounded box filled with the item's background colour,
 * showing its image over the full size.
 */
class CategoryRowContent2(val item: SpecialCategoryDisplayableItem, val settings: UiAction)
    : Function2<Composer, Int?, Unit> {
    override fun invoke(composer: Composer, changed: Int?) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = item.backgroundColor.toColorLong(), RoundedCornerShape(10)),
            content = {
                if (item.verifyAge && !settings.isReset) {
                    // Age-restricted items are shown blurred unless the settings action is a
                    // reset; both branches crop the image to fill.
                    BlurredImage.render(modifier = Modifier.fillMaxSize(), item.imagePath, contentScale = ContentScale.Crop)
                } else {
                    // Unrestricted items, or any item once the action is a reset, show the image
                    // unblurred.
                    q_2.a(item.imagePath, contentDescription = null, modifier = Modifier.fillMaxSize(), ContentScale.Crop)
                }
            }
        )
    }
}
