/*
 * Shows the Places attribution image in two ways: one centred in a column at a fixed height, and
 * one sized by the image itself with its placement left to the parent.
 */
package app.address

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import com.valtalia.app.R

@Composable
fun ColumnScope.PoweredByGoogle() {
    // The 52 dp height includes 16 dp of padding above and below, which leaves 20 dp for the logo.
    Image(
        modifier = Modifier
            .height(52.dp)
            .padding(vertical = 16.dp)
            .align(Alignment.CenterHorizontally),
        painter = painterResource(R.drawable.places_powered_by_google_light),
        contentDescription = "Powered by Google"
    )
}

@Composable
fun PoweredByGoogleBanner() {
    // No height or alignment is set, so the image keeps its own size plus 32 dp of vertical
    // padding.
    Image(
        modifier = Modifier
            .padding(vertical = 16.dp),
        painter = painterResource(R.drawable.places_powered_by_google_light),
        contentDescription = "Powered by Google"
    )
}
