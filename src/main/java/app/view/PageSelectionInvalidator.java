package app.view;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Helper class used to invalidate the drawable on page selection.
 */
public final class PageSelectionInvalidator extends ViewPager2.OnPageChangeCallback {

    public final DebugOverlayDrawable drawable;

    public PageSelectionInvalidator(DebugOverlayDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public final void onPageSelected(int i) {
        // Any page selection redraws the drawable, whatever index is selected.
        drawable.invalidateSelf();
    }
}
