/*
 * Holds the map screen's state: a search box that queries places, a camera position that is
 * reverse-geocoded into place details, and the stored areas that are drawn as polygons. Events
 * enter through onTriggerEvent and write into two flows, searchQuery and cameraTarget, whose
 * collectors started in init do the slow lookups off the main thread. Each result is written back
 * into mapState on the main dispatcher. The geocoder exists only after an event has supplied a
 * Context, so camera moves before then are filtered out.
 */
package app.ixsavia.map

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.isWithinRadius
import app.core.MapLocations
import app.core.update
import app.places.PlacesHelper
import app.parse.toLatLngPolygons
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import location.ClearLocationUseCase
import location.FetchLocationUseCase
import places.PlaceGeocoder

class MapViewModel(
    private val getIxsaViaAreaInteractor: ClearLocationUseCase,
    private val placesHelper: PlacesHelper,
    val currentLocationInteractor: FetchLocationUseCase
) : ViewModel() {

    val mapState = mutableStateOf(FindLocationState())

    val searchQuery = MutableStateFlow("")
    /**
     * Starts at MapLocations.LODZ, which the camera collector filters out, so this default is
     * never reverse-geocoded.
     */
    val cameraTarget = MutableStateFlow(MapLocations.LODZ)

    /**
     * Set only by initGeocoder, from the PlaceSelected and CameraMove events.
     */
    private lateinit var geocoder: PlaceGeocoder

    init {
        viewModelScope.launch {
            app.ixsavia.map.FetchLocationCoroutine(
                viewModel = this@MapViewModel,
            )
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Runs once per view model; the areas are converted on IO and only the finished
            // polygons are written to state on Main.
            getIxsaViaAreaInteractor.locationRepository.getSyneTorAreas()
                .let {
                    it.toMutableList().toLatLngPolygons()
                }.let { areas ->
                    withContext(Dispatchers.Main) {
                        mapState.update { copy(syneTorAreas = areas) }
                    }
                }
        }
        viewModelScope.launch(Dispatchers.Default) {
            searchQuery
                // a cleared query is applied without delay
                .debounce { input -> if (input.isBlank()) 0L else 300L }
                .distinctUntilChanged()
                .collectLatest { query ->

                    withContext(Dispatchers.IO) {
                        // Queries of two characters or fewer clear the results without a search:
                        // "ab" gives an empty list, while "abc" calls placesHelper.
                        if (query.length <= 2) {
                            emptyList()
                        } else {
                            placesHelper.search(query)
                        }.let { places ->
                            withContext(Dispatchers.Main) {
                                mapState.update { copy(queryResult = places) }
                            }
                        }
                    }
                }
        }
        viewModelScope.launch {
            cameraTarget
                .debounce(500)
                // the initial default position is not reverse-geocoded
                .filter { it != MapLocations.LODZ }
                // Until a map event has handed over a Context there is no geocoder to ask.
                .filter { ::geocoder.isInitialized }
                .distinctUntilChanged()
                .filterNotNull()
                .collectLatest { target ->
                    withContext(Dispatchers.IO) {
                        // If the target lies within 0.005 of the current details' point, no
                        // geocoder call is made and the result is null.
                        mapState.value.placeDetails.latLng.let { originLatLng ->
                            if (!target.isWithinRadius(
                                    currentLatLng = originLatLng,
                                    radius = 0.005f
                                )
                            ) {
                                geocoder.reverseGeocode(target)
                            } else null
                        }.let { reverseGeoResult ->
                            withContext(Dispatchers.Main) {
                                // A null result, from a short move or a failed lookup, keeps the
                                // previous details and only moves their latLng to the target.
                                mapState.update {
                                    copy(
                                        placeDetails = reverseGeoResult
                                            ?: placeDetails.copy(latLng = target)
                                    )
                                }
                            }
                        }
                    }
                }
        }
    }

    /**
     * Handles the map screen's events. Events that carry a Context first give the view model its
     * geocoder, so the camera collector above can reverse-geocode the moves that follow.
     */
    fun onTriggerEvent(event: FindLocationEvent) {
        when (event) {
            is FindLocationEvent.SearchQueryChanged -> selectPlace(event.query)
            is FindLocationEvent.PlaceSelected -> {
                // Must run before the coroutine below, which reads the geocoder.
                initGeocoder(event.context)
                viewModelScope.launch(Dispatchers.IO) {
                    // A suggestion that cannot be geocoded ends the event with no state change.
                    val placeDetails = geocoder.geocodeSuggestion(event.placeResult) ?: return@launch
                    withContext(Dispatchers.Main) {
                        mapState.update { PlaceDetailsUpdate(placeDetails)(it) }
                        // Set after the details, so the camera collector compares this target with
                        // the point that was just stored.
                        cameraTarget.value = placeDetails.latLng
                    }
                }
            }
            is FindLocationEvent.PermissionResult -> mapState.update { PermissionResultUpdate(event)(it) }
            FindLocationEvent.PermissionRequested, FindLocationEvent.LocateMe ->
                mapState.update { PermissionRequestUpdate(it) }
            FindLocationEvent.Confirm -> {
                // requestPermission is forced to false after the granted update, then the location
                // fetch that init started is run again.
                mapState.update { PermissionGrantedUpdate(it).copy(requestPermission = false) }
                viewModelScope.launch { FetchLocationCoroutine(viewModel = this@MapViewModel) }
            }
            FindLocationEvent.Skip -> mapState.update { ClearPermissionsUpdate(it) }
            FindLocationEvent.Dismiss -> Unit
            is FindLocationEvent.CameraMove -> {
                // Initialised before the target is set, so the collector's isInitialized filter
                // lets this move through.
                initGeocoder(event.context)
                cameraTarget.value = event.target
            }
        }
    }

    /**
     * The first Context given is kept, and later ones are ignored.
     */
    private fun initGeocoder(context: Context) {
        if (!::geocoder.isInitialized) {
            geocoder = PlaceGeocoder(context)
        }
    }

    /**
     * A null item resets both the flow, to "", and the text field, to an empty value. The flow
     * gets only the text, while the state keeps the whole TextFieldValue.
     */
    fun selectPlace( item: TextFieldValue?){
        val itemName = item?.text ?: ""
        searchQuery.value = itemName
        mapState.update {
            copy(
                searchQuery = item ?: TextFieldValue()
            )
        }
    }
}
