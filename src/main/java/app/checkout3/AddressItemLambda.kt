/*
 * Renders one entry of a lazy address list: the address at the given index, a radio indicator and
 * a divider below it. The shared selectedId state decides which row shows as selected. The row's
 * click goes through SyncLongStateAction, built from that same state and the row's address.
 */
package app.checkout3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.checkout.delivery.AddressStatusRow
import delivery.address.Address2
import theme.AccentColor
import app.theme.DividerColor
import theme.InactiveColor

class AddressItemLambda(private val addresses: List<Address2>, private val selectedId: MutableState<Long>) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must lie within addresses, or this line throws. AddressListContent passes
        // indices 0 to size-1 of the same sorted list it hands to this class.
        val address = addresses[index]

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = SyncLongStateAction(selectedId, address))
                .padding(vertical = 15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AddressStatusRow(address = address)

            // With onClick = null the button is not clickable itself, so only the row click can
            // act. Because it reads selectedId.value, it recomposes whenever that state changes.
            RadioButton(
                selected = address.id == selectedId.value,
                onClick = null,
                modifier = Modifier.padding(start = 16.dp, end = 23.dp),
                colors = RadioButtonDefaults.colors(
                    selectedColor = AccentColor,
                    unselectedColor = InactiveColor,
                    disabledColor = InactiveColor
                )
            )
        }

        Divider(
            modifier = Modifier.padding(horizontal = 10.dp),
            color = DividerColor,
            thickness = 1.dp
        )
    }
}
