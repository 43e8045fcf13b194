/*
 * Shows a bottom sheet where the user accepts or declines the Picodi consent, keeping the pick in
 * local Compose state until Save is pressed. The starting pick comes from picodiSelectedOption.
 * The accept row renders picodi.consentMessage, which a regex splits into bold lead text, plain
 * text and a tappable link. Tapping that link goes to navigation and does not change the pick.
 * Save sends CouponEvent.OnPicodiOptionSelected with the current pick through events, then calls
 * onCloseClick.
 */
package app.basket7

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.analytics3.Picodi
import app.home.CouponEvent
import app.home.PicodiOption
import app.navigation.NavigationRoute
import app.base.BaseModel
import app.home.PicodiOption.ACCEPTED
import app.home.PicodiOption.DECLINED
import app.theme.AppFontFamily
import app.theme.BodyTextColor
import theme.PrimaryColor
import app.theme.UnselectedColor
import app.ui.buttons.ActionButton as PrimaryButton
import com.valtalia.app.R

object PicodiBottomSheet {
    @Composable
    fun BottomSheet(
        picodiSelectedOption: PicodiOption,
        picodi: Picodi,
        events: (CouponEvent) -> Unit,
        navigation: (BaseModel) -> Unit,
        onCloseClick: () -> Unit,
    ) {
        // Remembered without keys, so picodiSelectedOption seeds the choice only once; a different
        // value passed on recomposition does not reset it while the sheet stays in composition.
        val isSelectedState = remember { mutableStateOf(picodiSelectedOption) }

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
        ) {
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = stringResource(R.string.picodi_bs_title),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 22.dp),
                color = Color(0xFF2E2E2E),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFontFamily,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.picodi_bs_subtitle),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 22.dp),
                color = Color(0xFF606060),
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFontFamily,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(16.dp))

            // The whole row is the click target: both radio buttons have a null onClick, so
            // tapping the circle or the text area sets the option through this clickable.
            Row(
                modifier = Modifier.padding(horizontal = 16.dp)
                    .clickable { isSelectedState.value = ACCEPTED },
            ) {
                RadioButton(
                    selected = isSelectedState.value == ACCEPTED,
                    onClick = null,
                    colors = RadioButtonDefaults.colors(PrimaryColor, UnselectedColor, UnselectedColor),
                )
                Spacer(modifier = Modifier.width(16.dp))

                // Read here because stringResource works only during composition, while the
                // onClick lambda below runs later, outside it.
                val picodiTitle = stringResource(R.string.picodi)

                val input = picodi.consentMessage

                // Bold text up to "!", plain middle part, then the link text tagged "PicodiLink"
                val regex = "(.*)(!)(.*)(<a href=”)(.*)(>)(.*)(</a>)".toRegex()
                val matchResults = regex.find(input)
                val annotatedString =
                    if (matchResults != null) {
                        val group1 = matchResults!!.groupValues.get(1)
                        val group2 = matchResults!!.groupValues.get(2)
                        val group3 = matchResults!!.groupValues.get(3)
                        val group5 = matchResults!!.groupValues.get(5)
                        val group7 = matchResults!!.groupValues.get(7)
                        buildAnnotatedString {
                            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                                append(group1)
                                append(group2)
                            }
                            append(group3)
                            // the href value without its last character
                            pushStringAnnotation("PicodiLink", group5.removeRange(group5.length - 1, group5.length))
                            withStyle(SpanStyle(color = PrimaryColor)) {
                                append(group7)
                            }
                            // Ends the annotation so only the link text from group7 carries the
                            // PicodiLink tag and answers taps as a link.
                            pop()
                            // Any text after the closing anchor follows plain, outside the link.
                            append(input.substring(matchResults!!.range.last + 1))
                        }
                    } else {
                        // With no match there is no annotation, so every tap on the message falls
                        // through to selecting ACCEPTED.
                        AnnotatedString(input)
                    }

                ClickableText(
                    text = annotatedString,
                    modifier = Modifier.fillMaxWidth().padding(top = 4.dp, end = 4.dp),
                    style = TextStyle(
                        color = BodyTextColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFontFamily,
                    ),
                    onClick = { offset ->
                        val annotation = annotatedString.getStringAnnotations("PicodiLink", offset, offset).firstOrNull()
                        if (annotation != null) {
                            // An annotation at the tapped offset means the link was hit: straight
                            // double quotes are stripped from its URL, and the web link opens with
                            // the Picodi title while the selection stays unchanged.
                            navigation(NavigationRoute.NavigateToWebLink(annotation.item.replace("\"", ""), picodiTitle))
                        } else {
                            // Taps on the rest of the message act like the row and select
                            // accepting.
                            isSelectedState.value = ACCEPTED
                        }
                    },
                )
            }

            Spacer(modifier = Modifier.height(14.dp))

            // Mirrors the accept row but shows a fixed decline string, with no link handling.
            Row(
                modifier = Modifier.padding(horizontal = 16.dp)
                    .clickable { isSelectedState.value = DECLINED },
            ) {
                RadioButton(
                    selected = isSelectedState.value == DECLINED,
                    onClick = null,
                    colors = RadioButtonDefaults.colors(PrimaryColor, UnselectedColor, UnselectedColor),
                )
                Spacer(modifier = Modifier.width(16.dp))
                Text(
                    text = stringResource(R.string.picodi_bs_decline),
                    modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                    color = Color(0xFF2E2E2E),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFontFamily,
                )
            }

            // Only this button reports the choice: it sends the current selection and then closes.
            // Closing the sheet any other way sends no event, so an unsaved change is lost.
            PrimaryButton(
                text = stringResource(R.string.all_save),
                modifier = Modifier.padding(16.dp),
                onClick = {
                    events.invoke(CouponEvent.OnPicodiOptionSelected(isSelectedState.value))
                    onCloseClick()
                },
            )
        }
    }
}
