/*
 * Generic callback interface that receives the loaded pages as a list of T.
 */
package app.clips.pager;

import java.util.List;

public interface PagesListener<T> {

    void onPagesLoaded(List<T> pages);
}
