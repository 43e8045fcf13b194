package app.categories

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valtalia.app.R
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

object HomeComposables {
    /**
     * Each entry wraps a stateless lambda object once, so every caller shares the same composable
     * instance under a fixed key.
     */
    val categoryHeaderContent = composableLambdaInstance(
        -669128641,
        false,
        CategoryHeader
    )

    val menuIconContent = composableLambdaInstance(
        1520046689,
        false,
        MenuIcon
    )

    val backIconContent = composableLambdaInstance(
        -1595273859,
        false,
        BackIcon
    )

    /**
     * Header of the category list: a padded title built from home_category_header_title.
     */
    object CategoryHeader :
        Lambda<Unit>(3),
        Function3<LazyItemScope, Composer, Int, Unit> {
        override operator fun invoke(
            scope: LazyItemScope,
            composer: Composer,
            flags: Int
        ) {
            // Skips only when the masked flags equal 16 and the composer allows skipping.
            // Otherwise the header is drawn again.
            if (flags and 81 != 16 || !composer.skipping) {
                OrderSummaryText(
                    text = stringResource(
                        R.string.home_category_header_title,
                        composer
                    ),
                    modifier = Modifier.padding(start = 8.dp),
                    textPadding = PaddingValues(
                        start = 8.dp,
                        top = 12.dp,
                        bottom = 4.dp
                    ),
                    overrideTextColor = null,
                    composer = composer,
                    changed = 48,
                    changed1 = 8
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
    }

    /**
     * Hamburger menu icon, 20dp, in dark grey.
     */
    object MenuIcon :
        Lambda<Unit>(2),
        Function2<Composer, Int, Unit> {
        override operator fun invoke(composer: Composer, flags: Int) {
            if (flags and 11 != 2 || !composer.skipping) {
                // The empty string is passed in the content description position.
                m0.u3_2.a(
                    painterResource(R.drawable.ic_hamburger_menu, composer),
                    "",
                    Modifier.size(20.dp),
                    Color(0xFF333333),
                    composer,
                    3512,
                    0
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
    }

    /**
     * Left arrow resource rotated 90 degrees, drawn at 10dp in mid grey.
     */
    object BackIcon :
        Lambda<Unit>(2),
        Function2<Composer, Int, Unit> {
        override operator fun invoke(composer: Composer, flags: Int) {
            if (flags and 11 != 2 || !composer.skipping) {
                m0.u3_2.a(
                    painterResource(R.drawable.ic_arrow_left, composer),
                    "",
                    Modifier.size(10.dp).rotate(90f),
                    Color(0xFF8B8B8B),
                    composer,
                    3512,
                    0
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
    }
}
