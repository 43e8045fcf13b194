/*
 * Centres, in all the space it is given, a column that stacks a white rounded label box over a pin
 * image, and either part can be left out. The label is bold, 13 sp, in the app's primary colour
 * and font family, padded 12 dp across and 6 dp down.
 */
package fields

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valtalia.app.R
import theme.AppColors
import ui.AppFonts

/**
 * The pin over the map's centre, with the place found under it written above; an empty label
 * leaves only the pin, and [showPin] false only the label.
 */
@Composable
fun AddressPinLabel(label: String, showPin: Boolean = true) {
    // The whole column is centred, so when both parts show, the pin sits below the middle of the
    // area.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // A label made only of spaces counts as empty, so no white box is drawn for it.
            if (label.isNotBlank()) {
                Box(
                    modifier = Modifier
                        .background(Color.White, RoundedCornerShape(8.dp))
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                ) {
                    Text(
                        text = label,
                        style = TextStyle(color = AppColors.primary, fontSize = 13.sp,
                            fontWeight = FontWeight.Bold, fontFamily = AppFonts.family),
                    )
                }
            }
            // The 40 dp pin has no content description, so it is treated as decorative.
            if (showPin) Image(painterResource(R.drawable.ic_map_pin), null, Modifier.size(40.dp))
        }
    }
}
