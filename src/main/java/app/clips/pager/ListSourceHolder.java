/*
 * Holds one QuadRefs value and tags it as a PageListProvider.
 */
package app.clips.pager;

public final class ListSourceHolder implements PageListProvider {

    public final QuadRefs source;

    public ListSourceHolder(QuadRefs quadRefs) {
        this.source = quadRefs;
    }
}
