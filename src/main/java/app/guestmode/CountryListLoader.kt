/*
 * Loads the supported phone country codes from the stored profile repository and publishes them
 * into the login state. If loading or applying throws, it falls back to four built-in entries
 * instead. When choosing the area code, the "PL" entry is preferred and otherwise the current one
 * is kept.
 */
package app.guestmode

import app.core.update
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import phone.CountryPhoneCode

class CountryListLoader(
    private val viewModel: LoginViewModel
) {
    suspend operator fun invoke() {
        try {
            val countries = viewModel.supportedPhoneCodesInteractor.profileRepository.getStoredItems()
            applyCountries(countries)
        } catch (e: Exception) {
            // Built-in defaults when the supported codes cannot be loaded or applied
            applyCountries(
                listOf(
                    CountryPhoneCode("PL", "+48", 12),
                    CountryPhoneCode("UA", "+380", 13),
                    CountryPhoneCode("GB", "+44", 13),
                    CountryPhoneCode("DE", "+49", 14)
                )
            )
        }
    }

    /**
     * The state is updated on the Main dispatcher. For example, a list without "PL" replaces
     * areaCodes but leaves areaCode as it was.
     */
    private suspend fun applyCountries(countries: List<CountryPhoneCode>) =
        withContext(Dispatchers.Main) {
            viewModel.state.update {
                copy(
                    areaCode = countries.firstOrNull { it.countryCode == "PL" }
                        ?: areaCode,
                    areaCodes = countries
                )
            }
        }
}
