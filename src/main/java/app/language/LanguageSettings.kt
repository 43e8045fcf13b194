/*
 * Renders a language picker: a top bar whose back action navigates away, a full-width divider,
 * then one tappable row per language in a fixed order. Tapping a row first passes the language's
 * enum name to the caller, then switches the app-wide locale using its code. Each row shows the
 * language's name written in that language, plus a radio button marked when currentLanguage() has
 * the same code.
 */
package app.language

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.LocaleListCompat
import app.base.BaseModel
import app.core.SupportedLanguage
import app.core.currentLanguage
import app.search3.TopBar
import app.theme.DividerColor
import app.theme.SelectedColor
import app.theme.UnselectedColor
import app.ui.search.StyledText
import com.valtalia.app.R
import java.util.Locale

@Composable
fun LanguageScreen(navigation: (BaseModel) -> Unit, onSendClickChangeLanguage: (String) -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The screen keeps no state of its own; back simply sends BaseModel.DefaultInstance
        // through navigation.
        TopBar(title = stringResource(R.string.settings_language), onBackClick = { navigation(BaseModel.DefaultInstance) })

        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = DividerColor,
            thickness = 1.dp,
        )

        // These calls set the display order, so a new SupportedLanguage value gets no row unless a
        // call is added here.
        LanguageOption(SupportedLanguage.POLISH, onSendClickChangeLanguage)
        LanguageOption(SupportedLanguage.ENGLISH, onSendClickChangeLanguage)
        LanguageOption(SupportedLanguage.UKRAINIAN, onSendClickChangeLanguage)
        LanguageOption(SupportedLanguage.RUSSIAN, onSendClickChangeLanguage)
    }
}

@Composable
fun RowScope.LanguageItem(name: String, selected: Boolean) {
    Box(
        modifier = Modifier.weight(weight = 1f, fill = true)
    ) {
        StyledText(
            text = name,
            modifier = Modifier.padding(horizontal = 17.dp, vertical = 12.dp),
            fontSize = 14.sp
        )
    }

    // With onClick set to null the button only displays state; the enclosing Column's clickable
    // makes the whole row the tap target.
    RadioButton(
        selected = selected,
        onClick = null,
        modifier = Modifier.padding(start = 16.dp, end = 23.dp),
        colors = RadioButtonDefaults.colors(
            selectedColor = SelectedColor,
            unselectedColor = UnselectedColor,
            disabledColor = UnselectedColor,
        ),
    )
}

@Composable
fun LanguageOption(supportedLanguage: SupportedLanguage, onSendClickChangeLanguage: (String) -> Unit) {
    Column(
        modifier = Modifier.clickable {
            // This passes the enum name, such as POLISH, rather than the code, and it runs before
            // the locale is switched.
            onSendClickChangeLanguage(supportedLanguage.name)
            // Switch the locale of the whole application to the chosen language
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(supportedLanguage.code))
        }
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().heightIn(min = 66.dp).padding(vertical = 15.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Language name in its own language, starting with a capital letter
            val languageName = Locale(supportedLanguage.code)
                .getDisplayLanguage(Locale(supportedLanguage.code))
                .replaceFirstChar {
                    // Title-casing uses the language's own locale, so a lowercase name such as
                    // polski becomes Polski, while a name that already starts with a capital is
                    // kept as it is.
                    if (it.isLowerCase()) it.titlecase(Locale(supportedLanguage.code)) else it.toString()
                }
            LanguageItem(
                name = languageName,
                selected = currentLanguage().code == supportedLanguage.code
            )
        }

        // Each option ends with its own divider inset by 10dp, unlike the full-width divider under
        // the top bar.
        Divider(
            modifier = Modifier.padding(horizontal = 10.dp),
            color = DividerColor,
            thickness = 1.dp,
        )
    }
}
