/*
 * Holds TopBar's default slot contents: an empty actions lambda, whose box then measures zero
 * width, and a 20.dp back icon from a drawable resource, tinted with TopBar's default title
 * colour.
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

object TopBarComposables {
    val actionsLambda: @Composable (BoxScope.() -> Unit) = {}

    val navigationIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_navigation_back),
            contentDescription = "",
            modifier = Modifier.size(20.dp),
            tint = Color(0xFF2E2E2E)
        )
    }
}
