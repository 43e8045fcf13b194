/*
 * Holds one ActionPayload value and tags it with ActionMarker.
 */
package app.clips.pager;

public final class PageAction implements ActionMarker {

    public final ActionPayload action;

    public PageAction(ActionPayload action) {
        this.action = action;
    }
}
