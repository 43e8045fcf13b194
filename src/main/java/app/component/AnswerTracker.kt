package app.component

/**
 * A story or clip scope's component: one per list, player or search screen, owned by
 * app/storyteller/viewer/StorytellerScopeManager.kt. app/di/FeatureComponent.java is the
 * implementation; holders cast to it for its services.
 */
interface AnswerTracker
