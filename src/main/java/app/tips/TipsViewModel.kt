/*
 * Keeps the tip choices for an order in step with two DataStore sources. Construction launches
 * loadTipItems on the default dispatcher. That method decodes the stored default tips, falling
 * back to a plain legacy value, and publishes them as tipValues. It then follows the saved tip to
 * update currentTipValue and lastTipValue and rebuild tipItems. addTipValue rebuilds tipItems from
 * tipValues and one extra value without touching either store.
 */
package app.tips

import androidx.datastore.preferences.core.edit
import app.model.TipItem
import app.model.TipSize
import com.google.gson.Gson
import com.valtalia.model_datasource.order.tips.DefaultTipsModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class TipsViewModel(
    val defaultTipsDataStore: DefaultTipsDataSource,
    val savedTipValueDataStore: SavedTipValueDataSource
) {
    /**
     * Default tip amounts as floats, replaced on each distinct stored model; empty until the first
     * successful decode.
     */
    val tipValues = MutableStateFlow<List<Float>>(emptyList())

    /**
     * Within this class it is set only from a non-null saved tip, so it outlives a cleared saved
     * tip and serves as the selection fallback.
     */
    var lastTipValue: Float? = null
        internal set

    var currentTipValue: Float? = null
        private set

    /**
     * Rows shown to the user, rebuilt wholesale by both loadTipItems and addTipValue.
     */
    val tipItems = MutableStateFlow<List<TipItem>>(emptyList())

    init {
        // Collection starts at construction and runs off the main thread, so both flows fill
        // asynchronously and start out empty.
        CoroutineScope(Dispatchers.Default)
            .launch { loadTipItems() }
    }

    /**
     * Follows the stored default tips and the saved tip and rebuilds the tip list on each change;
     * suspends for as long as the stores are collected.
     */
    suspend fun loadTipItems() {
            run {
                defaultTipsDataStore.dataStore.data
                    .map {
                        val encodedData = it[defaultTipsDataStore.dataKeyEncrypted]
                        encodedData?.let { data->
                            val decodedData = defaultTipsDataStore.dataStoreSecurity
                                .decode(data)

                            // A parse failure becomes null here instead of ending the flow.
                            val result = try {
                                val restoredModel = Gson().fromJson(
                                    decodedData,
                                    DefaultTipsModel::class.java
                                )
                                restoredModel
                            } catch (e: Exception) {
                                null
                            }
                            result
                        } ?: run {
                            // Reached both when no encrypted value exists and when the encrypted
                            // one fails to parse.
                            val oldData = it[defaultTipsDataStore.dataKey]
                            oldData?.let { data->
                                val result = try {
                                    val restoredModel = Gson().fromJson(
                                        data,
                                        DefaultTipsModel::class.java
                                    )
                                    restoredModel
                                } catch (e: Exception) {
                                    null
                                }

                                // Moves the legacy plain value to the encrypted key
                                result?.let { model->
                                    defaultTipsDataStore.dataStore.edit {
                                        // The raw legacy JSON string is encoded, not the parsed
                                        // model; after this edit the data flow emits again, and
                                        // the encrypted branch is tried first.
                                        val encodedData = defaultTipsDataStore.dataStoreSecurity
                                            .encode(data)
                                        it[defaultTipsDataStore.dataKeyEncrypted] = encodedData
                                        it[defaultTipsDataStore.dataKey] = ""
                                    }
                                }
                                result
                            }
                        }
                    }.filterNotNull()
                    .distinctUntilChanged()
                    .collectLatest { values ->
                        tipValues.value = values.values
                            .map { it.toFloat() }
                        // collectLatest cancels this inner collection whenever new defaults
                        // arrive, so the saved tip is re-applied to the fresh list.
                        savedTipValueDataStore.getTipsFlow()
                            // a write that leaves the saved tip as it was (the checkout clearing none) keeps the tip chosen
                            .distinctUntilChanged()
                            .collectLatest {
                                // The saved tip is chosen for the order too; clearing it (an order
                                // whose tip is not kept) leaves the order's tip as chosen.
                                currentTipValue = it
                                if (it != null) lastTipValue = it
                                val newValue = tipValues.value.let { items->
                                    val tempItems = items.toMutableSet()
                                    if (it !in tempItems && it != null) {
                                        tempItems.add(it)
                                    }
                                    tempItems.toList()
                                }

                                // Selection falls back to lastTipValue when no tip is saved, so a
                                // default equal to the last tip stays selected after the saved tip
                                // is cleared.
                                tipItems.value = newValue.mapIndexed { index, value ->
                                    TipItem(
                                        tipIconType = when(index) {
                                            // Icons follow position, not amount: the first four
                                            // rows get small, medium, big and other, and a fifth
                                            // or later row gets NONE.
                                            0 -> TipSize.TIP_SMALL
                                            1 -> TipSize.TIP_MEDIUM
                                            2 -> TipSize.TIP_BIG
                                            3 -> TipSize.TIP_OTHER
                                            else -> TipSize.NONE
                                        },
                                        value = value,
                                        isSelected = value == (currentTipValue ?: lastTipValue)
                                    )
                                }
                            }
                    }
            }
    }

    /**
     * Shows value as an extra row without saving it or changing tipValues, so the next saved-tip
     * emission drops it unless it is a default or the saved tip. A null value adds nothing, and
     * selection here checks only lastTipValue.
     */
    fun addTipValue(value: Float?) {
        val newValue = tipValues.value
            .let {
                val tempItems = it.toMutableSet()
                if (value !in tempItems && value != null) {
                    tempItems.add(value)
                }
                tempItems.toList()
            }
        tipItems.value = newValue.mapIndexed { index, value ->
            TipItem(
                tipIconType = when(index) {
                    0 -> TipSize.TIP_SMALL
                    1 -> TipSize.TIP_MEDIUM
                    2 -> TipSize.TIP_BIG
                    3 -> TipSize.TIP_OTHER
                    else -> TipSize.NONE
                },
                value = value,
                isSelected = value == lastTipValue
            )
        }
    }
}
