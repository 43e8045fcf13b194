/*
 * Holds an empty box-scoped actions lambda and a back-icon lambda built like TopBarComposables'
 * navigation icon: a 20.dp icon from the same drawable, tinted with TopBar's default title colour.
 */
package app.search3

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.valtalia.app.R

object TopBarSecondaryComposables {
    val secondaryActionsLambda: @Composable (BoxScope.() -> Unit) = {}

    val secondaryNavigationIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_navigation_back),
            contentDescription = "",
            modifier = Modifier.size(20.dp),
            tint = Color(0xFF2E2E2E)
        )
    }
}
