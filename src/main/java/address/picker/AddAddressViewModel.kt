/*
 * Runs a multi-step add or edit address screen, keeping search, map, details and point sub-states
 * in one Compose state object seeded from the address type, initial place details or a stored
 * address looked up by placeId. Typed text goes through queryFlow, where it is filtered, debounced
 * and deduplicated, and the place search results land in searchState. Map pin moves go into
 * selectedLocation, and a collector reverse-geocodes each new pin through geocoder to fill map and
 * point state. Geocoding only happens once geocoder has been assigned from outside.
 */
package address.picker

import addresses2.AddressesCache
import addresses2.AddressesSync
import addresses2.DefaultAddressesStore
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.isWithinRadius
import app.core.MapLocations
import app.core.update
import app.data.BasketSyncRunner
import app.destinations.AddAddressDestination.AddressType
import app.places.PlaceDetails
import app.places.PlacesHelper
import com.google.android.gms.maps.model.LatLng
import app.config.ConfigBean
import delivery.address.Address2
import app.errorqueue.ErrorQueueRepository
import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import location.ClearLocationUseCase
import location.FetchLocationUseCase
import places.PlaceGeocoder
import app.parse.toLatLngPolygons
import kotlinx.coroutines.flow.first

/**
 * Radius handed to isWithinRadius; a new pin inside it, measured from the place already attached,
 * is not reverse-geocoded again.
 */
private const val PASS_THROUGH_DISTANCE = 0.005F

class AddAddressViewModel(
  internal val addAddressType: AddressType,
  internal val placeId: Long?,
  initialPlaceDetails: PlaceDetails?,
  internal val placesHelper: PlacesHelper,
  private val getIxsaViaAreaInteractor: ClearLocationUseCase,
  internal val locationRepository: ConfigBean,
  internal val addAddressInteractor: DefaultAddressesStore,
  internal val editAddressInteractor: AddressesCache,
  internal val getAddressByIdInteractor: AddressesSync,
  internal val errorQueueRepository: ErrorQueueRepository,
  internal val synchronizeBasketDataInteractor: BasketSyncRunner,
  getCurrentLocationInteractor: FetchLocationUseCase,
) : ViewModel() {

  /**
   * While this is null the location collector filters out every pin update, and dropped updates
   * are not replayed when it is later set.
   */
  var geocoder: PlaceGeocoder? = null

  /**
   * Has no replay, so any text emitted before the collector in init subscribes is lost.
   */
  private val queryFlow = MutableSharedFlow<String>()
  /**
   * First is the map pin, second the place details attached to it; the WARSAW placeholder is
   * skipped by the location collector.
   */
  val selectedLocation =
    MutableStateFlow<Pair<LatLng?, PlaceDetails?>>(Pair(MapLocations.WARSAW, null))

  val state = mutableStateOf(
    AddAddressState(
      searchState = AddAddressSearchState(),
      mapState = AddAddressMapState(),
      detailsState = AddressUiState(),
      pointState = AddAddressPointState(),
      stateType = when (addAddressType.ordinal) {
        // Chosen by ordinal, so reordering AddressType's constants changes which step the screen
        // opens on.
        0 -> AddAddressStep.SEARCH
        1 -> AddAddressStep.MAP
        2 -> AddAddressStep.DETAILS
        3 -> AddAddressStep.POINT_DETAILS
        else -> throw NoWhenBranchMatchedException()
      },
      requestState = Transition2.Fade2.INSTANCE
    )
  )

  init {
    // The map spinner is cleared by the location collector, whichever branch it takes.
    if (addAddressType == AddressType.ADD_POINT) {
      setLoading(isLoading = true)
    }

    if (initialPlaceDetails != null) {
      state.update { currentState ->
        currentState.copy(
          detailsState = currentState.detailsState.copy(
            fieldState = currentState.detailsState.fieldState.copy(
              placeDetails = currentState.detailsState.fieldState.placeDetails.copy(
                street = initialPlaceDetails.street,
                streetNo = initialPlaceDetails.streetNo,
                city = initialPlaceDetails.city,
                latLng = initialPlaceDetails.latLng,
                postalCode = initialPlaceDetails.postalCode,
                label = initialPlaceDetails.label,
                doorNo = initialPlaceDetails.doorNo,
              )
            )
          )
        )
      }
    }

    if (placeId != null) {
      viewModelScope.launch {
        // Reads one value; if no address is stored for the id the state is left as it was.
        // Otherwise detailsState is replaced whole.
        val address = getAddressByIdInteractor.addressesRepository.getAddressFlow(placeId).first() ?: return@launch
        state.update { currentState ->
          val fieldState = address.toFieldState()
          currentState.copy(
            detailsState = AddressUiState(fieldState = fieldState),
            pointState = AddAddressPointState(
              newPinPlaceLabel = fieldState.placeDetails.label
            )
          )
        }
      }
    } else {
      // With no placeId the details form is reset, discarding anything copied from
      // initialPlaceDetails above - so only when none were given.
      if (initialPlaceDetails == null)
      state.update { currentState ->
        currentState.copy(detailsState = AddressUiState())
      }
    }

    if (placeId == null) {
      viewModelScope.launch(Dispatchers.IO) {
        // Only new addresses are centred on the device; replacing the WARSAW placeholder is what
        // lets the location collector start.
        val latLngLocation = locationRepository.getDeviceLocation()
        updateSelectedLocation(LatLng(latLngLocation.latitude.toDouble(), latLngLocation.longitude.toDouble()))
      }
    }

    state.value.let { currentState ->
      val doorNo = currentState.detailsState.fieldState.placeDetails.doorNo
      // Puts the door number cursor at the end, e.g. "12A" gives a selection of 3 to 3. This runs
      // synchronously, so a stored address loaded later replaces it with toFieldState's value.
      val selection = TextRange(doorNo.length, doorNo.length)
      state.value = currentState.copy(
        detailsState = currentState.detailsState.copy(
          fieldState = currentState.detailsState.fieldState.copy(
            doorNo = TextFieldValue(
              text = doorNo,
              selection = selection
            )
          )
        )
      )
    }

    viewModelScope.launch(Dispatchers.IO) {
      // Queries under two characters never search; non-blank ones wait 200 ms, while a blank query
      // such as two spaces waits none. collectLatest cancels a running search when newer text
      // arrives.
      queryFlow
        .filter { it.length >= 2 }
        .debounce { query ->
          if (query.isNotBlank()) 200L else 0L
        }
        .distinctUntilChanged()
        .collectLatest { query ->
          searchPlaces(query)
        }
    }

    // Coroutine to collect dark store area polygon
    viewModelScope.launch(Dispatchers.IO) {
      // Loaded once; the polygons go to both map and point state on the main thread.
      val ixsaViaArea: List<List<LatLng>> =
        getIxsaViaAreaInteractor.locationRepository.getSyneTorAreas().toMutableList().toLatLngPolygons()
      withContext(Dispatchers.Main) {
        state.value = state.value.copy(
          mapState = state.value.mapState.copy(
            syneTorAreaList = ixsaViaArea
          ),
          pointState = state.value.pointState.copy(
            syneTorAreaList = ixsaViaArea
          )
        )
      }
    }

    // Coroutine to collect selected location on map
    viewModelScope.launch(Dispatchers.IO) {
      // The 500 ms debounce turns a drag into one geocode. dropWhile only skips WARSAW until the
      // first other pin, and distinctUntilChanged compares the whole pair, so a change to either
      // part passes.
      selectedLocation
        .debounce(500L)
        // Skip the initial placeholder location until another one is selected
        .dropWhile { it.first == MapLocations.WARSAW }
        .filter { it.first != MapLocations.ORIGIN }
        .filter { geocoder != null }
        .distinctUntilChanged()
        .collectLatest { newLatLng ->
          val isWithinArea = newLatLng.first!!.isWithinRadius(
            currentLatLng = newLatLng.second?.latLng,
            radius = PASS_THROUGH_DISTANCE
          )

          // A pin outside the radius loses its stale place details before geocoding. If geocoding
          // returns null, map details keep their old value but the point pin's position and label
          // become null.
          if (!isWithinArea) {
            if (selectedLocation.value.second != null) {
              selectedLocation.update { currentState ->
                currentState.copy(second = null)
              }
            }

            val midLatLng = geocoder!!.reverseGeocode(newLatLng.first!!)
            withContext(Dispatchers.Main) {
              setLoading(isLoading = false)
              state.update { currentState ->
                currentState.copy(
                  mapState = state.value.mapState.copy(
                    placeDetails = midLatLng ?: currentState.mapState.placeDetails
                  ),
                  pointState = state.value.pointState.copy(
                    newPinPlaceLatLng = midLatLng?.latLng,
                    newPinPlaceLabel = midLatLng?.label
                  )
                )
              }
            }
          } else {
            // Inside the radius the attached place is kept and only the spinner is cleared.
            withContext(Dispatchers.Main) {
            setLoading(isLoading = false)
            }
          }
        }
    }
  }

  private suspend fun searchPlaces(query: String) {
    // Results are dropped when the screen has left the search step, even if the query was sent
    // earlier.
    if (state.value.stateType != AddAddressStep.SEARCH) return

    // Runs on the IO collector's thread; only the state write switches to Main.
    val result = placesHelper.search(query)
    withContext(Dispatchers.Main) {
      state.update { currentState ->
        currentState.copy(
          searchState = currentState.searchState.copy(
            queryResult = result,
            showLoading = false,
          ),
          requestState = Transition2.Slide.INSTANCE
        )
      }
    }
  }

  /**
   * ORIGIN is ignored. Only the pin is replaced, keeping the attached place details so the
   * collector can measure the new pin against them.
   */
  fun updateSelectedLocation(latLng: LatLng) {
    if (latLng != MapLocations.ORIGIN) {
      selectedLocation.update { currentState ->
        currentState.copy(
          first = latLng
        )
      }
    }
  }

  /**
   * Touches only the map spinner, not the search loading flag.
   */
  fun setLoading(isLoading: Boolean) {
    state.value = state.value.copy(
      mapState = state.value.mapState.copy(
        showLoading = isLoading
      )
    )
  }

  fun onSearchQueryChanged(query: TextFieldValue) {
    // The field shows the text at once, while the search runs later through queryFlow.
    state.value = state.value.copy(
      searchState = state.value.searchState.copy(
        query = query
      )
    )

    // Emitting from a coroutine keeps the text change from waiting on the search pipeline.
    viewModelScope.launch {
      queryFlow.emit(query.text)
    }
  }

  /**
   * Null text fields become empty strings and missing coordinates become ORIGIN, a pin that
   * updateSelectedLocation and the location collector both ignore. Primary and secondary names are
   * left blank.
   */
  fun Address2.toFieldState(): FieldState {
    return FieldState(
      id = id,
      porch = porch,
      courierComment = courierComment,
      isCurrent = isCurrent,
      isCurrentNotVirtual = isCurrentNotVirtual,
      isVirtual = isVirtual,
      label = label,
      doorNo = TextFieldValue(doorNo.orEmpty()),
      floor = TextFieldValue(floor.orEmpty()),
      comments = TextFieldValue(comments.orEmpty()),
      placeDetails = PlaceDetails(
        street = street.orEmpty(),
        streetNo = streetNo.orEmpty(),
        doorNo = doorNo.orEmpty(),
        city = city.orEmpty(),
        latLng = if (latitude != null && longitude != null) LatLng(latitude.toDouble(), longitude.toDouble()) else MapLocations.ORIGIN,
        postalCode = postalCode.orEmpty(),
        label = label.orEmpty(),
        primaryName = "",
        secondaryName = ""
      )
    )
  }

  /**
   * Coordinates are narrowed to Float, a null isCurrent becomes true, and the place label wins
   * unless it is blank. isVirtual sets isVirtual and its opposite, isCurrentNotVirtual, and
   * synetorId is always null.
   */
  fun FieldState.toAddressDto(isVirtual: Boolean = false): Address2 {
    return Address2(
      id = id,
      street = placeDetails.street,
      streetNo = placeDetails.streetNo,
      city = placeDetails.city,
      doorNo = doorNo.text,
      floor = floor.text,
      latitude = placeDetails.latLng.latitude.toFloat(),
      longitude = placeDetails.latLng.longitude.toFloat(),
      postalCode = placeDetails.postalCode,
      porch = porch,
      comments = comments.text,
      courierComment = courierComment,
      isCurrent = isCurrent ?: true,
      label = placeDetails.label.ifBlank { label },
      isCurrentNotVirtual = !isVirtual,
      isVirtual = isVirtual,
      synetorId = null,
    )
  }
}
