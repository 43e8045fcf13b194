package address

import androidx.compose.runtime.Composable
import app.places.PlaceDetails
import fields.AddressPinLabel

/** The chosen place's label over the map, with the pin under it when [showIcon]. */
@Composable
fun BottomSheetScaffoldTwo(
    selectedModel: PlaceDetails,
    showIcon: Boolean = true,
) {
    AddressPinLabel(selectedModel.label, showPin = showIcon)
}
