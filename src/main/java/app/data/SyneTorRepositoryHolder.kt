package app.data

import darkstoredata.SyneTorRepository

/**
 * Holds the SyneTorRepository for classes that need only that.
 */
class SyneTorRepositoryHolder(
    val syneTorRepository: SyneTorRepository,
)
