/*
 * Click handler that forwards any click on its view to the ClipBackListener given at construction.
 */
package app.clips.pager;

import android.view.View;


public final class ClipBackClickListener implements View.OnClickListener {

    public final ClipBackListener listener;

    public ClipBackClickListener(ClipBackListener clipBackListener) {
        this.listener = clipBackListener;
    }

    @Override
    public final void onClick(View view) {
        ClipsFragment.Companion companion = ClipsFragment.Companion;
        ClipBackListener listener = this.listener;
        // A null listener turns the click into a no-op instead of a NullPointerException.
        if (listener != null) {
            listener.onClipBackPressed();
        }
    }
}
