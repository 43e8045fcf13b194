/*
 * Place events as BaseModel values, where PlaceSelected carries the chosen place's details.
 */
package app.map

import app.base.BaseModel
import app.places.PlaceDetails

sealed class PlaceEvent : BaseModel() {

    class PlaceSelected(val placeDetails: PlaceDetails) : PlaceEvent()
}
