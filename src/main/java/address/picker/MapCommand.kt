package address.picker

import android.content.Context

import com.google.android.gms.maps.model.LatLng

/**
 * One-off map actions; only NavigateTo carries data, a target location and a Context.
 */
sealed class MapCommand : ViewState() {
  object Refresh : MapCommand()
  class NavigateTo(
    val target: LatLng, val context: Context
  ) : MapCommand()

  object Locate : MapCommand()
  object Recenter : MapCommand()
  object Reset : MapCommand()
  object Dismiss : MapCommand()
}
