package legacy.migration

import legacy.data.MigrationRepository

/**
 * Only holds the repository that supplies legacy migration data.
 */
class LegacyDataHolder(val legacyDataProvider: MigrationRepository)
