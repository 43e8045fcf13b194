/*
 * Reusable lazy-list item lambdas that draw either a section divider or a fixed-height blank gap.
 * A LazyColumn builder can pass them directly as item content.
 */
package app.addresses

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.checkout.delivery.SectionDivider

object ItemClass {

    val progressItem:@Composable LazyItemScope.() -> Unit= {
        SectionDivider()
    }

    /**
     * Each spacer lambda only adds vertical space of its fixed height and draws nothing.
     */
    val spacer16Item: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.height(
                16.dp
            )
        )
    }

    val spacer24Item: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.height(
                24.dp
            )
        )
    }

}
