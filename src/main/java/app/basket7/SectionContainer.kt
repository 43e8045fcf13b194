package app.basket7

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valtalia.app.R
import ui.textColor

/** A white, padded band holding one basket section. */
@Composable
fun SectionContainer(content: @Composable () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().background(Color.White).padding(horizontal = 16.dp, vertical = 12.dp)) {
        content()
    }
}

object SectionContainerLambdas {
    /** The title of the coupons and discounts section that follows it. */
    val content: @Composable () -> Unit = {
        Text(stringResource(R.string.cart_coupons_and_discounts), color = textColor, fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }
}
