package app.clips.pager

/** The one [ActionMarker] the SDK's component hands out (as Dagger's InstanceFactory holds an instance). */
class ActionMarkerFactory(val instance: ActionMarker)
