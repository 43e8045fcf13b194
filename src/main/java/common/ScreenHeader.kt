package common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The drag handle at the top of a screen shown in a bottom sheet. */
@Composable
fun ScreenHeader() {
    Box(Modifier.padding(vertical = 8.dp).size(width = 36.dp, height = 4.dp).background(Color(0xFFDADADA), RoundedCornerShape(2.dp)))
}
