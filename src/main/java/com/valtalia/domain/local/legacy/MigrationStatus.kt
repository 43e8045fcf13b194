package com.valtalia.domain.local.legacy

/**
 * Where the move of the old app's sign-in data stands. The order counts: callers test ordinals
 * (UNKNOWN = 0 and IN_PROGRESS = 2 mean "not settled yet").
 */
enum class MigrationStatus {
    UNKNOWN,
    NO_NEEDED,
    IN_PROGRESS,
    SUCCESS,
    SUCCESS_ANONYMOUS,
    SUCCESS_WITH_ERROR,
}
