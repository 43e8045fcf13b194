/*
 * Hands the nullable datasource handle to Storyteller's datasource manager for removal.
 */
package com.torsano

import app.storyteller.viewer.ScopeHandle

internal fun DatasourceErrorRecovery(datasource: ScopeHandle?) {
    Storyteller.storytellerDatasourceManager.remove(datasource)
}
