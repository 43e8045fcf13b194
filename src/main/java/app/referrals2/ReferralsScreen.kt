/*
 * Shows a referral card with the user's code and three ways to share it: copying it to the
 * clipboard, sending an SMS, or opening a share sheet. A fourth, messenger-specific button appears
 * only when a certain package is installed. `ReferralsRequestContent` chooses what to draw from a
 * three-state request value and only builds `ReferralsScreen` on success. Each share action first
 * reports a fixed event string through `onSendShareEvent`, then resolves the same formatted
 * sharing message from resources and hands it to another app with an `Intent`.
 */
package app.referrals2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valtalia.app.R
import kotlinx.coroutines.launch
import app.promo.GarriLioMessage
import ui.AppFonts
import ui.SearchDividerStyle
import utils.copyToClipboard

/**
 * The title and subtitle defaults call `stringResource`, so callers get localized text unless they
 * pass their own; colors come only from `configuration`, while the code text and copy icon use
 * fixed `SearchDividerStyle` colors.
 */
@Composable
fun ReferralsScreen(
    modifier: Modifier = Modifier,
    code: String,
    scaffoldState: ScaffoldState,
    configuration: ReferralsColors,
    title: String = stringResource(id = R.string.referrals_title),
    subtitle: String = stringResource(id = R.string.referrals_subtitle),
    onSendShareEvent: (String) -> Unit,
) {

    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Resolved during composition because `stringResource` is composable and cannot be called
    // inside the click lambda below, where `context.getString` is used instead.
    val copiedMessage = stringResource(R.string.referrals_copied)

    // Modifier order matters: padding comes first, so the card sits 16dp in from the caller's
    // edges; clip precedes background, so the fill is drawn with rounded 12dp corners.
    Column(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(configuration.foreground),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.image_present),
            contentDescription = "",
            modifier = Modifier
                .padding(top = 22.dp)
                .size(92.dp, 108.dp),
            contentScale = ContentScale.FillBounds
        )
        Text(
            text = title,
            modifier = Modifier.padding(start = 12.dp, top = 21.dp, end = 12.dp),
            style = TextStyle(
                color = configuration.text,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                fontStyle = FontStyle.Normal,
                fontFamily = AppFonts.fontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 36.sp
            )
        )
        Text(
            text = subtitle,
            modifier = Modifier.padding(start = 12.dp, top = 4.dp, end = 12.dp),
            style = TextStyle(
                color = configuration.text,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFonts.fontFamily,
                textAlign = TextAlign.Center
            )
        )
        // The trailing `padding(11.dp)` comes after `clickable`, so the inner padding is part of
        // the tappable, tinted pill, and a tap anywhere on it copies the code.
        Row(
            modifier = Modifier
                .padding(start = 24.dp, top = 24.dp, end = 24.dp)
                .fillMaxWidth()
                .background(configuration.background, RoundedCornerShape(10.dp))
                .clickable {
                    // `showSnackbar` suspends until the snackbar is dismissed, so it runs in the
                    // remembered scope; this lets the copy and the event below happen at once
                    // instead of waiting for the snackbar.
                    scope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(copiedMessage)
                    }
                    // The label passed alongside the code comes from a resource; the copy itself
                    // is done by the `copyToClipboard` extension.
                    context.copyToClipboard(context.getString(R.string.all_referrals), code)
                    onSendShareEvent("copycode")
                }
                .padding(11.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = code,
                style = TextStyle(
                    color = SearchDividerStyle.codeText,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = AppFonts.fontFamily,
                    textAlign = TextAlign.Center
                )
            )
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_copy),
                contentDescription = "Copy",
                modifier = Modifier.padding(start = 12.dp),
                tint = SearchDividerStyle.codeText
            )
        }
        // The icons are spaced 24dp apart; when the optional messenger button is absent, the row
        // simply holds two icons.
        Row(
            modifier = Modifier.padding(vertical = 24.dp),
            horizontalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            ActionIcon(
                modifier = Modifier
                    .size(56.dp)
                    .clip(CircleShape)
                    .background(configuration.background),
                icon = R.drawable.ic_send_sms
            ) {
                // The event is sent before the intent is built, so it is recorded even when no app
                // can handle the SMS intent.
                onSendShareEvent("sendsms")
                // The sharing-message resource is formatted with the code as its argument; all
                // three share buttons use this same text.
                val shareMessage = context.getString(R.string.referrals_sharing_message, code)
                try {
                // An `sms:` URI with no number opens a composer without a recipient, and the
                // `sms_body` extra pre-fills the message text.
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("sms:")
                    ).apply {
                        putExtra("sms_body", shareMessage)
                    }
                )
                } catch (e: ActivityNotFoundException) {
                    // No messaging app on this device; nothing to open.
                }
            }

            // The package lookup runs on every recomposition of this row; when it reports the
            // package missing, the button and its background image are not composed at all.
            if (context.isAppInstalled("com.whatsapp")) {
                // Inside the `Box`, the background image is drawn first and the clickable icon is
                // layered on top at the same 56dp size.
                Box {
                    Image(
                        painter = painterResource(id = R.drawable.ic_whatsapp_background),
                        contentDescription = "",
                        modifier = Modifier.size(56.dp)
                    )
                    ActionIcon(
                        modifier = Modifier.size(56.dp),
                        icon = R.drawable.ic_whatsapp
                    ) {
                        onSendShareEvent("messanger")
                        val shareMessage = context.getString(R.string.referrals_sharing_message, code)
                        // The message is put directly into the `text` query parameter of the web
                        // send URL and opened as a VIEW intent.
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(
                                    "https://api.whatsapp.com/send?text=${shareMessage}"
                                )
                            )
                        )
                    }
                }
            }

            ActionIcon(
                modifier = Modifier
                    .size(56.dp)
                    .clip(CircleShape)
                    .background(configuration.background),
                icon = R.drawable.ic_share
            ) {
                onSendShareEvent("sharelink")
                val shareMessage = context.getString(R.string.referrals_sharing_message, code)
                // A plain-text `ACTION_SEND` carries the message in `EXTRA_TEXT`; wrapping it in
                // `createChooser` shows the picker with its resource title on every tap, even when
                // a default app for sharing exists.
                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, shareMessage)
                }
                val shareIntent = Intent.createChooser(
                    sendIntent,
                    context.getString(R.string.all_choose_one)
                )
                context.startActivity(shareIntent)
            }
        }

    }
}

/**
 * Draws a vector drawable resource as a tappable image; callers supply size, clipping and
 * background through `modifier`, which comes before `clickable` in the chain.
 */
@Composable
fun ActionIcon(
    modifier: Modifier,
    icon: Int,
    onAction: () -> Unit

) {
    Image(
        modifier = modifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = false, radius = 54.dp),
                onClick = { onAction() }
            ),
        imageVector = ImageVector.vectorResource(id = icon),
        contentDescription = ""
    )
}

/**
 * Tells whether a package is visible to this app by asking `PackageManager` for its info with
 * flags 0. A successful lookup returns true, and `NameNotFoundException` is turned into false.
 */
private fun Context.isAppInstalled(packageName: String): Boolean {
    return try {
        packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

/**
 * The default colors pair a card background, a code-pill background and a text color from
 * `SearchDividerStyle`; they map, in order, to `foreground`, `background` and `text` as used by
 * `ReferralsScreen`.
 */
@Composable
fun ReferralsRequestContent(
    modifier: Modifier = Modifier,
    code: String,
    requestState: GarriLioMessage,
    scaffoldState: ScaffoldState,
    colors: ReferralsColors = ReferralsColors(
        SearchDividerStyle.cardBackground,
        SearchDividerStyle.codeBackground,
        SearchDividerStyle.cardText
    ),
    onSendShareEvent: (String) -> Unit
) {
    Box(modifier = modifier) {
        // The `when` covers the three `GarriLioMessage` values shown; the `ERROR` branch composes
        // nothing inside the `Box`.
        when (requestState) {
            GarriLioMessage.ERROR -> {
            }

            GarriLioMessage.IN_PROGRESS -> {
                // The full-width box centers a 50dp spinner horizontally while the request is in
                // progress.
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(50.dp),
                        color = SearchDividerStyle.progress,
                        strokeWidth = 3.dp
                    )
                }
            }

            GarriLioMessage.SUCCESS -> {
                // The outer `modifier` stays on the wrapping `Box`, so `ReferralsScreen` gets its
                // default `Modifier` and default title and subtitle; the lambda forwards each
                // event string unchanged.
                ReferralsScreen(
                    code = code,
                    scaffoldState = scaffoldState,
                    configuration = colors,
                    onSendShareEvent = { onSendShareEvent(it) }
                )
            }
        }
    }
}
