/*
 * Builds the HTTP data source factory for network media reads, with a user agent carrying the
 * app's version name and the Android release.
 */
package app.di7

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import dagger.internal.Factory
import javax.inject.Provider

class DefaultHttpDataSourceFactoryProvider(contextProvider: Factory<*>) : Factory<Any> {
    val contextProvider: Provider<*> = contextProvider

    override fun get(): Any {
        val context = contextProvider.get() as Context
        // Stays "?" if the package lookup throws; a null versionName prints as "null".
        var versionName: String? = "?"
        try {
            val packageName = context.packageName
            versionName = context.packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            // The version stays "?" when the package info is unavailable
        }
        // Version 1.4 on Android 13 gives ".../1.4 (Linux;Android 13) ExoPlayerLib/2.18.0".
        return DefaultHttpDataSource.Factory().setUserAgent(
            "FablekitSDK/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE +
                ") ExoPlayerLib/2.18.0"
        )
    }
}
