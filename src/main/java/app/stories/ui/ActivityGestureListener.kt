package app.stories.ui

import android.app.Activity

/** The category page's swipe back: finishes [activity] on a right-to-left fling (SwipeBackGestureListener). */
internal class ActivityGestureListener(val activity: Activity) : SwipeBackGestureListener()
