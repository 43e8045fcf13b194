/*
 * Renders a product details screen in Jetpack Compose. ProductDetailsPage starts collecting
 * age-verification failures, which navigate back, then shows a top bar and one of three things: a
 * spinner, an error text, or ProductDetailsList. ProductDetailsList builds a lazy column of
 * sections. Each section, with its trailing spacer, is added only when the product field behind it
 * has content. ProductDetailsContent lays out a product's image, headline, description and badges.
 * HtmlTableContent draws an HtmlTable as weighted text rows, and isLowercaseRow has the shape its
 * row predicate accepts.
 */
package app.productdetails

import android.text.Html
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.actions.DismissAction
import app.actions.UiAction
import app.base.BaseModel
import app.blur.BlurredImage
import app.cart.ui.ProductBadge
import app.cart.ui.ProductBadgeType
import app.search3.TopBar
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.valtalia.app.R
import androidx.compose.material.Text as AppText
import app.processing2.ProductDetail
import app.productdetails2.ProductDetailsState
import html.HtmlRow
import html.HtmlTable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import ui.AppFonts as Fonts
import ui.SearchDividerStyle

/**
 * Lays out the image on the left and a text column on the right, which takes the remaining width
 * through weight(1f). The opt-in is required because FlowRow is marked experimental.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ProductDetailsContent(
    product: ProductDetail,
    ageVerificationState: UiAction,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp, top = 26.dp, end = 26.dp, bottom = 8.dp
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // -------------------------
        // Image holder
        // -------------------------
        Column(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .background(
                    SearchDividerStyle.surfaceColor,
                    shape = RoundedCornerShape(10.dp)
                ),
            verticalArrangement = Arrangement.Center
        ) {
            // The image is blurred only when verifyAge is exactly true and the verification state
            // is not a DismissAction. A null or false verifyAge, or a dismissed state, shows the
            // plain AsyncImage instead.
            if (product.verifyAge == true && ageVerificationState !is DismissAction) {
                BlurredImage(
                    modifier = Modifier
                        .size(200.dp)
                        .padding(8.dp),
                    imageUrl = product.getFormattedImagePath(),
                    request = ImageRequest.Builder(LocalContext.current)
                        .placeholder(R.drawable.ic_placeholder)
                        .error(R.drawable.ic_placeholder)
                        .build(),
                    contentScale = ContentScale.Fit
                )
            } else {
                AsyncImage(
                    model = product.getFormattedImagePath(),
                    contentDescription = "ProductImage",
                    modifier = Modifier
                        .size(200.dp)
                        .padding(8.dp),
                    placeholder = painterResource(R.drawable.ic_placeholder),
                    error = painterResource(R.drawable.ic_placeholder),
                    contentScale = ContentScale.Fit
                )
            }
        }

        // -------------------------
        // Headline + Description
        // -------------------------
        Column(modifier = Modifier.weight(1f)) {

            // A null headline renders as empty text, so the description and badges keep their
            // place below it.
            Text(
                product.headline ?: "",
                color = SearchDividerStyle.textColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Fonts.fontFamily,
                maxLines = 2
            )

            if (product.description != null) {
                // Html.fromHtml parses the markup and toString keeps only the plain characters, so
                // tags never appear. The result is cut after four lines with an ellipsis.
                AppText(
                    modifier = Modifier.padding(top = 10.dp),
                    text = Html.fromHtml(product.description.orEmpty()).toString(),
                    color = SearchDividerStyle.descriptionColor,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.ExtraLight,
                    fontFamily = Fonts.fontFamily,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 4
                )
            }

            // -------------------------
            // Badges
            // -------------------------
            if (product.isPromo == true ||
                product.isBundle == true ||
                product.isHit == true ||
                product.isNew == true ||
                product.isCold == true
            ) {
                // Badges wrap onto new lines when the row is full. The 8dp spacers after each
                // badge set the horizontal gap, and spacedBy sets 10dp between wrapped lines.
                // Display order is promo, pack, new, hit, cold, whatever order the flags are
                // tested in above.
                FlowRow(
                    modifier = Modifier.padding(top = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    if (product.isPromo == true) {
                        // The promo badge is built with no text rather than any value from the
                        // product, so it shows the generic promo label.
                        ProductBadge(badgeType = ProductBadgeType.Promo())
                        Spacer(Modifier.size(8.dp))
                    }
                    if (product.isBundle == true) {
                        ProductBadge(badgeType = ProductBadgeType.Pack)
                        Spacer(Modifier.size(8.dp))
                    }
                    if (product.isNew == true) {
                        ProductBadge(badgeType = ProductBadgeType.New)
                        Spacer(Modifier.size(8.dp))
                    }
                    if (product.isHit == true) {
                        ProductBadge(badgeType = ProductBadgeType.Hit)
                        Spacer(Modifier.size(8.dp))
                    }
                    if (product.isCold == true) {
                        ProductBadge(badgeType = ProductBadgeType.Cold)
                        Spacer(Modifier.size(8.dp))
                    }
                }
            }
        }
    }
}


/**
 * Section order is fixed. The summary and its spacer always come first, and the packing disclaimer
 * always comes last. Other sections appear only when their data passes the check before them. The
 * value returned by the summary, information, storage, misc and nutrition item builders is invoked
 * with the item scope.
 */
@Composable
fun ProductDetailsList(
    product: ProductDetail,
    ageVerificationState: UiAction,
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        item { ProductSummaryItem(product, ageVerificationState)(this) }
        item(content = ProductDetailsItems.spacerItemA)

        // isNullOrBlank also skips text made only of whitespace, so an ingredients string like "
        // " adds no section.
        if (!product.ingredients.isNullOrBlank()) {
            item { IngredientsSection(product.ingredients.orEmpty()) }
            item(content = ProductDetailsItems.spacerItemB)
        }

        // Structured values or nutrition text each open this section. A non-blank nutrition string
        // also adds NutritionSectionItem near the end of the list, so that text leads to two
        // items.
        if (product.nutritionalValues != null || !product.nutrition.isNullOrBlank()) {
            item { NutritionSection(product) }
            item(content = ProductDetailsItems.spacerItemD)
        }

        if (product.calculatedNutritionalValues != null) {
            item { CalculatedNutritionSection(product) }
            item(content = ProductDetailsItems.spacerItemE)
        }

        // Allergens are tested only against null, so any non-null value adds the section.
        if (product.allergens != null) {
            item { AllergensSection(product) }
            item(content = ProductDetailsItems.spacerItemF)
        }

        if (!product.dietary.isNullOrBlank()) {
            item { DietarySection(product.dietary.orEmpty()) }
            item(content = ProductDetailsItems.spacerItemG)
        }

        // Each map entry becomes a header item plus a spacer, in the map's iteration order. The
        // items get no keys, so they are identified by position.
        if (!product.infoSectionsMap.isNullOrEmpty()) {
            product.infoSectionsMap?.forEach { (header, info) ->
                item { SectionHeaderItem(header, info) }
                item(content = ProductDetailsItems.spacerItemH)
            }
        }

        if (!product.information.isNullOrBlank()) {
            item { InformationSectionItem(product.information.orEmpty())(this) }
            item(content = ProductDetailsItems.spacerItemI)
        }

        if (!product.storage.isNullOrBlank()) {
            item { StorageSectionItem(product.storage.orEmpty())(this) }
            item(content = ProductDetailsItems.spacerItemJ)
        }

        if (!product.misc.isNullOrBlank()) {
            item { MiscSectionItem(product.misc.orEmpty())(this) }
            item(content = ProductDetailsItems.spacerItemK)
        }

        if (!product.nutrition.isNullOrBlank()) {
            item { NutritionSectionItem(product.nutrition.orEmpty())(this) }
        }

        // Added even when every optional section was skipped, so the list always ends with the
        // disclaimer.
        item(content = ProductDetailsItems.packingDisclaimerItem)
    }
}


/**
 * Wires the screen to navigation. Both the back button and an age-verification failure send
 * BaseModel.Back through navigationClicks.
 */
@Composable
fun ProductDetailsPage(
    state: ProductDetailsState,
    onAgeVerificationFailed: Flow<Any>,
    navigationClicks: (BaseModel) -> Unit,
) {
    // The constant key starts the collection once, when the page enters composition, and
    // recomposition does not restart it. Every emitted value, whatever its content, triggers a
    // back navigation.
    LaunchedEffect("AgeVerificationFailed") {
        onAgeVerificationFailed.collectLatest {
            navigationClicks(
                BaseModel.Back
            )
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        TopBar(
            title = stringResource(R.string.product_details_toolbar_title),
            onBackClick = { navigationClicks(BaseModel.Back) },
        )

        // Priority is loading first, then exceptionText, then product. If neither an error nor a
        // product is present, only the top bar is shown.
        if (state.isLoading) {
            CircularProgressIndicator(modifier = Modifier
                .size(100.dp)
                .align(Alignment.CenterHorizontally))
        } else {
            // let returns the Unit from Text, which is non-null, so the product branch after ?:
            // runs only when exceptionText is null.
            state.exceptionText?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 30.dp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h6
                )
            } ?: state.product?.let {
                ProductDetailsList(
                    product = it,
                    ageVerificationState = state.ageVerificationState
                )
            }
        }
    }
}

/**
 * Callers can recolour the first column, the other columns, and rows chosen by
 * specialRowPredicate. Header and other non-body rows are drawn bold.
 */
@Composable
fun HtmlTableContent(
    htmlTable: HtmlTable,
    firstColumnColor: Color = SearchDividerStyle.textColor,
    otherColumnsColor: Color = SearchDividerStyle.primaryColor,
    specialRowColor: Color = SearchDividerStyle.primaryColor,
    specialRowPredicate: ((HtmlRow) -> Boolean)? = null,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
    ) {
        for (row in htmlTable.htmlRows) {
            // Without a predicate no row counts as special.
            val isSpecialRow = specialRowPredicate?.invoke(row) ?: false

            Row(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // Example: with 4 columns the first gets weight 3 and each other gets 3/3 = 1, so
                // the first takes half the width. With 2 columns both get 3. With 1 column only
                // index 0 exists, so the division is never evaluated.
                val totalColumns = row.columns.size
                row.columns.forEachIndexed { columnIndex, cell ->
                    // The first column takes as much room as all other columns together
                    val weight = when (columnIndex) {
                        0 -> 3f
                        else -> 3f / (totalColumns - 1)
                    }

                    // A special row's colour overrides both column colours, the first column
                    // included.
                    val cellColor = when {
                        isSpecialRow -> specialRowColor
                        columnIndex == 0 -> firstColumnColor
                        else -> otherColumnsColor
                    }

                    Text(
                        text = cell.value,
                        modifier = Modifier
                            .weight(weight),
                        color = cellColor,
                        fontSize = 12.sp,
                        fontWeight = if (row is HtmlRow.BodyRow) FontWeight.Normal else FontWeight.Bold,
                        fontFamily = Fonts.fontFamily,
                        textAlign = if (columnIndex == 0) TextAlign.Start else TextAlign.End,
                    )
                }
            }
            // Body rows end with a divider line. Other rows get a spacer that has no content size,
            // so its height is its padding alone: 4dp, or 8dp for a special row.
            if (row is HtmlRow.BodyRow) {
                Divider(
                    modifier = Modifier.padding(vertical = 6.dp),
                    color = SearchDividerStyle.textColor
                )
            } else {
                Spacer(
                    modifier = Modifier.padding(
                        top = 2.dp,
                        bottom = if (isSpecialRow) 6.dp else 2.dp
                    )
                )
            }
        }
    }
}

/**
 * Returns true when the last column, trimmed, starts with a lowercase letter or '-'. Example: "- 2
 * g" and "of which sugars" give true, "Fat" gives false. A missing or blank last column gives
 * false. isNotBlank guarantees the trimmed text is non-empty, so indexing [0] has a character to
 * read.
 */
fun isLowercaseRow(row: HtmlRow): Boolean {
    val lastColumn = row.columns.lastOrNull()
    return lastColumn?.value?.isNotBlank() == true &&
            (lastColumn.value.trim()[0].isLowerCase() || lastColumn.value.trim()[0] == '-')
}
