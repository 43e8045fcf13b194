/*
 * Keeps a list of additional-information products as one JSON string under a single preferences
 * DataStore key. Each add runs on the given scope under a mutex: it reads the whole list through
 * getAdditionalInfo, appends the new item and writes the list back. Clearing writes an empty
 * string, which reads back as an empty list.
 */
package app.additionalinfo

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import app.analytics.AdditionalInfoRepository
import app.analytics3.AdditionalInformationProduct
import app.network2.stringKey
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class AdditionalInfoStore(
    private val context: Context,
    private val scope: CoroutineScope
) : AdditionalInfoRepository {

    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore("AdditionalInformationProductDataStore")

    private val gson = GsonBuilder().setLenient().create()

    private val addMutex = Mutex()

    /**
     * This writes an empty string rather than removing the key, and getAdditionalInfo treats an
     * empty value and a missing one the same way.
     */
    override suspend fun clearAdditionalInfo() {
        withContext(Dispatchers.IO) {
            context.dataStore.edit { prefs ->
                prefs[ADDITIONAL_INFO_KEY] = ""
            }
        }
    }

    /**
     * This returns at once and the write happens later in scope, so a getAdditionalInfo call made
     * right after it may not include this item yet.
     */
    override fun addAdditionalInfo(additionalInfo: AdditionalInformationProduct) {
        scope.launch {
            addMutex.withLock {
            // Read, append and write are separate steps, so two adds running at once can both read
            // the same list unless they hold the lock; holding it, they run in turn and none is lost.
            val current = getAdditionalInfo().toMutableList()
            current.add(additionalInfo)

            // The whole list is serialized again, so every add rewrites the stored value in full.
            val newList = gson.toJson(current)
            context.dataStore.edit { prefs ->
                prefs[ADDITIONAL_INFO_KEY] = newList
            }
            }
        }
    }

    override suspend fun getAdditionalInfo(): List<AdditionalInformationProduct> {
        val data = context.dataStore.data.first()
        val storedData = data[ADDITIONAL_INFO_KEY] ?: ""
        // An empty value, after a clear or before any add, yields an empty list; stored text that
        // Gson decodes to null makes the !! throw.
        return if (storedData.isNotEmpty()) {
            gson.fromJson<List<AdditionalInformationProduct>>(storedData, AdditionalInfoListType().type)!!
        } else {
            emptyList()
        }
    }

    /**
     * The subclass keeps the generic element type, so Gson builds AdditionalInformationProduct
     * objects rather than plain maps.
     */
    private class AdditionalInfoListType :
        TypeToken<List<AdditionalInformationProduct>>()

    companion object {
        private val ADDITIONAL_INFO_KEY = stringKey("ADDITIONAL_INFO_KEY")
    }

}
