/*
 * Adds the address-search result rows to a lazy list, choosing a layout from the query and how
 * many place suggestions came back. An empty query adds nothing. More than two results are
 * interleaved with an "address not found" row after the second. One or two results are followed by
 * that row. With no results, a highlighted "nothing matched" message is shown first, but only for
 * queries longer than two characters. Result taps clear focus and send a suggestion event, while
 * the "not found" row sends a search toggle.
 */
package app.address

import address.picker.AddressEvent
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.places.PlaceSuggestion
import com.valtalia.app.R
import ui.AppFonts as AppFont
import ui.SearchDividerStyle

@Composable
fun LazyListScope.SearchResults(
    query: String,
    placeResults: List<PlaceSuggestion>,
    focusManager: androidx.compose.ui.focus.FocusManager,
    events: (AddressEvent) -> Unit
) {
    // Returns before emitting any item, so a blank query leaves no rows in the list.
    if (query.isEmpty()) {
        return
    }

    // Read here because CompositionLocals can only be read during composition, and the click
    // lambdas below run later, outside it.
    val context = LocalContext.current
    // This limit splits the result-count branches and is also reused as the minimum query length
    // for showing the no-match message.
    val maxCountWithoutSecondDisplay = 2
    // This is -1 for an empty list, but it is only read in the branch with three or more results.
    val lastIndex = placeResults.size - 1

    // With four results the rows are r0 (selected), r1 (not), not-found, r2 (selected), r3 (not,
    // last). With three results, r2 is last and so is not selected.
    if (placeResults.size > maxCountWithoutSecondDisplay) {
        placeResults.forEachIndexed { index, place ->
            item {
                PlaceItem(
                    place = place,
                    selected = (index != 1 && index != lastIndex),
                    onClick = {
                        focusManager.clearFocus(false)
                        events(AddressEvent.PlaceSuggestionClicked(context, place))
                    }
                )
            }
            // The "address not found" entry goes right after the second result
            if (index == 1) {
                item {
                    showAddressNotFound(onClick = {
                        events(AddressEvent.SearchToggled)
                    })
                }
            }
        }
    } else if (placeResults.size in 1..maxCountWithoutSecondDisplay) {
        // Every row is marked selected here, unlike the longer-list branch.
        placeResults.forEach { place ->
            item {
                PlaceItem(
                    place = place,
                    selected = true,
                    onClick = {
                        focusManager.clearFocus(false)
                        events(AddressEvent.PlaceSuggestionClicked(context, place))
                    }
                )
            }
        }
        item {
            showAddressNotFound(onClick = { events(AddressEvent.SearchToggled) })
        }
    } else if (query.length > maxCountWithoutSecondDisplay) {
        // No results: tell the user nothing matched, with the query highlighted
        item {
            val text = query.let {
                stringResource(id = R.string.search_cant_find_result_text, it)
            }

            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 24.dp),
                text = buildAnnotatedString {
                    append(text)
                    // Finds the first occurrence of the query in the formatted text and semibolds
                    // that span. For example, a query of length 4 found at 20 styles characters 20
                    // to 24.
                    val startIndex = text.indexOf(query)
                    val endIndex = startIndex + query.length
                    addStyle(
                        style = SpanStyle(fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold),
                        start = startIndex,
                        end = endIndex
                    )
                },
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontFamily = AppFont.fontFamily,
                    fontWeight = androidx.compose.ui.text.font.FontWeight.Normal,
                    fontSize = 14.sp,
                    lineHeight = 21.sp,
                    color = SearchDividerStyle.primaryText,
                ),
            )
        }
        item {
            showAddressNotFound(onClick = { events(AddressEvent.SearchToggled) })
        }
    } else {
        // Reached with no results and a one- or two-character query, so only the "not found" row
        // appears.
        item {
            showAddressNotFound(onClick = { events(AddressEvent.SearchToggled) })
        }
    }
}
