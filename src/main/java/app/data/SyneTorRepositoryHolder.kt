package app.data

import synetor.SyneTorRepository

/**
 * Holds the SyneTorRepository for classes that need only that.
 */
class SyneTorRepositoryHolder(
    val syneTorRepository: SyneTorRepository,
)
