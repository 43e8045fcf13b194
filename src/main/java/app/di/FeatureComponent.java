package app.di;

import app.component.AnswerTracker;

import app.storyteller.viewer.ScopeId;

import app.storyteller3.ActivityDelegate;
import app.storyteller3.ActivityEventSender;

import app.transition.ReturnViewSync;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

/**
 * A graph that builds on an AppComponent for one feature scope. Providers that take
 * featureScopeHolder are scoped to that ScopeId, while app-wide ones are reused through
 * appComponent's fields.
 */
public final class FeatureComponent implements AnswerTracker {
   public final AppComponent appComponent;
   public final ScopeId featureScope;
   public final Factory<ScopeId> featureScopeHolder;
   public final Provider<ReturnViewSync> returnViewSyncProvider;
   public final Provider<ActivityDelegate> activityDelegateProvider;

   /**
    * As in AppComponent, each field may only read fields assigned above it. Fields that come from
    * appComponent must already be set, so the AppComponent constructor must have finished first.
    */
   public FeatureComponent(AppComponent appComponent, SpanUtils spanUtils, ScopeId featureScope) {
      this.appComponent = appComponent;
      this.featureScope = featureScope;
      // Hands the scope id to every provider that needs it, so one component serves exactly one
      // scope.
      this.featureScopeHolder = InstanceFactory.create(featureScope);
      // The list's scroll position and the view it returns to after the player closes, one per
      // scope.
      this.returnViewSyncProvider = AppComponent.cached(ReturnViewSync::new);
      // The scope's user interactions (activities to record, swipe-ups), one sender per scope.
      this.activityDelegateProvider = AppComponent.cached(ActivityEventSender::new);
   }
}
