package app.di8

import app.analytics.Preferences
import app.analytics2.AnalyticsEventTracker
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection
import tracking.AppsFlyerTracker
import tracking.ContextTracker

/**
 * Builds AnalyticsEventTracker from four scope-bound dependencies, FirebaseAnalytics,
 * ContextTracker, AppsFlyerTracker and Preferences.
 */
class AnalyticsServiceProvider(arity: Int) : Lambda<AnalyticsEventTracker>(arity),
	Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, AnalyticsEventTracker> {

	override operator fun invoke(
		scope: org.koin.core.scope.Scope,
		params: org.koin.core.parameter.ParametersHolder,
	): AnalyticsEventTracker = AnalyticsEventTracker(
		analytics = scope.a(
			null,
			Reflection.factory.b(
				FirebaseAnalytics::class.java
			),
			null,
		),
		contextTracker = scope.a(
			null,
			Reflection.factory.b(
				ContextTracker::class.java
			),
			null,
		),
		appsFlyerTracker = scope.a(
			null,
			Reflection.factory.b(
				AppsFlyerTracker::class.java
			),
			null,
		),
		preferences = scope.a(
			null,
			Reflection.factory.b(
				Preferences::class.java
			),
			null,
		),
	)
}
