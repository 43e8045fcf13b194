/*
 * Draws two overlays for the corners of the product image: a favourite toggle at the top end and
 * an age-restriction badge at the bottom start. Both are BoxScope extensions, so they can only be
 * placed inside a Box, where align pins them. That shape fits the BoxScope overlay lambdas
 * ProductImageSlot takes. Neither keeps state: the icon and the badge are read from the arguments
 * on each composition.
 */
package product.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.product.ProductEvent
import app.product.ProductState
import app.theme.ProductScreenColors
import com.valtalia.app.R

/**
 * The product image's action corner: the favourite toggle, filled while the product is a favourite;
 * a tap sends ProductEvent.CancelEvent, which the view model answers with ToggleFavouriteAction.
 */
@Composable
internal fun BoxScope.ProductImageActions(
    uiState: ProductState,
    showRestriction: Boolean,
    onItemClick: (ProductEvent) -> Unit,
    isMenuExpanded: MutableState<Boolean>,
    isDialogVisible: MutableState<Boolean>,
    isAddingToCart: MutableState<Boolean>,
) {
    // The click sends the same event whatever the favourite state, and the icon below only mirrors
    // uiState.isFav, so it flips only after the caller supplies a new state.
    IconButton(
        onClick = { onItemClick(ProductEvent.CancelEvent) },
        modifier = Modifier.align(Alignment.TopEnd).padding(8.dp),
    ) {
        // The tint is the same in both states, so only the filled or outlined shape shows whether
        // the product is a favourite.
        Icon(
            imageVector = if (uiState.isFav) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
            contentDescription = stringResource(R.string.product_favourite),
            tint = ProductScreenColors.FrequentBuyTextColor,
        )
    }
}

/** The product image's label corner: an age-restricted product not yet verified is marked as such. */
@Composable
internal fun BoxScope.ProductImageLabels(uiState: ProductState, showRestriction: Boolean) {
    // With showRestriction false nothing is drawn at all.
    if (showRestriction) {
        // The first padding moves the badge in from the image corner before the background is
        // drawn, and the second pads the text inside the rounded background; swapping them would
        // change the coloured area.
        Text(
            text = stringResource(R.string.product_age_restricted),
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(20.dp)
                .background(ProductScreenColors.FrequentBuyTextColor, RoundedCornerShape(4.dp))
                .padding(horizontal = 6.dp, vertical = 2.dp),
            color = Color.White,
            fontSize = 12.sp,
        )
    }
}
