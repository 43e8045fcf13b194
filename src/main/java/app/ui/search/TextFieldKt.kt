/*
 * Provides a Compose text input whose caller owns only a String, drawn inside a rounded,
 * state-coloured frame with optional icons, a floating label and an error row. TextField keeps a
 * full TextFieldValue in local state so cursor and selection survive recomposition, and hands it
 * to DecoratedTextField. DecoratedTextField filters each edit by keyboard type and then by
 * maxLength before passing it up. It also derives one InventoryDataStore state from the error
 * flag, focus and emptiness. That state drives the border, fill and label through stateColor,
 * stateBorderWidth and containerColor, which the field and SupportingText both use so their
 * colours stay matched.
 */
package app.ui.search

import android.annotation.SuppressLint
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.AppFonts as Fonts
import ui.SearchDividerStyle
import com.valtalia.app.R

@Composable
fun TextField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    supportingText: String = "",
    errorText: String = "",
    textStyle: TextStyle = TextStyle(
        color = SearchDividerStyle.textColor,
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = Fonts.family,
        lineHeight = 19.sp,
    ),
    contentAlignment: Alignment = Alignment.TopStart,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Center,
    lineLimits: BestsellersDataSource = BestsellersDataSource.AT_MOST,
    keyboardType: KeyboardType = KeyboardType.NORMAL,
    outlined: Boolean = true,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    isError: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    cursorBrush: Brush = SolidColor(Color.Black),
    leadingIcon: (@Composable BoxScope.() -> Unit)? = null,
    placeholder: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable BoxScope.() -> Unit)? = null,
    prefix: (@Composable BoxScope.() -> Unit)? = null,
    suffix: (@Composable BoxScope.() -> Unit)? = null,
    maxLength: Int? = null,
) {
    // Remembered without a key, so this holds the last selection and composition across
    // recompositions even when the caller replaces the text.
    var textFieldValue by remember { mutableStateOf(TextFieldValue(text = value)) }
    // Keep selection and composition, but always show the caller's text
    val currentValue = textFieldValue.copy(text = value)
    // Keyed on value, so it resets to the caller's text whenever that text changes; it holds the
    // last text reported upward.
    var hasText by remember(value) { mutableStateOf(value) }

    // Edits that only move the cursor or selection update the local state but do not call the
    // caller. For example, with value "ab" and the cursor moved from 2 to 0, the new text is still
    // "ab", changed is false, and onValueChange is skipped.
    DecoratedTextField(
        modifier = modifier,
        value = currentValue,
        onValueChange = { newTextFieldValueState ->
            textFieldValue = newTextFieldValueState
            val changed = hasText != newTextFieldValueState.text
            hasText = newTextFieldValueState.text
            if (changed) {
                // Reported only when the text differs from the last known text, so the caller sees
                // each distinct string once.
                onValueChange(newTextFieldValueState.text)
            }
        },
        supportingText = supportingText,
        errorText = errorText,
        textStyle = textStyle,
        contentAlignment = contentAlignment,
        verticalAlignment = verticalAlignment,
        horizontalArrangement = horizontalArrangement,
        lineLimits = lineLimits,
        keyboardType = keyboardType,
        outlined = outlined,
        enabled = enabled,
        readOnly = readOnly,
        isError = isError,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        visualTransformation = visualTransformation,
        onTextLayout = onTextLayout,
        interactionSource = interactionSource,
        cursorBrush = cursorBrush,
        leadingIcon = leadingIcon,
        placeholder = placeholder,
        trailingIcon = trailingIcon,
        prefix = prefix,
        suffix = suffix,
        maxLength = maxLength,
    )
}

@Composable
fun DecoratedTextField(
    modifier: Modifier = Modifier,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    supportingText: String = "",
    errorText: String = "",
    textStyle: TextStyle = TextStyle(
        color = SearchDividerStyle.textColor,
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = Fonts.family,
        lineHeight = 19.sp,
    ),
    contentAlignment: Alignment = Alignment.TopStart,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Center,
    lineLimits: BestsellersDataSource = BestsellersDataSource.AT_MOST,
    keyboardType: KeyboardType = KeyboardType.NORMAL,
    outlined: Boolean = true,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    isError: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    cursorBrush: Brush = SolidColor(Color.Black),
    leadingIcon: (@Composable BoxScope.() -> Unit)? = null,
    placeholder: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable BoxScope.() -> Unit)? = null,
    prefix: (@Composable BoxScope.() -> Unit)? = null,
    suffix: (@Composable BoxScope.() -> Unit)? = null,
    maxLength: Int? = null,
) {
    // Written only by the onFocusChanged modifier attached to BasicTextField below; it starts
    // false until the first focus event.
    var isFocused by remember { mutableStateOf(false) }
    // The order sets priority: error wins over focus, and focus wins over emptiness. An empty
    // field with focus is Focused, not Empty, and an empty field with isError is Error.
    val fieldState = when {
        isError -> InventoryDataStore.Error
        isFocused -> InventoryDataStore.Focused
        value.text.isEmpty() -> InventoryDataStore.Empty
        else -> InventoryDataStore.Idle(outlined)
    }
    // DOUBLE_LINE pins the field to exactly two lines, ignoring maxLines. Every other limit allows
    // one line up to maxLines, so the default gives 1 to Int.MAX_VALUE.
    val minLines = if (lineLimits == BestsellersDataSource.DOUBLE_LINE) 2 else 1
    val lineCount = if (lineLimits == BestsellersDataSource.DOUBLE_LINE) 2 else maxLines

    // The field is controlled: when an edit fails a filter, onValueChange is never called, so the
    // field keeps showing whatever value the caller passes back.
    BasicTextField(
        value = value,
        onValueChange = { newValue ->
            // Input filter by keyboard type: 0 accepts anything, 1 only digits, 2 only letters and digits
            val accepted = when (keyboardType.ordinal) {
                // Any ordinal other than 0, 1 or 2 falls to the else branch, which rejects every
                // edit, including clearing.
                0 -> true
                // Every character must be a digit, and an empty result is always accepted so
                // the user can clear the field. For example "12" then "12a" is rejected, but a
                // paste ending in a digit is rejected too if anything before that digit is not one.
                1 -> newValue.text.isEmpty() ||
                    newValue.text.matches(Regex("\\d+"))
                // The class is ASCII only. "ab12" passes, while "é" or a space makes the whole
                // edit fail, so a pasted "a b" is dropped rather than trimmed.
                2 -> newValue.text.isEmpty() ||
                    newValue.text.matches(Regex("[A-Za-z0-9]+"))
                else -> false
            }
            if (accepted) {
                // Runs only after the keyboard filter passes, so an edit must satisfy both checks
                // to reach the caller.
                emitIfWithinMaxLength(newValue, maxLength, onValueChange)
            }
        },
        modifier = modifier.onFocusChanged { focusState ->
            isFocused = focusState.isFocused
        },
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = lineCount,
        minLines = minLines,
        visualTransformation = visualTransformation,
        onTextLayout = onTextLayout,
        interactionSource = interactionSource,
        cursorBrush = cursorBrush,
        decorationBox = { innerTextField ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = if (supportingText.isNotEmpty()) 8.dp else 0.dp),
            ) {
                // This unpadded Box stacks the bordered field and the floating label. The label is
                // declared second, so it draws on top of the border.
                Box {
                    // Border width, border colour and fill all come from fieldState through the
                    // helpers below, sharing one 10dp corner radius. The 14dp and 16dp inner
                    // padding also positions the resting label.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .border(stateBorderWidth(fieldState), stateColor(fieldState), RoundedCornerShape(10.dp))
                            .background(containerColor(fieldState), RoundedCornerShape(10.dp))
                            .padding(start = 14.dp, top = 16.dp, end = 14.dp, bottom = 16.dp),
                        contentAlignment = contentAlignment,
                    ) {
                        // Drawn in the same Box as the Row, so the placeholder sits under the text
                        // area and disappears as soon as the text is non-empty, even while
                        // focused.
                        if (value.text.isEmpty()) {
                            placeholder?.invoke()
                        }
                        // Icons, prefix, text and suffix are laid out left to right in this order,
                        // and each optional slot is skipped entirely when null.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = if (lineLimits == BestsellersDataSource.DOUBLE_LINE) {
                                // Two-line fields always start-align their content, overriding the
                                // caller's horizontalArrangement.
                                Arrangement.Start
                            } else {
                                horizontalArrangement
                            },
                            verticalAlignment = verticalAlignment,
                        ) {
                            if (leadingIcon != null) {
                                // Leading and trailing icons share the same fixed 24dp box with a
                                // 15dp outer gap, so icon sizes never shift the text.
                                Box(modifier = Modifier.padding(start = 15.dp).size(24.dp)) {
                                    leadingIcon()
                                }
                            }
                            if (prefix != null) {
                                Box {
                                    prefix()
                                }
                            }
                            // Ordinals 1 and 2 let the text area take all remaining Row width. Any
                            // other ordinal shrinks the box to its intrinsic minimum width, which
                            // the sizing copy below then sets.
                            Box(
                                modifier = when (lineLimits.ordinal) {
                                    1, 2 -> Modifier.weight(1f)
                                    else -> Modifier.width(IntrinsicSize.Min)
                                },
                                contentAlignment = contentAlignment,
                            ) {
                                // The two appended spaces make this copy a little wider than the
                                // typed text. The copy keeps textStyle, so the widths track the
                                // same font.
                                if (lineLimits == BestsellersDataSource.WRAP) {
                                    // Invisible copy of the text that sizes the box to its content
                                    Text(
                                        text = value.text + "  ",
                                        modifier = Modifier.align(Alignment.Center),
                                        style = textStyle.copy(color = Color.Transparent),
                                    )
                                }
                                // BasicTextField requires the decoration box to place
                                // innerTextField exactly once; it is drawn after the sizing copy
                                // so it paints on top.
                                innerTextField()
                            }
                            if (suffix != null) {
                                Box {
                                    suffix()
                                }
                            }
                            if (trailingIcon != null) {
                                Box(modifier = Modifier.padding(end = 15.dp).size(24.dp)) {
                                    trailingIcon()
                                }
                            }
                        }
                    }
                    // The label is hidden only for an unoutlined field in the Idle state. For
                    // example, an unoutlined field that holds text but lacks focus and error drops
                    // its label, while an outlined one keeps it.
                    if ((fieldState !is InventoryDataStore.Idle || outlined) && supportingText.isNotEmpty()) {
                        // This padding matches the field's content padding, so at rest the label
                        // lies where text starts, and SupportingText's offset lifts it onto the
                        // border.
                        Box(modifier = Modifier.padding(horizontal = 14.dp, vertical = 16.dp)) {
                            SupportingText(
                                text = supportingText,
                                state = fieldState,
                                singleLine = singleLine,
                            )
                        }
                    }
                }
                // The error row sits below the framed field, outside the bordered Box, so it adds
                // height instead of overlapping the input.
                if (fieldState == InventoryDataStore.Error) {
                    Row(
                        modifier = Modifier.padding(start = 10.dp, top = 7.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A null contentDescription marks the icon as decorative; errorText beside
                        // it carries the message.
                        Image(
                            painter = painterResource(R.drawable.ic_error),
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                            contentScale = ContentScale.Fit,
                        )
                        // An empty errorText still shows the icon, because the row depends only on
                        // the Error state.
                        Text(
                            text = errorText,
                            modifier = Modifier.padding(start = 8.dp),
                            color = SearchDividerStyle.errorColor,
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = Fonts.family,
                            lineHeight = 19.sp,
                        )
                    }
                }
            }
        },
    )
}

/** Floating label that moves above the field once it has focus or content. */
@Composable
fun SupportingText(
    text: String,
    state: InventoryDataStore,
    singleLine: Boolean = false,
) {
    // Every state except Empty lifts the label 22dp and shifts it 2dp left, and the animations
    // tween between the rest and raised positions.
    val offsetY by animateIntAsState(if (state == InventoryDataStore.Empty) 0 else -22)
    val offsetX by animateIntAsState(if (state != InventoryDataStore.Empty) -2 else 0)
    // Stored as a plain Int and converted to sp at use, so the animation moves between 13 and 11
    // in whole steps.
    val fontSize by animateIntAsState(if (state == InventoryDataStore.Empty) 13 else 11)
    // Matches the field fill for the same state, so the label's background covers the border line
    // where it overlaps it.
    val backgroundColor by animateColorAsState(containerColor(state))
    // Mirrors stateColor, except that an Idle field whose enabled is false gets a transparent
    // label instead of the fill colour.
    val color by animateColorAsState(
        when (state) {
            InventoryDataStore.Error -> SearchDividerStyle.errorColor
            InventoryDataStore.Focused -> SearchDividerStyle.focusColor
            InventoryDataStore.Empty -> SearchDividerStyle.outlineColor
            is InventoryDataStore.Idle -> if (state.enabled) SearchDividerStyle.outlineColor else Color.Transparent
        }
    )
    // The horizontal padding widens the background strip slightly past the glyphs, so the border
    // gap around the label looks even.
    Text(
        text = text,
        modifier = Modifier
            .offset(x = offsetX.dp, y = offsetY.dp)
            .background(backgroundColor, RectangleShape)
            .padding(horizontal = 3.dp),
        color = color,
        fontSize = fontSize.sp,
        fontWeight = if (state == InventoryDataStore.Empty) FontWeight.Medium else FontWeight.SemiBold,
        fontFamily = Fonts.family,
        lineHeight = 19.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = if (singleLine) 1 else Int.MAX_VALUE,
    )
}

/**
 * Null means no limit, and a length equal to maxLength is accepted. With maxLength 5, "abcde"
 * passes, but a paste making "abcdef" is dropped whole rather than cut to five characters.
 */
fun emitIfWithinMaxLength(
    value: TextFieldValue,
    maxLength: Int?,
    onValueChange: (TextFieldValue) -> Unit,
) {
    // Length counts UTF-16 chars, so characters outside the Basic Multilingual Plane, such as many
    // emoji, count as two.
    if (maxLength == null || value.text.length <= maxLength) {
        onValueChange(value)
    }
}

/**
 * Border colour per state. Only an Idle state whose enabled is false uses the fill colour, which
 * blends the border into the background.
 */
fun stateColor(state: InventoryDataStore): Color = when (state) {
    InventoryDataStore.Error -> SearchDividerStyle.errorColor
    InventoryDataStore.Focused -> SearchDividerStyle.focusColor
    InventoryDataStore.Empty -> SearchDividerStyle.outlineColor
    is InventoryDataStore.Idle -> if (state.enabled) SearchDividerStyle.outlineColor else SearchDividerStyle.fillColor
}

/**
 * Every state draws a 2dp border except an Idle state whose enabled is false, which gets none;
 * focus and error therefore change colour, not width.
 */
fun stateBorderWidth(state: InventoryDataStore): Dp = when (state) {
    InventoryDataStore.Error -> 2.dp
    InventoryDataStore.Focused -> 2.dp
    InventoryDataStore.Empty -> 2.dp
    is InventoryDataStore.Idle -> if (state.enabled) 2.dp else 0.dp
}

/**
 * Every state has a white container except an Idle state whose enabled is false, which uses the
 * fill colour. SupportingText animates to the same value so its background hides the border line.
 */
fun containerColor(state: InventoryDataStore): Color = when (state) {
    InventoryDataStore.Error -> Color.White
    InventoryDataStore.Focused -> Color.White
    InventoryDataStore.Empty -> Color.White
    is InventoryDataStore.Idle -> if (state.enabled) Color.White else SearchDividerStyle.fillColor
}
