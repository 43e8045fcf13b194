/*
 * Draws a header followed by a horizontally scrolling row of special-category cards, sized so
 * about three fit across the screen. CategoriesSection checks for an empty list first, then draws
 * SectionHeader, works out one card width from the screen width, and places one CategoryCard for
 * each category. The parent's onClick gets the category code and a flag for showing the modal.
 * That flag is true only when the category has verifyAge set and the age-verification state is not
 * reset. CategoryCard leaves the card body to CategoryRowContent2.
 */
package app.categories

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.actions.UiAction
import app.actions.isReset
import app.category2.SpecialCategoryDisplayableItem
import com.valtalia.app.R
import ui.SearchDividerStyle
import app.theme.AppFontFamily as appFontFamily

@Composable
fun CategoriesSection(
    categories: List<SpecialCategoryDisplayableItem>,
    ageVerificationState: UiAction,
    showViewAll: Boolean,
    onViewAllClick: () -> Unit,
    onClick: (displayModal: Boolean, code: String) -> Unit,
) {
    // An empty list draws nothing at all, header included.
    if (categories.isEmpty()) {
        return
    }
    SectionHeader(
        modifier = Modifier.padding(16.dp),
        text = stringResource(R.string.home_special_categories),
        showViewAll = showViewAll,
        onViewAllClick = onViewAllClick,
    )
    val configuration = LocalConfiguration.current
    // screenWidthDp is already in dp, so the arithmetic below works in dp and converts the result
    // with .dp.
    val screenWidth = configuration.screenWidthDp.toFloat()
    // Three cards share the screen width left after the row padding and the gaps between cards.
    val cardWidth =
        remember {
            // Example: on a 360 dp screen the card width is (360 - 28 - 26 - 18) / 3 = 288 / 3 =
            // 96 dp. remember has no key, so this value is computed once and kept while this call
            // stays in the composition.
            val padding = 28f
            val spacing = 26f
            val extraSpacing = 18f
            ((screenWidth - padding - spacing - extraSpacing) / 3f).dp
        }
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 14.dp, vertical = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(13.dp),
    ) {
        // Items are indexed by position with no key, and EmptyItemSelector returns null for every
        // index, so all cards share one content type.
        items(categories.size, contentType = EmptyItemSelector) { index ->
            val category = categories[index]
            CategoryCard(
                category = category,
                ageVerificationState = ageVerificationState,
                cardWidth = cardWidth,
                onClick = {
                    onClick(
                        category.verifyAge && !ageVerificationState.isReset(),
                        category.code,
                    )
                },
            )
        }
    }
}

/**
 * The title takes all leftover width through weight(1f), which pushes the optional view-all link
 * to the end of the row.
 */
@Composable
fun SectionHeader(
    modifier: Modifier = Modifier,
    text: String,
    showViewAll: Boolean,
    onViewAllClick: () -> Unit,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = SearchDividerStyle.primaryText,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = appFontFamily,
        )
        if (showViewAll) {
            // The interaction source exists only while showViewAll is true, and remember keeps it
            // across recompositions so the ripple state is not lost.
            val interactionSource = remember { MutableInteractionSource() }
            Row(
                modifier =
                    Modifier
                        .clickable(
                            interactionSource = interactionSource,
                            indication = ripple(bounded = true, radius = 48.dp),
                            onClick = { onViewAllClick() },
                        ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.all_view_all),
                    modifier = Modifier,
                    color = SearchDividerStyle.accent,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = appFontFamily,
                )
                Spacer(modifier = Modifier.width(4.dp))
                Icon(
                    painter = painterResource(R.drawable.ic_right_arrow),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = SearchDividerStyle.accent,
                )
            }
        }
    }
}

/**
 * size(cardWidth) sets both width and height, so every card is a square with cardWidth sides. The
 * click is forwarded unchanged, and ageVerificationState is used only by the body content.
 */
@Composable
fun CategoryCard(
    category: SpecialCategoryDisplayableItem,
    ageVerificationState: UiAction,
    cardWidth: Dp,
    onClick: () -> Unit,
) {
    val cardShape = RoundedCornerShape(10.dp)
    Card(
        modifier =
            Modifier
                .size(cardWidth)
                .clickable { onClick() },
        shape = cardShape,
    ) {
        // The trailing () calls the value that CategoryRowContent2 returns, inside the Card's
        // content lambda.
        CategoryRowContent2(category, ageVerificationState)()
    }
}
