/*
 * Holds three reusable composable contents for the home screen: a category section title for lazy
 * lists, and two tinted icons for menu and back actions. Each property lambda delegates to a
 * nested object's invoke. Callers can therefore pass the same content value each time without
 * building a new lambda.
 */
package app.categories

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valtalia.app.R

object HomeComposables {
    /**
     * Has a LazyItemScope receiver, so it can be passed directly as item content of a lazy list.
     */
    val categoryHeaderContent: @Composable LazyItemScope.() -> Unit = { CategoryHeader(this) }

    val menuIconContent: @Composable () -> Unit = { MenuIcon() }

    val backIconContent: @Composable () -> Unit = { BackIcon() }

    object CategoryHeader {
        @Composable
        operator fun invoke(
            scope: LazyItemScope,
        ) {
                // Both the modifier and textPadding carry an 8dp start inset, and the text padding
                // also adds 12dp above and 4dp below.
                HomeSectionTitle(
                    text = stringResource(
                        R.string.home_category_header_title,
                    ),
                    modifier = Modifier.padding(start = 8.dp),
                    textPadding = PaddingValues(
                        start = 8.dp,
                        top = 12.dp,
                        bottom = 4.dp
                    ),
                    overrideTextColor = null,
                )
        }
    }

    object MenuIcon {
        @Composable
        operator fun invoke() {
                // The icon gets an empty content description string and is drawn at a fixed 20dp
                // in dark grey.
                Icon(
                    painterResource(R.drawable.ic_hamburger_menu),
                    "",
                    Modifier.size(20.dp),
                    Color(0xFF333333),
                )
        }
    }

    object BackIcon {
        @Composable
        operator fun invoke() {
                // The left-arrow drawable is drawn at 10dp and rotated 90 degrees clockwise, so it
                // points upward instead of left.
                Icon(
                    painterResource(R.drawable.ic_arrow_left),
                    "",
                    Modifier.size(10.dp).rotate(90f),
                    Color(0xFF8B8B8B),
                )
        }
    }
}
