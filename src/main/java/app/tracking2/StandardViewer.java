/*
 * Concrete analytics tracker with no code of its own: it passes its four services straight to
 * BaseAnalyticsTracker and declares CouponViewModel2.
 */
package app.tracking2;

import app.storyteller3.ActivityDelegate;
import interactions.InteractionService;
import app.prefs.PreferenceService;
import app.tracking.InteractionTracker;

public final class StandardViewer extends BaseAnalyticsTracker implements CouponViewModel2 {

    public StandardViewer(PreferenceService preferenceService, ActivityDelegate activityDelegate,
                          InteractionService interactionService, InteractionTracker trackingDelegate) {
        super(preferenceService, activityDelegate, interactionService, trackingDelegate);
    }
}
