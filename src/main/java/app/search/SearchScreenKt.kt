/*
 * Renders search chip sections: a labeled header, then a wrapping row of chips. Each chip is
 * styled by its ItemType and, when tapped, sends UpdateSearchQuery with the chip's title as the
 * query. SearchSection takes a list of SearchChipItemData and hands each entry to SearchItemRow.
 * SearchItemRow picks the colors and font weight, draws an optional history icon and dispatches
 * the event.
 */
package app.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.search2.SearchAction
import app.search2.SearchType
import app.ui.payments.LabeledSurface
import app.theme.AppFontFamily as appFontFamily
import com.valtalia.app.R

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SearchSection(
    headerTitle: String,
    items: List<SearchChipItemData>,
    events: (SearchAction) -> Unit
) {
    LabeledSurface(
        headerTitle,
        Modifier
            .padding(horizontal = 2.dp)
    )
    Spacer(Modifier.height(2.dp))
    // FlowRow wraps chips onto new lines when a row is full, with 14 dp between chips and 12 dp
    // between lines. Chips keep the order of items.
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 10.dp, end = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp, Alignment.Start),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.Top),
    ) {
        items.forEach { items ->
            SearchItemRow(items, events)
        }
    }
    Spacer(Modifier.height(20.dp))
}

@Composable
fun SearchItemRow(
    data: SearchChipItemData,
    events: (SearchAction) -> Unit
) {
    // These are vals assigned once in each branch of the when over every ItemType, so adding an
    // ItemType without a branch leaves them unassigned and fails to compile.
    val textColor: Color
    val fontWeight: FontWeight
    val backgroundColor: Color
    when (data.type) {
        // HISTORY and RECOMMENDATION share one light-weight style on white. FEATURED and PROMOTION
        // each use semibold text on their own background color.
        ItemType.HISTORY -> {
            textColor = Color(0xFF707070)
            fontWeight = FontWeight.Light
            backgroundColor = Color.White
        }
        ItemType.FEATURED -> {
            textColor = Color(0xFF6B62A5)
            fontWeight = FontWeight.SemiBold
            backgroundColor = Color(0xFFF4EBFF)
        }
        ItemType.PROMOTION -> {
            textColor = Color(0xFFE51D20)
            fontWeight = FontWeight.SemiBold
            backgroundColor = Color(0xFFF9E7E7)
        }
        ItemType.RECOMMENDATION -> {
            textColor = Color(0xFF707070)
            fontWeight = FontWeight.Light
            backgroundColor = Color.White
        }
    }

    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(6.dp))
            .background(backgroundColor)
            .clickable {
                // Tapping sends UpdateSearchQuery with the chip title as the text and the cursor
                // at its end. For example, the title "milk" gives selection TextRange(4, 4).
                events(
                    SearchAction.UpdateSearchQuery(
                        query = TextFieldValue(
                            text = data.title,
                            selection = TextRange(data.title.length, data.title.length)
                        ),
                        type = when (data.type) {
                            // HISTORY and RECOMMENDATION chips search by their own title text.
                            // FEATURED maps to PopularSearchType and PROMOTION to
                            // SuggestionSearchType.
                            ItemType.HISTORY -> SearchType.TextSearchType(data.title)
                            ItemType.FEATURED -> SearchType.PopularSearchType
                            ItemType.PROMOTION -> SearchType.SuggestionSearchType
                            ItemType.RECOMMENDATION -> SearchType.TextSearchType(data.title)
                        }
                    )
                )
            }
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // This 8 dp leading spacer and the text's 8 dp end padding give the chip equal side
            // insets.
            Spacer(Modifier.width(8.dp))
            // Only history chips show the clock icon, followed by a 5 dp gap before the title.
            if (data.type == ItemType.HISTORY) {
                Icon(
                    painter = painterResource(R.drawable.ic_history_clock),
                    contentDescription = "",
                    modifier = Modifier.size(15.dp),
                    tint = Color(0xFF707070)
                )
                Spacer(Modifier.width(5.dp))
            }
            Text(
                text = data.title,
                color = textColor,
                fontSize = 14.sp,
                fontWeight = fontWeight,
                fontFamily = appFontFamily,
                modifier = Modifier.padding(top = 5.dp, end = 8.dp, bottom = 5.dp)
            )
        }
    }
}
