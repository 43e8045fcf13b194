/*
 * Keeps only the menu options that apply to the given dark store, and returns the list unchanged
 * when no usable store identifier exists.
 */
package app.synetor.menu

import app.synetor.SyneTor

object FilterOptionsByStore {
    suspend operator fun invoke(
        store: SyneTor?,
        options: List<AdditionalMenuOption>,
    ): List<AdditionalMenuOption> {
        val storeId = store?.identifier
        if (storeId.isNullOrBlank()) return options

        return options
            .mapNotNull { option ->
                val ixsaVia = option.ixsaVia
                val isExcluded = option.syneTorExclusions.contains(storeId)

                // An explicit store match wins over the exclusion list
                when {
                    ixsaVia.contains(storeId) -> option
                    isExcluded -> null
                    // An option with no listed stores applies to every store not excluded; for
                    // example, with `ixsaVia` empty, exclusions ["a"] and store "b", the option is
                    // kept.
                    ixsaVia.isEmpty() -> option
                    else -> null
                }
            }
    }
}
