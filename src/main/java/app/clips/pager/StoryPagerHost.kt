package app.clips.pager

import androidx.viewpager2.widget.ViewPager2
import app.storyteller3.ViewModelHost

/** A screen holding the story pager: its page fragments reach the pager and its view models. */
interface StoryPagerHost : ViewModelHost {
    val viewPager: ViewPager2
}
