/*
 * Bridges ViewPager2 callbacks to the story screen. Scroll-state changes update the view model's
 * scrolling flag, and a selected position is resolved to a Page that becomes the active page in
 * the playback store.
 */
package app.clips.pager;

import androidx.viewpager2.widget.ViewPager2;
import app.storyteller.viewer.StoriesPlaybackStore;
import com.torsano.domain.entities.pages.Page;
import java.util.List;

public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {

    public final StoryFragment viewModel;

    public PageChangeCallback(StoryFragment viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        // ViewPager2 reports 0 for idle, so both dragging and settling count as scrolling here.
        viewModel.getViewModel().isScrolling.setValue(state != 0);
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        List pages = null;
        Page page = null;
        StoryFragment this_ = viewModel;
        PagerState pagerState = this_.pagerAdapter;
        if (pagerState != null) {
            pages = pagerState.pages;
        }
        if (pages != null) {
            // getOrNull returns null for a position outside the list, so a missing adapter or a
            // stale position skips the store call.
            page = (Page) kotlin.collections.CollectionsKt.getOrNull(pages, position);
        }
        if (page != null) {
            ((StoriesPlaybackStore) this_.pagerState.getValue()).changeActivePage(page);
        }
    }
}
