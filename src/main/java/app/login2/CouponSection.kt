package app.login2

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.basket7.SectionContainer
import com.valtalia.app.R
import ui.SectionTitleGrey
import ui.textColor

/** The coupons section as a guest sees it: its title and that coupons come with an account. */
@Composable
fun CouponSection() {
    SectionContainer {
        Text(stringResource(R.string.cart_coupons_and_discounts), color = textColor, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Text(stringResource(R.string.cart_coupons_guest_hint), color = SectionTitleGrey, fontSize = 13.sp)
    }
}
