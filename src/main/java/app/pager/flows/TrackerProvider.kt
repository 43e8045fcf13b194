/*
 * Casts the view model's scope to FeatureComponent and returns a ViewerMarker from its
 * viewerMarkerProvider on each call.
 */
package app.pager.flows

import app.di.FeatureComponent
import app.tracking2.ViewerMarker
import com.torsano.ui.pager.pages.BasePageViewModel

class TrackerProvider(private val holder: BasePageViewModel) {

    operator fun invoke(): ViewerMarker {
        return (holder.scope as FeatureComponent).viewerMarkerProvider.get() as ViewerMarker
    }
}
