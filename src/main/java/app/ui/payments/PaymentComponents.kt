/*
 * Builds full-width label rows. LabeledSurface puts a medium-weight label at the start and
 * optional row content at the far end. TitledActionRow fills that end with a text button that can
 * show a trailing arrow icon. SectionHeader uses TitledActionRow with a fixed view-all string and
 * the icon turned on. Calls run from SectionHeader through TitledActionRow into LabeledSurface,
 * and each one passes modifier, color and click handler along.
 */
package app.ui.payments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valtalia.app.R
import ui.AppFonts
import ui.contentColor
import ui.SearchDividerStyle

/**
 * The shape padding wraps only the label text, not the row. content defaults to the cached empty
 * lambda, so every call without content gets the same instance.
 */
@Composable
fun LabeledSurface(
    name : String,
    modifier: Modifier = Modifier,
    shape : PaddingValues = PaddingValues(8.dp),
    content : @Composable (RowScope.() -> Unit) = ComposableCache.emptyContentLambda
) {
    // SpaceBetween with two children pins the label to the start and the content to the end, so an
    // empty content leaves just the label.
    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = name,
            modifier = Modifier.padding(shape),
            color = MaterialTheme.colors.contentColor(),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFonts.fontFamily
        )
        content()
    }
}

@Composable
fun TitledActionRow(
    name: String,
    rightName : String,
    modifier: Modifier = Modifier,
    showIcon : Boolean = false,
    color : Color = SearchDividerStyle.Companion.color,
    onClick : () -> Unit = { }
) {
    LabeledSurface(
        name = name,
        modifier = modifier,
    ) {
        // The right-hand text and the icon sit inside one button, so tapping either calls onClick,
        // and color tints both.
        TextButton(onClick = onClick) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = rightName,
                    color = color,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = AppFonts.fontFamily
                )
                // The arrow icon has a null content description, so accessibility services read
                // only rightName.
                if (showIcon) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_arrow_left),
                        contentDescription = null,
                        modifier = Modifier.size(11.dp),
                        tint = color
                    )
                }
            }
        }
    }
}

@Composable
fun SectionHeader(
    name: String,
    modifier: Modifier = Modifier,
    color : Color = SearchDividerStyle.Companion.color,
    onClick : () -> Unit  = { }
) {
    // The string is resolved from resources during composition, so it follows the current
    // configuration.
    val rightName = stringResource(id = R.string.all_view_all)
    TitledActionRow(
        name = name,
        rightName = rightName,
        modifier = modifier,
        showIcon = true,
        color = color,
        onClick = onClick
    )
}
