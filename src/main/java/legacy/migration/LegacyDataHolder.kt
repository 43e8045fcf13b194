/*
 * Keeps a MigrationRepository as legacyDataProvider and adds no behaviour of its own.
 */
package legacy.migration

import legacy.MigrationRepository

class LegacyDataHolder(val legacyDataProvider: MigrationRepository)
