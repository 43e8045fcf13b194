/*
 * A closed set of route steps, where every step except Ignored carries one TextFieldValue.
 */
package address.picker

import androidx.compose.ui.text.input.TextFieldValue

sealed class RouteStep : ViewState() {
  object Ignored : RouteStep()
  class DoorNumber(val doorNo: TextFieldValue) : RouteStep()
  class FloorNumber(val floorNo: TextFieldValue) : RouteStep()
  class Instructions(val instructions: TextFieldValue) : RouteStep()
}
