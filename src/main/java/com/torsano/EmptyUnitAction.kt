/*
 * Shared no-argument lambda that does nothing, for callbacks needing no action.
 */
package com.torsano

internal val EmptyUnitAction = {}
