/*
 * Composable content for an empty basket: a centred column with an icon, a title and one button
 * whose click passes NavigationRoute.NavigateToCart to the navController callback. It is an
 * extension on ColumnScope, so it can only be called inside a Column, whose leftover height it
 * fills.
 */
package app.basket7

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valtalia.app.R
import app.ui.buttons.ActionButton
import app.base.BaseModel
import app.navigation.NavigationRoute
import theme.AppColors
import ui.AppFonts as AppTypography

/**
 * navController is a plain callback taking a BaseModel, not a navigation controller; the caller
 * decides what a route does.
 */
@Composable
fun ColumnScope.EmptyCartContent(
    navController: (BaseModel) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f, fill = true)
            .background(AppColors.cartBackground)
            .padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // A null contentDescription marks the icon as decorative for accessibility services.
        Image(
            painter = painterResource(id = R.drawable.ic_empty_basket),
            contentDescription = null,
            modifier = Modifier.size(72.dp)
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = stringResource(R.string.cart_empty_title),
            color = AppColors.textPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppTypography.fontFamily,
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The click sends NavigateToCart regardless of basket state; any navigation happens in the
        // caller's callback.
        ActionButton(
            text = stringResource(R.string.cart_start_shopping_btn),
            isLoading = false,
            onClick = {
                navController.invoke(NavigationRoute.NavigateToCart)
            }
        )

    }
}
