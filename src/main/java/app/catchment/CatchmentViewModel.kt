/*
 * Fills a Compose state holder for the catchment map from three coroutines in viewModelScope,
 * which are cancelled when the ViewModel is cleared. One loads the area polygons once, and the
 * others follow the selected address and the SyneTor record. Each writes only its own
 * CatchmentState field through copy, so they may finish in any order.
 */
package app.catchment

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import addresses2.AddressesPicker
import app.data.SyneTorRepositoryHolder
import app.core.update
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import location.ClearLocationUseCase
import app.parse.toLatLngPolygons

class CatchmentViewModel(
    private val getIxsaViaAreaInteractor: ClearLocationUseCase,
    private val getCurrentAddressInteractor: AddressesPicker,
    private val getSyneTorInteractor: SyneTorRepositoryHolder,
) : ViewModel() {

    /**
     * Starts with empty polygons, ORIGIN as the SyneTor point and no address until the coroutines
     * below fill them in.
     */
    val catchmentState = mutableStateOf(CatchmentState())

    init {
        viewModelScope.launch {
            val polygons = getIxsaViaAreaInteractor.locationRepository.getSyneTorAreas()
                .toMutableList().toLatLngPolygons()
            catchmentState.update {
                copy(syneTorAreaList = polygons)
            }
        }

        viewModelScope.launch {
            getCurrentAddressInteractor.addressesRepository.selectedAddressFlow()
                .filterNotNull()
                .collectLatest { address ->
                    catchmentState.update {
                        copy(userAddress = address)
                    }
                }
        }

        viewModelScope.launch {
            getSyneTorInteractor.syneTorRepository.getSyneTorFlow()
                .filterNotNull()
                .collectLatest { syneTor ->
                    val syneTorLatitude = syneTor.address?.latitude
                    val syneTorLongitude = syneTor.address?.longitude

                    // If either coordinate is missing, the update is skipped, so the previous
                    // point, initially ORIGIN, stays on screen.
                    if (syneTorLatitude != null && syneTorLongitude != null) {
                        catchmentState.update {
                            copy(syneTorLatLng = LatLng(syneTorLatitude.toDouble(), syneTorLongitude.toDouble()))
                        }
                    }
                }
        }
    }
}
