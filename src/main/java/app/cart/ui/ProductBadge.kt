/*
 * Draws one product badge as a rounded pill whose icon, background, label and text colour all
 * follow from the given ProductBadgeType. Four parallel when-expressions map the type to each
 * attribute. The three without an else must cover every subclass of the sealed type, so a new
 * subclass will not compile until they are extended. The icon mapping instead falls back to
 * showing no icon.
 */
package app.cart.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.valtalia.app.R
import app.theme.AppFontFamily

@Composable
fun ProductBadge(badgeType: ProductBadgeType, iconSize: Float = 13F) {
    // Only Cold, Hit and ZeroWaste have an icon; New, Pack and Promo render as text only.
    val icon = when(badgeType) {
        ProductBadgeType.Cold -> R.drawable.ic_snowflake
        ProductBadgeType.Hit -> R.drawable.ic_hit
        ProductBadgeType.ZeroWaste -> R.drawable.ic_zero_waste
        else -> null
    }
    // Promo is matched with is because it is a data class with many possible instances. The other
    // types are singletons matched by equality.
    val bgColor = when(badgeType) {
        is ProductBadgeType.Promo -> Color(0xFFE51D20)
        ProductBadgeType.Cold -> Color(0xFFE6EBF9)
        ProductBadgeType.New -> Color(0xFFF4EBFF)
        ProductBadgeType.Hit -> Color(0xFFFDEFE4)
        ProductBadgeType.Pack -> Color(0xFFF4EBFF)
        ProductBadgeType.ZeroWaste -> Color(0xFFE3FAEC)
    }
    Row(
        modifier = Modifier
            .background(bgColor, RoundedCornerShape(6.dp)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Without an icon the Row begins with the text, whose own 8dp horizontal padding keeps it
        // off the pill edge. With an icon, there is 8dp before the icon and another 8dp between
        // the icon and the text.
        icon?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 8.dp, top = 5.dp, bottom = 5.dp)
                    .size(iconSize.dp),
                contentScale = ContentScale.Crop
            )
        }
        // A Promo with an empty promoText, which is also its default, shows the generic promo
        // string instead. Any non-empty text is shown as given.
        val txt = when (badgeType) {
            is ProductBadgeType.Promo -> badgeType.promoText.ifEmpty { stringResource(R.string.product_promo) }
            ProductBadgeType.Cold -> stringResource(R.string.product_cold)
            ProductBadgeType.New -> stringResource(R.string.product_new)
            ProductBadgeType.Hit -> stringResource(R.string.product_hit)
            ProductBadgeType.Pack -> stringResource(R.string.all_valtalia_pack)
            ProductBadgeType.ZeroWaste -> stringResource(R.string.product_zero_waste)
        }
        val textColor = when(badgeType) {
            is ProductBadgeType.Promo -> Color(0xFFFFFFFF)
            ProductBadgeType.Cold -> Color(0xFF6C88D2)
            ProductBadgeType.New -> Color(0xFF604C95)
            ProductBadgeType.Hit -> Color(0xFFE75F13)
            ProductBadgeType.Pack -> Color(0xFF633A83)
            ProductBadgeType.ZeroWaste -> Color(0xFF099E7A)
        }
        // padding(8.dp, 5.dp) means 8dp horizontal and 5dp vertical. This matches the icon's 5dp
        // top and bottom inset, so the pill height is the taller of the 13dp default icon or the
        // text line, plus 10dp.
        Text(
            text = txt,
            modifier = Modifier
                .padding(8.dp, 5.dp),
            color = textColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFontFamily,
            textAlign = TextAlign.Center
        )
    }
}
