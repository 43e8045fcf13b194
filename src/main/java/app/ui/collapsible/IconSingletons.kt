/*
 * Keeps one shared composable lambda that draws the dropdown drawable, with no content
 * description, as the arrow's icon content.
 */
package app.ui.collapsible

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.valtalia.app.R

internal object IconSingletons {
    val dropdownIconContent: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_dropdown), contentDescription = null)
    }

}
