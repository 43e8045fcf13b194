package storyteller

/**
 * An event sent to the tracking service (a user activity or an ad tracking pixel call).
 */
interface TrackingEvent
