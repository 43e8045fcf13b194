/*
 * Holds reusable Compose lambdas for the search suggestion screen. Three have LazyItemScope
 * receivers for use as lazy-list items, and one has a RowScope receiver for a row's content. As
 * vals on an object, each lambda is created once and shared by every caller.
 */
package app.search

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppFontFamily as appFontFamily
import app.ui.payments.LabeledSurface
import com.valtalia.app.R
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

object SearchSuggestComposables {
    /**
     * A fixed 10 dp vertical gap between list items.
     */
    val spacerItem: (@Composable LazyItemScope.() -> Unit) = {
        Spacer(Modifier.height(10.dp))
    }

    /**
     * A spinner sized to 100 dp square.
     */
    val progressItem: (@Composable LazyItemScope.() -> Unit) = {
        CircularProgressIndicator(
            modifier = Modifier.size(100.dp),
        )
    }

    /**
     * A labelled surface with the bestsellers title and 2 dp of horizontal padding.
     */
    val bestsellersTitleItem: (@Composable LazyItemScope.() -> Unit) = {
        LabeledSurface(
            name = stringResource(R.string.home_bestsellers_title),
            modifier = Modifier.padding(horizontal = 2.dp)
        )
    }

    /**
     * Styling starts from the theme's bodyMedium and overrides only size, weight, family and line
     * height, so the theme still supplies its other attributes.
     */
    val suggestButtonItem: (@Composable RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.search_suggest_a_product_btn),
            modifier = Modifier
                .padding(top = 6.dp, bottom = 6.dp),
            color = Color.White,
            style = MaterialTheme.typography.bodyMedium.copy(
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = appFontFamily,
                lineHeight = 20.sp,
            ),
        )
    }
}
