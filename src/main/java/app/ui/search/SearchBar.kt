/*
 * Draws a single-line, pill-shaped search field whose text is held by the caller: value comes in,
 * and every edit goes back through onValueChange without being stored here. An optional clickable
 * leading icon and a clear icon, shown only while there is text, frame the input. Both icons just
 * call their callbacks, which do nothing by default, so any clearing has to be done by the caller.
 */
package app.ui.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valtalia.app.R

/**
 * The default interactionSource is remembered, so the same instance survives recomposition.
 */
@Composable
fun SearchBar(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    textColor: Color,
    placeholderText: String,
    fontFamily: FontFamily,
    modifier: Modifier = Modifier,
    leadingIconRes: Int = R.drawable.ic_search_leading,
    onLeadingClick: () -> Unit = EmptyAction,
    onTrailingClick: () -> Unit = EmptyClickAction,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    isError: Boolean = false,
    showLeadingIcon: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    visualTransformation: VisualTransformation = VisualTransformation.None
) {
    // Typed text uses the theme's subtitle1 style, while the placeholder sets its own 13sp size.
    val textStyle = MaterialTheme.typography.subtitle1

    // When showLeadingIcon is false the slot is null, so TextField draws no leading icon and
    // leadingIconRes is never read.
    val leadingIcon: (@Composable () -> Unit)? = if (showLeadingIcon) {
      {
        Icon(
            painter = painterResource(leadingIconRes),
            contentDescription = "",
            modifier = Modifier.size(18.dp).clickable(onClick = onLeadingClick),
            tint = Color(0xFF2E2E2E)
        )
      }
    } else null

    val base = Modifier
    val filled = base.fillMaxWidth(1.0f)
    val outer = modifier
    // fillMaxWidth comes first and the caller's modifier is appended after it, so callers add
    // their modifiers on top of full width.
    val andThen = filled.then(outer)

    val shape = CircleShape
    // All three indicator colors are transparent, so no underline shows in any state and only the
    // background marks the field.
    val colors = TextFieldDefaults.textFieldColors(
        textColor = textColor,
        backgroundColor = Color(0xFFF2F2F2),
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent
    )

    // The placeholder reuses textColor, so the hint and typed text share one color.
    val placeholder = @Composable {
        Text(
            text = placeholderText,
            color = textColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fontFamily
        )
    }

    // The clear icon is shown only while the field holds text.
    val trailingIcon = @Composable {
        // This is checked on each recomposition, so the icon goes away once the caller passes an
        // empty value.
        if (value.text.isNotEmpty()) {
            // A click only calls onTrailingClick and does not change value itself.
            Icon(
                painter = painterResource(R.drawable.ic_search_clear),
                contentDescription = "",
                modifier = Modifier.size(25.dp).clickable(onClick = onTrailingClick),
                tint = Color(0xFF2E2E2E)
            )
        }
    }

    // singleLine together with maxLines of 1 keeps the input on one line.
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = andThen,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle,
        label = null,
        placeholder = placeholder,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        isError = isError,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        maxLines = 1,
        interactionSource = interactionSource,
        shape = shape,
        colors = colors
    )
}
