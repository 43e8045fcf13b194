/*
 * Draws a gift icon, 28dp across, as lazy-list item content, tinted with the colour given at
 * construction.
 */
package app.basket7

import ui.SearchDividerStyle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.valtalia.app.R

class GiftIconLambda(private val tint: Color) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Modifier order matters here: the circle background comes after the 28dp size and before
        // the inner 5dp padding. As a result, the circle fills the full 28dp while the glyph is
        // inset to 18dp.
        Icon(
            painter = painterResource(id = R.drawable.ic_gift),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 2.dp)
                .size(28.dp)
                .background(SearchDividerStyle.GiftBackground, CircleShape)
                .padding(5.dp),
            tint = tint
        )
    }
}
