/*
 * Renders a searchable country picker. CountryPickerList keeps the search text, pins the country
 * equal to selectedCode above a divider, and lists the other countries whose resolved names
 * contain that text. Each entry is drawn by CountryRow, which gets the flag image and display name
 * from resolveFlag and highlights the area code in bold. Tapping any row, pinned or listed, passes
 * its country to onItemSelected, and the search bar's return icon calls onBackClick.
 */
package app.countrypicker

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.search3.SearchBar
import flags.resolveFlag
import phone.CountryPhoneCode
import ui.AppFonts
import ui.SearchDividerStyle

@Composable
fun CountryRow(
    country: CountryPhoneCode,
    onClick: () -> Unit
) {

    // The context is passed to resolveFlag, whose result supplies the flag's drawable resource as
    // first and the country's display name as second.
    val context = LocalContext.current

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                onClick = onClick
            )
            .padding(
                horizontal = 19.dp,
                vertical = 10.dp
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The flag is cropped to fill a 32dp circle, and the shadow clips to the same circle
        // shape, so the image and its shadow share one outline.
        Image(
            painter = painterResource(resolveFlag(country, context).first),
            contentDescription = "Country flag",
            modifier = Modifier
                .size(32.dp)
                .shadow(
                    elevation = 2.dp,
                    shape = CircleShape,
                    clip = true,
                    ambientColor = SearchDividerStyle.FlagShadowColor,
                    spotColor = SearchDividerStyle.FlagShadowColor
                )
                .clip(CircleShape),
            contentScale = ContentScale.Crop
        )

        Spacer(modifier = Modifier.width(10.dp))

        // The label is the name, a space, then the area code in parentheses. For a name Chile with
        // area code 56 the text is "Chile (56)", so start is 6 and end is 10, and only "(56)" is
        // styled. indexOf styles the first match.
        val areaPart = "(${country.areaCode})"
        val text = "${resolveFlag(country, context).second} $areaPart"
        val start = text.indexOf(areaPart)
        val end = start + areaPart.length

        // The bold span replaces the semi-bold base weight only within start until end. The weight
        // with fill false lets a long label wrap inside the remaining row width without stretching
        // the text.
        Text(
            buildAnnotatedString {
                append(text)
                addStyle(
                    style = SpanStyle(
                        color = SearchDividerStyle.HighlightColor,
                        fontWeight = FontWeight.Bold
                    ),
                    start = start,
                    end = end
                )
            },
            modifier = Modifier.weight(1f, fill = false),
            style = TextStyle(
                color = SearchDividerStyle.TextColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFonts.Primary,
                textAlign = TextAlign.Start
            )
        )
    }
}

@Composable
fun CountryPickerList(
    selectedCode: CountryPhoneCode,
    countries: List<CountryPhoneCode>,
    onItemSelected: (CountryPhoneCode) -> Unit,
    onBackClick: () -> Unit
) {
    // The search text is kept in this screen; the clear button resets it to an empty value, and
    // the scrolling list below is narrowed to country names containing it.
    var couponCode by remember { mutableStateOf(TextFieldValue()) }
    val context = LocalContext.current
    // The column takes 90 percent of the available height.
    Column(
        modifier = Modifier.fillMaxWidth().fillMaxHeight(0.9f).padding(top = 25.dp, bottom = 19.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Typing writes straight into the search text, and the bar's button resets it to
            // empty.
            SearchBar(
                textFieldValue = couponCode,
                onValueChange = { couponCode = it },
                onButtonClick = { couponCode = TextFieldValue() },
                onGoBack = onBackClick,
                showReturnIcon = true
            )
        }
        // The selected country is matched by equality within countries. If selectedCode is not in
        // the list, no pinned row or divider is shown.
        val selected = countries.firstOrNull { it == selectedCode }

        // The pinned row sits outside the LazyColumn, so it does not scroll with the list, and the
        // search text never filters it out.
        if (selected != null) {
            CountryRow(
                country = selected,
                onClick = { onItemSelected(selected) }
            )

            Divider(
                modifier = Modifier
                    .padding(
                        horizontal = 19.dp
                    ),
                color = SearchDividerStyle.DividerColor,
                thickness = 1.dp
            )
        }

        // The selected country is dropped so it is not listed twice. The rest are kept when their
        // resolved name contains the search text, ignoring case. An empty search matches every
        // name, and the filter runs again on each recomposition, including every keystroke.
        val filteredList = countries.filter { it != selected }
            .filter { resolveFlag(it, context).second.contains(couponCode.text, ignoreCase = true) }

        // Rows are composed lazily as they scroll into view. Each click passes that row's own
        // country to onItemSelected.
        LazyColumn {
            items(
                items = filteredList,
                itemContent = { country ->
                    CountryRow(
                        country = country,
                        onClick = { onItemSelected(country) }
                    )
                }
            )
        }
    }
}
