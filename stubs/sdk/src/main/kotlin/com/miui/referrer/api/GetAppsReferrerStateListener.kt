// Stand-in for the listener type of Xiaomi's GetApps install-referrer library (no registry here serves it). The
// AppsFlyer SDK looks its client (GetAppsReferrerClient, not here) up by name and skips the store when it is missing;
// on a phone the missing listener type fails only there, but the JVM's verifier needs it to load the SDK's caller at all.
package com.miui.referrer.api

interface GetAppsReferrerStateListener {
    fun onGetAppsReferrerSetupFinished(responseCode: Int)
    fun onGetAppsServiceDisconnected()
}
