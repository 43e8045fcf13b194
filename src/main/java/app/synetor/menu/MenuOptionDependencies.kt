package app.synetor.menu

import synetor.SyneTorRepository

/**
 * The dependencies for checking menu options.
 *
 * @param remoteConfigRepository An instance of [MenuOptionsSource].
 * @param syneTorRepository An instance of [SyneTorRepository] for accessing dark store-related data.
 */
class MenuOptionDependencies(
    val remoteConfigRepository: MenuOptionsSource,
    val syneTorRepository: SyneTorRepository,
)
