/*
 * Bundles seven tip use cases into one value that can be passed as a whole; the data class derives
 * equality and copy from them.
 */
package tips.interactors

data class TipsInteractors(
    val syncTipsOnInitInteractor: SyncTipsOnInitInteractor,
    val getTipsInteractor: GetTipsInteractor,
    val resetTipsInteractor: ResetTipsInteractor,
    val selectOrderTipInteractor: SelectOrderTipInteractor,
    val saveTipSelectionInteractor: SaveTipSelectionInteractor,
    val clearTipSelectionInteractor: ClearTipSelectionInteractor,
    val getSavedTipSelectionInteractor: GetSavedTipSelectionInteractor,
)
