/*
 * Renders the checkout tip picker in Jetpack Compose: a courier picture with a caption, a row of
 * four equal-width tip buttons, and a checkbox for saving the tip choice. tipList pads the
 * incoming tips to four slots and hands each slot to tipItem, which draws one rounded, weighted
 * button. Every user action leaves through the single tipsEvents callback as a TipSource value.
 * Neither composable keeps state, so the selection and the checkbox show only what the caller
 * passes in.
 */
package app.checkout.delivery

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.core.PriceFormatter
import app.model.DefaultSubscription
import app.model.TipBase
import app.model.TipItem
import app.model.TipSize
import app.model.TipSource
import com.valtalia.app.R
import ui.AppFonts as AppTypography
import ui.SearchDividerStyle

@Composable
fun RowScope.tipItem(tipSize: TipSize, text: String, isEnabled: Boolean,isSelected:Boolean, onClick: () -> Unit) {
    // Any TipSize other than the four listed gives null, so that button shows text only, with no
    // icon and no gap before it.
    val pic = when(tipSize) {
        TipSize.TIP_SMALL -> painterResource(id = R.drawable.ic_tip_small)
        TipSize.TIP_MEDIUM -> painterResource(id = R.drawable.ic_tip_medium)
        TipSize.TIP_BIG -> painterResource(id = R.drawable.ic_tip_big)
        TipSize.TIP_OTHER -> painterResource(id = R.drawable.ic_tip_other)
        else -> null
    }

    // The clip comes before the background, so the fill gets the rounded corners. The weight needs
    // the RowScope receiver, and it gives each button an equal share of the row. When isEnabled is
    // false, clickable ignores taps.
    Box(
        modifier = Modifier
            .padding(horizontal = 4.dp)
            .clip(RoundedCornerShape(8.dp))
            .height(46.dp)
            .background(if (isSelected) SearchDividerStyle.accent else SearchDividerStyle.tipBackground)
            .clickable(isEnabled, onClick = onClick)
            .weight(1f),
        contentAlignment = Alignment.Center

    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (pic != null) {
                Image(
                    painter = pic, contentDescription = ""
                )
                Spacer(modifier = Modifier.width(8.dp))
            }
            // With no wrapping and one line, a long label is cut off rather than growing the
            // button past 46dp.
            Text(
                text = text, color = if(isSelected) Color.White else SearchDividerStyle.textDefault, softWrap = false, maxLines = 1,
                style = TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppTypography.font,
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp
                )
            )
        }
    }
}

@Composable
fun tipList(tips: List<TipItem>, tipsEvents: (TipSource) -> Unit, isEnabled: Boolean, saveTipChoice: Boolean) {
    // The element type is nullable because slots that are padded and empty are stored as null.
    val tipItemList = mutableListOf<TipBase?>()
    tipItemList.addAll(tips)

    // Fill up to four slots: the first added slot is the "other amount" button, the rest stay empty
    if (tips.size < 4) {
        // With two tips, repeat runs for indices 0 and 1, so the list becomes [tip, tip, Other,
        // null]. With four or more tips nothing is added, so no Other button appears, and every
        // tip past four still lands in the same row.
        repeat(4 - tips.size) { repeated ->
            tipItemList.add(if (repeated == 0) DefaultSubscription.instance else null)
        }
    }

    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp)) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(id = R.drawable.img_courier), contentDescription = "",
                modifier = Modifier
                    .size(64.dp)
                    .clip(RoundedCornerShape(12.dp))
            )
            Spacer(modifier = Modifier.width(16.dp))
            Text(
                text = stringResource(R.string.checkout_tip_picture_description),
                fontFamily = AppTypography.font,
                fontWeight = FontWeight.Medium,
                fontSize = 14.sp
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            tipItemList.forEach { tipItem ->
                val tipItemUi = tipItem
                when (tipItemUi) {
                    // This branch matches by equality with the singleton that was added during
                    // padding.
                    DefaultSubscription.instance -> {
                        // The Other button is always drawn unselected, because false is passed for
                        // isSelected.
                        tipItem(tipSize = TipSize.TIP_OTHER, text = stringResource(R.string.all_other_btn), isEnabled, false) {
                            tipsEvents(app.model.TipSource.Other)
                        }
                    }
                    is TipItem -> {
                        // The label is the value turned into a price, formatted, trimmed and put
                        // into the currency string. The click event carries the raw value, not the
                        // formatted text.
                        tipItem(tipSize = tipItemUi.tipIconType, text = stringResource(R.string.all_pln_currency, PriceFormatter.formatPrice(PriceFormatter.toPriceValue(tipItemUi.value)).trim()), isEnabled, tipItemUi.isSelected) {
                            tipsEvents(TipSource.PlnTipClick(tipItemUi.value))
                        }
                    }
                    else -> {
                        // An empty slot takes the same weight as a button, so the buttons that
                        // remain keep the width they would have in a full row of four.
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(20.dp))
        Row(modifier = Modifier
            .fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The checked state comes only from saveTipChoice. A tap sends SaveChoiceToggle with
            // the new value, and the box changes only when the caller passes back an updated
            // saveTipChoice.
            Checkbox(
                checked = saveTipChoice,
                onCheckedChange = { tipsEvents(app.model.TipSource.SaveChoiceToggle(it)) },
                modifier = Modifier.size(30.dp),
                colors = CheckboxDefaults.colors(
                    checkedColor = SearchDividerStyle.accent,
                    uncheckedColor = SearchDividerStyle.checkboxBorder
                )
            )
            Spacer(modifier = Modifier.width(12.dp))
            Text(text = stringResource(R.string.cart_tip_save_choice),
                fontFamily = AppTypography.font,
                fontWeight = FontWeight.Medium,
                fontSize = 12.sp)
        }
    }
}
