/*
 * Loads the supported phone area codes from stored items and writes them into the login UI state
 * on the main dispatcher, selecting the "PL" entry. If loading throws, a built-in list of four
 * codes is written the same way instead.
 */
package app.auth

import app.core.update
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import phone.CountryPhoneCode

internal suspend fun LoginViewModel.loadAreaCodes() {
    try {
        val areaCodes = getSupportedPhoneCodesInteractor.profileRepository.getStoredItems()
        withContext(Dispatchers.Main) {
            uiState.update {
                copy(
                    areaCodes = areaCodes,
                    areaCode = areaCodes.firstOrNull { it.countryCode == "PL" } ?: this.areaCode
                )
            }
        }
    } catch (e: Exception) {
        // Built-in codes used when the supported codes cannot be loaded
        val areaCodes = listOf(
            CountryPhoneCode("PL", "+48", 12),
            CountryPhoneCode("UA", "+380", 13),
            CountryPhoneCode("GB", "+44", 13),
            CountryPhoneCode("DE", "+49", 14)
        )
        withContext(Dispatchers.Main) {
            uiState.update {
                copy(
                    areaCodes = areaCodes,
                    areaCode = areaCodes.firstOrNull { it.countryCode == "PL" } ?: this.areaCode
                )
            }
        }
    }
}
