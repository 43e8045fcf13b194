package app.design

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.unit.dp
import app.cart.ui.DrawWithContentLambda

/** Keeps only the bottom band of the shadow drawn around the node (clip reaching 4 dp below it). */
fun Modifier.bottomElevation(): Modifier = this.drawWithContent { DrawWithContentLambda(4.dp)(this) }
