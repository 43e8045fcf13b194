/*
 * Starts the SDK when Android creates this provider, before the app runs its own code, and
 * otherwise serves no data. onCreate runs three steps in a fixed order: start dependency injection
 * and request the default data source, migrate old preference keys, then store the environment
 * named in the manifest metadata. The later steps reach their services through n_2.c() only after
 * StorytellerDi.start has run. The query, insert, update, delete and getType overrides return null
 * or -1. onLowMemory empties the shared memory cache.
 */
package com.torsano.device.contentprovider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.support.v4.media.f_2
import androidx.annotation.Keep
import androidx.datastore.preferences.protobuf.n_2
import coil.memory.MemoryCache
import com.torsano.Storyteller
import com.torsano.domain.entities.Environment
import app.storyteller.viewer.ScopeId
import app.logging.BaseLogger
import app.prefs.PreferenceService
import app.prefs.PreferencesStore

@Keep
internal class StorytellerContentProvider : ContentProvider() {
    /**
     * These are getters rather than stored fields, so each access resolves n_2.c() anew and
     * nothing is looked up when the provider is constructed, before onCreate.
     */
    private val logger: BaseLogger
        get() = n_2.c().logger
    private val preferenceService: PreferenceService
        get() = n_2.c().prefsService
    private val memoryCache: MemoryCache
        get() = n_2.c().memoryCacheProvider.get()

    override fun onCreate(): Boolean {
        // Initialize the AppComponent
        context?.let { context ->
           initializeAppComponent(context)
           migratePreferences()
           readEnvironmentFromMetaData(context)
        } ?: throw IllegalArgumentException("Context is needed to setup the SDK")
        return true
    }

    /**
     * Initialize the AppComponent and request the default data source
     */
    private fun initializeAppComponent(context: Context) {
        com.torsano.StorytellerDi.start(context)

        // Request the default data source in the global scope
        f_2.c = n_2.c().datasourceManager.createRequest(
            ScopeId.from("DEFAULT_DATA_SOURCE"),
            Storyteller.globalScopeHandle
        ) as app.di.FeatureComponent
    }

    private fun migratePreferences() {
        with (preferenceService as PreferencesStore) {
            val oldPreferences = sharedPrefs

            // If none of the keys in PreferencesStore.allowedKeys is present in sharedPrefs,
            // nothing is copied or removed.
            if (PreferencesStore.allowedKeys.any(oldPreferences::contains)) { // do not perform migration if none of the old preferences are persisted

                // Get values from shared preferences
                val onboarding = oldPreferences.getBoolean("StorytellerPrefs.PREFS_KEY_ONBOARDING", false)
                // A missing entry gives null, and putString with a null value removes that key
                // from userPrefs instead of storing it.
                val namespacedStatus = oldPreferences.getString("StorytellerPrefs.PREFS_STATUS_STORE", null)
                val user = oldPreferences.getString("StorytellerPrefs.PREFS_KEY_USER", null)

                // The values are read into locals first, so removing the old keys afterwards
                // cannot lose them. Both apply calls write to disk asynchronously.
                with(userPrefs.edit()) {
                    putBoolean("StorytellerUserPref.PREFS_KEY_ONBOARDING", onboarding)
                    putString("StorytellerUserPref.PREFS_STATUS_STORE", namespacedStatus)
                    putString("StorytellerUserPref.PREFS_KEY_USER", user)
                }.apply()

                // remove previous shared preferences
                with (oldPreferences.edit()) {
                    // Only these three keys are removed; StorytellerPrefs.PREFS_KEY_ENVIRONMENT
                    // stays in sharedPrefs, where readEnvironmentFromMetaData reads it.
                    remove("StorytellerPrefs.PREFS_KEY_ONBOARDING")
                    remove("StorytellerPrefs.PREFS_KEY_USER")
                    remove("StorytellerPrefs.PREFS_STATUS_STORE")
                }.apply()
            }
        }
    }

    /**
     * Read environment from metadata during ContentProvider creation
     */
    private fun readEnvironmentFromMetaData(context: Context) {
        val app: ApplicationInfo = context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )
        val bundle = app.metaData
        try {
            // With metadata "DEV" this gives Environment.DEV, and with no entry it gives
            // PRODUCTION. A name that matches no constant makes valueOf throw, so setEnvironment
            // is skipped and the catch block logs the error.
            val environment: Environment = bundle?.getString("StorytellerEnvironment")?.let { environment ->
                Environment.valueOf(environment)
            } ?: Environment.PRODUCTION

            with(preferenceService as PreferencesStore) {
                setEnvironment(environment)
                // read the stored environment back for logging
                val storedEnvironment = when (sharedPrefs.getString("StorytellerPrefs.PREFS_KEY_ENVIRONMENT", "")) {
                    Environment.DEV.serializedValue -> Environment.DEV
                    Environment.STAGING.serializedValue -> Environment.STAGING
                    else -> Environment.PRODUCTION
                }
                logger.info( "using environment found in metadata: $storedEnvironment",
                    "Storyteller")
            }

        } catch (e: Exception) {
            logger.error(e.localizedMessage ?: "environment not found in metadata", "Storyteller", error = e)
        }

    }

    override fun query(
        uri: Uri, projection: Array<out String>?,
        selection: String?, selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        // This provider exists only for its startup side effects, so it exposes no rows, no MIME
        // type and no writes.
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }


    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }


    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return -1
    }


    override fun update(
        uri: Uri, values: ContentValues?, selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return -1
    }

    /**
     * The memory cache is cleared before super.onLowMemory is called.
     */
    override fun onLowMemory() {
        logger.debug("onLowMemory called")

        // clear the memory cache
        memoryCache.clear()

        // call super
        super.onLowMemory()
    }
}
