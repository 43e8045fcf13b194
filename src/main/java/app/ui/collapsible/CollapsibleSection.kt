package app.ui.collapsible

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import m0.n1_2
import app.theme.AppFontFamily
import theme.TitleTextColor
import v.e0_2

// Wrapper that adds expand/collapse behavior to any content
@Composable
fun CollapsibleSection(
    title: String,
    titleFontSize: TextUnit = 14.sp,
    titleFontWeight: FontWeight = FontWeight.Medium,

    // The content that will be collapsible (can contain multiple composables)
    content: @Composable ColumnScope.() -> Unit
) {
    // Sections start expanded; the flag lives only in this composition, so it resets to expanded
    // if the section leaves and re-enters composition.
    var isExpanded by remember { mutableStateOf(true) }
    // Animates the arrow between 0 and 180 degrees whenever the flag flips, for example reaching
    // 180 after expanding.
    var rotationState = animateFloatAsState(
        targetValue = if (isExpanded) 180f else 0f
    )
    // Main container
    Column(modifier = Modifier
        .fillMaxWidth()
        .animateContentSize(
            animationSpec = tween(
            durationMillis = 300,
            easing = e0_2.b
        )
        )) {
        // Header row with title and dropdown indicator
        Row(
            modifier = Modifier
            .clickable { isExpanded = !isExpanded },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight pushes the icon to the row's end, and the title gets the rest of the
            // width, cut to one line with an ellipsis.
            Text(
                text = title,
                modifier = Modifier
                    .padding(start = 16.dp)
                    .weight(1f),
                color = TitleTextColor,
                fontSize = titleFontSize,
                fontWeight = titleFontWeight,
                fontFamily = AppFontFamily,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1)
            // Dropdown indicator with rotation animation
            // When isExpanded is true the arrow is rotated 180°.
            IconButton(onClick = { isExpanded = !isExpanded }, Modifier.clip(n1_2.d(currentComposer, 0)).rotate(rotationState.value), content = IconSingletons.dropdownIconContent)
        }
        // Collapsible content (hidden when collapsed)
        if (isExpanded) {
            // Render all children that were passed to this composable
            content()
            // Adds 8 dp of space below the content, only while expanded, so collapsing removes it
            // together with the content.
            Spacer(Modifier.padding(top = 8.dp))
        }
    }
}
