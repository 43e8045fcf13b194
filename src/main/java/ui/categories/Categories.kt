/*
 * Draws a scrollable row of category tabs, each a 50dp round icon above a bold label of up to two
 * lines. CategoryList takes the selected position from state.currentIndex() and builds one
 * CategoryItem per category inside TabRow. A tap launches state.awaitSelect(index) in a coroutine.
 * While composing, CategoryList reports the selected category through its callbacks. CategoryItem
 * paints the category gradient only on the selected tab, and blurs the icon of an age-gated
 * category until ageVerificationState is a DismissAction.
 */
package ui.categories

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.actions.DismissAction
import app.actions.UiAction
import app.blur.BlurredImage
import app.category2.CategoryDisplayableItem
import gradient.Gradient
import app.image.TitleText
import app.modifier.gradientBackground
import app.theme.AppFontFamily as appFontFamily
import app.theme.categoryTextColor
import f0.JobBody
import kotlinx.coroutines.launch
import ui.text.categoryLineBreak

@Composable
fun CategoryList(
    state: JobBody,
    ageVerificationState: UiAction,
    categories: List<CategoryDisplayableItem>,
    onCategorySelected: (Long) -> Unit,
    onSelectedAlcoholCategory: () -> Unit,
) {
    // The scope follows the lifetime of this composable, so a pending awaitSelect is cancelled
    // when the list leaves composition.
    val scope = rememberCoroutineScope()
    TabRow(
        selectedIndex = state.currentIndex(),
        tabCount = categories.size,
        tabs = {
            categories.forEachIndexed { index, item ->
                val selected = state.currentIndex() == index
                // These calls run during composition, so they fire again on every recomposition of
                // the tabs, not only when the selection changes; with currentIndex 2, the third
                // item's remoteId is reported each time.
                if (selected) onCategorySelected(item.remoteId)
                // A selected age-gated category triggers both callbacks, with remoteId reported
                // first.
                if (selected && item.verifyAge) onSelectedAlcoholCategory()
                CategoryItem(
                    selected = selected,
                    category = item,
                    ageVerificationState = ageVerificationState,
                    onClick = { scope.launch { state.awaitSelect(index) } }
                )
            }
        }
    )
}

@Composable
fun CategoryItem(
    selected: Boolean,
    category: CategoryDisplayableItem,
    ageVerificationState: UiAction,
    onClick: () -> Unit
) {
    // Unselected circles get Gradient.Empty, so only the current tab shows its category colour.
    val backgroundColor = if (selected) category.backgroundColor else Gradient.Empty
    Column(
        modifier = Modifier.clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box {
            // The size and the circle clip together make a 50dp round badge that the gradient and
            // the icon fill.
            val modifier = Modifier.size(50.dp)
            Row(
                modifier = modifier.clip(CircleShape).gradientBackground(backgroundColor, RectangleShape),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // An age-gated icon stays blurred for any UiAction other than DismissAction; icons
                // of other categories are never blurred.
                if (category.verifyAge) {
                    if(ageVerificationState is DismissAction) {
                        TitleText(category.iconPath, contentDescription = "", modifier = Modifier.fillMaxSize().padding(0.dp), contentScale = ContentScale.Crop)
                    } else {
                        BlurredImage.render(
                            modifier = Modifier.fillMaxSize().padding(0.dp),
                            imagePath = category.iconPath,
                            contentScale = ContentScale.Crop
                        )
                    }
                } else {
                    TitleText(category.iconPath, contentDescription = "", modifier = Modifier.fillMaxSize().padding(0.dp), contentScale = ContentScale.Crop)
                }
            }
        }
        Spacer(modifier = Modifier.height(4.dp))
        // The label box is 80dp wide and holds at most two lines. Other names wrap according to
        // categoryLineBreak, and anything past two lines is cut.
        Text(
            // Long category names get a fixed hyphenated break
            text = when (category.name) {
                "Antykoncepcja" -> "Antykon-\ncepcja"
                "Śniadaniowe" -> "Śniada-\nniowe"
                else -> category.name
            },
            modifier = Modifier.width(80.dp),
            color = MaterialTheme.colors.categoryTextColor,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = appFontFamily,
            textAlign = TextAlign.Center,
            maxLines = 2,
            style = TextStyle(lineBreak = categoryLineBreak),
        )
    }
}
