package app.basket7

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A white, padded band holding one basket section. */
@Composable
fun SectionContainer(content: @Composable () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().background(Color.White).padding(horizontal = 16.dp, vertical = 12.dp)) {
        content()
    }
}

object SectionContainerLambdas {
    /** Empty: the coupons and discounts section that follows it draws its own title. */
    val content: @Composable () -> Unit = {}
}
