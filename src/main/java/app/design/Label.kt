package app.design

import androidx.compose.runtime.Composable
import app.ui.badge.BadgeStyle
import app.ui.badge.SimpleBadge

/** What a [Label] shows. */
sealed class LabelType {
    class Text(val text: String) : LabelType()
}

/** A small badge over a product picture (the promo slider's product slide). */
@Composable
fun Label(type: LabelType) {
    when (type) {
        is LabelType.Text -> SimpleBadge(type = BadgeStyle.EXERCISE, text = type.text)
    }
}
