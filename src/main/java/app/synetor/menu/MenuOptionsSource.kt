package app.synetor.menu

import kotlinx.coroutines.flow.Flow

/** The extra side-menu options configured remotely. */
interface MenuOptionsSource {
    fun menuOptions(): Flow<List<AdditionalMenuOption>>
}
