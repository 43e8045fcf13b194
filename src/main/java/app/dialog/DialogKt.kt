/*
 * Shows a modal dialog card holding, from top to bottom, an optional circular icon, a centered
 * title, an optional message, caller-supplied extra content, optional confirm and dismiss buttons,
 * and caller-supplied actions. All user outcomes go through the single events callback. A window
 * dismiss request sends DialogEvent.Back, the confirm button sends Confirm, and the dismiss button
 * sends Dismiss. The function holds no visibility state, so the caller closes the dialog by
 * removing it from composition when it handles those events.
 */
package app.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.SecureFlagPolicy
import app.ui.buttons.ActionButton
import app.ui.buttons.LabelButton
import ui.AppFonts as AppTypography
import ui.SearchDividerStyle

/**
 * Only title and events lack defaults, so the smallest call shows just a title and reports Back.
 * The enabled flags grey out their buttons but never hide them.
 */
@Composable
fun InfoDialog(
    icon: Painter? = null,
    title: String,
    message: String? = null,
    confirmLabel: String? = null,
    dismissLabel: String? = null,
    confirmEnabled: Boolean = true,
    dismissEnabled: Boolean = true,
    fullWidth: Boolean = false,
    dismissOnBack: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    securePolicy: SecureFlagPolicy = SecureFlagPolicy.Inherit,
    extraContent: @Composable () -> Unit = {},
    actions: @Composable () -> Unit = {},
    events: (DialogEvent) -> Unit
)
{
    // Back is emitted only for the gestures allowed in DialogProperties; if dismissOnBack and
    // dismissOnClickOutside are both false, the window never sends it. When fullWidth is false,
    // the platform default width is turned off and the card's 0.9 fraction sets the width. When it
    // is true, the platform width applies and the card gets no width modifier.
    Dialog(
        onDismissRequest = { events(DialogEvent.Back) },
        properties = DialogProperties(
            dismissOnBackPress = dismissOnBack,
            dismissOnClickOutside = dismissOnClickOutside,
            securePolicy = securePolicy,
            usePlatformDefaultWidth = fullWidth
        )
    ) {
        // Rounded container with 8.dp elevation around the dialog content
        Card(
            modifier =
                if (!fullWidth)
                    Modifier.fillMaxWidth(0.9f)
                else
                    Modifier,
            shape = RoundedCornerShape(16.dp),
            elevation = 8.dp
        ) {
            // The bottom padding is smaller than the top because each button adds its own top
            // padding above itself.
            Column(
                modifier = Modifier
                    .focusable()
                    .padding(
                        start = 20.dp,
                        top = 25.dp,
                        end = 20.dp,
                        bottom = 13.dp
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            )
            {
                // The spacer is added only together with the icon, so without an icon the title
                // starts right at the column's top padding.
                if (icon != null) {
                    Image(
                        painter = icon,
                        contentDescription = "",
                        modifier = Modifier.size(64.dp).clip(CircleShape)
                    )
                    Spacer(Modifier.height(16.dp))
                }

                Text(
                    text = title,
                    color = SearchDividerStyle.textPrimary,
                    style = TextStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AppTypography.fontFamily,
                        textAlign = TextAlign.Center,
                        lineHeight = 19.sp
                    )
                )

                // The 20.dp top gap belongs to the message, so leaving the message out also
                // removes that space below the title.
                if(message != null)
                    Text(
                        text = message,
                        modifier = Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 5.dp),
                        color = SearchDividerStyle.textSecondary,
                        style = TextStyle(
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppTypography.fontFamily,
                            textAlign = TextAlign.Center,
                            lineHeight = 19.sp
                        )
                    )

                // Extra content sits between the text and the buttons and gets the column's
                // centered horizontal alignment.
                extraContent()

                // The confirm button fills the width with a 20.dp gap above it and is drawn before
                // the dismiss button.
                if (confirmLabel != null)
                    ActionButton(
                        text = confirmLabel,
                        modifier = Modifier.fillMaxWidth().padding(
                            top = 20.dp
                        ),
                        enabled = confirmEnabled,
                        onClick = {
                            events(DialogEvent.Confirm)
                        }
                    )
                // With both labels null and actions empty, the dialog has no buttons and is left
                // only with Back from the window.
                if (dismissLabel != null)
                    LabelButton(
                        modifier = Modifier.fillMaxWidth().padding(
                            top = 10.dp
                        ),
                        text = dismissLabel,
                        enabled = dismissEnabled,
                        onClick = {
                            events(DialogEvent.Dismiss)
                        }
                    )

                // Actions render last, below both buttons, inside the same padded and focusable
                // column.
                actions()

            }
        }
    }

}
