/*
 * Koin definition that assembles AnalyticsEventTracker from four beans taken from the calling
 * scope: FirebaseAnalytics, ContextTracker and AppsFlyerTracker (imported under the logger
 * aliases), and Preferences. It ignores the params argument, so callers cannot override any of
 * them.
 */
package app.di8

import app.analytics.Preferences
import app.analytics2.AnalyticsEventTracker
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Lambda
import tracking.AppsFlyerTracker as AppsFlyerEventLogger
import tracking.ContextTracker as FacebookEventLogger

class AnalyticsServiceProvider(arity: Int) : Lambda<AnalyticsEventTracker>(arity),
	Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, AnalyticsEventTracker> {

	override operator fun invoke(
		scope: org.koin.core.scope.Scope,
		params: org.koin.core.parameter.ParametersHolder,
	): AnalyticsEventTracker = AnalyticsEventTracker(
		firebaseAnalytics = scope.get(FirebaseAnalytics::class),
		facebookEventLogger = scope.get(FacebookEventLogger::class),
		appFlyerLogger = scope.get(AppsFlyerEventLogger::class),
		userParamsDataStore = scope.get(Preferences::class),
	)
}
