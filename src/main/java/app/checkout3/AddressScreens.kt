/*
 * Builds the address picker: a centred title, a lazy list of addresses sorted by id ending with an
 * add-address row, and a confirm button pinned to the bottom. The chosen id lives in local Compose
 * state seeded from the selectedId parameter. Each row receives that state through
 * AddressItemLambda, and confirm passes its current value to onSaveClicked. onAddClick is only
 * forwarded to the add row.
 */
package app.checkout3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valtalia.app.R
import app.ui.buttons.ActionButton
import delivery.address.Address2
import app.theme.AppFontFamily
import theme.PrimaryColor

@Composable
fun AddressListContent(
    selectedId: Long,
    addresses: List<Address2>,
    onSaveClicked: (Long) -> Unit,
    onAddClick: () -> Unit
) {
    // remember seeds this only on first composition, so a later change to the selectedId parameter
    // does not reset the current pick. The local name shadows the parameter.
    val selectedId = remember { mutableStateOf(selectedId) }
    val screenHeight = LocalConfiguration.current.screenHeightDp
    // Caps the box at 80% of screen height. For example, an 800 dp screen gives a 640 dp maximum,
    // since the Double becomes a Dp via .dp.
    val sheetHeight = screenHeight * 0.8

    Box(modifier = Modifier
        .fillMaxWidth()
        .defaultMinSize(minHeight = 150.dp)
        .heightIn(max = sheetHeight.dp)
        .padding(0.dp, 25.dp, 0.dp, 15.dp)) {
        Text(
            text = stringResource(R.string.checkout_delivery_choose_address),
            modifier = Modifier.align(Alignment.TopCenter),
            color = PrimaryColor,
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 19.sp
            )
        )

        // The 45 dp top padding clears the title. The 80 dp bottom padding keeps the last rows
        // clear of the bottom-aligned confirm button.
        LazyColumn(modifier = Modifier.padding(0.dp, 45.dp, 0.dp, 80.dp)) {
            // Sorting by id gives an order that does not depend on the input list. Row indices
            // refer to this sorted list, so the same list must go to AddressItemLambda.
            val sortedAddresses = addresses.sortedBy { it.id }
            items(sortedAddresses.size) { index ->
                AddressItemLambda(sortedAddresses, selectedId).run { invoke(index) }
            }

            item {
                AddAddressButton(onAddClick)
            }
        }

        ActionButton(
            stringResource(R.string.all_btn_confirm),
            Modifier
                .padding(start = 17.dp, top = 27.dp, end = 17.dp)
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
        ) {
            // Reads the state at click time, so the latest row selection is what gets saved.
            onSaveClicked(selectedId.value)
        }
    }
}

@Composable
fun AddAddressButton(onAddClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onAddClick() }
            .padding(vertical = 15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_add),
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = 28.dp)
                .size(17.dp),
            tint = PrimaryColor
        )

        Text(
            text = stringResource(R.string.addresses_list_add_new_address),
            color = PrimaryColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFontFamily
        )
    }
}
