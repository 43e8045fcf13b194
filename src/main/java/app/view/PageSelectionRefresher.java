package app.view;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Helper class used to invalidate a debug overlay on page selection.
 */
public final class PageSelectionRefresher extends ViewPager2.OnPageChangeCallback {

    public final DebugOverlay target;

    public PageSelectionRefresher(DebugOverlay debugOverlay) {
        this.target = debugOverlay;
    }

    @Override
    public final void onPageSelected(int position) {
        // Any page selection redraws the overlay, whatever position is selected.
        target.invalidateSelf();
    }
}
