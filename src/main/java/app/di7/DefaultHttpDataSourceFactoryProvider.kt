package app.di7

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import ax.a_2
import cv.b_2

class DefaultHttpDataSourceFactoryProvider(contextProvider: b_2) : b_2 {
    val contextProvider: a_2 = contextProvider

    override fun get(): Any {
        val context = contextProvider.get() as Context
        var versionName: String? = "?"
        try {
            val packageName = context.packageName
            versionName = context.packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            // The version stays "?" when the package info is unavailable
        }
        // Builds the object with b set to a User-Agent style string. For example, versionName 1.4
        // on Android 13 gives ".../1.4 (Linux;Android 13) ExoPlayerLib/2.18.0", and a null
        // versionName is written as "null".
        return `as`.t_2.a_2().apply {
            b = "FablekitSDK/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE +
                ") ExoPlayerLib/2.18.0"
        }
    }
}
