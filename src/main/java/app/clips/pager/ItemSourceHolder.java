package app.clips.pager;

import views.ChoiceListener;

/**
 * Wraps a ClipFragment so it can be handed over as a PlayerSource.
 */
public final class ItemSourceHolder implements ChoiceListener {

    public final ClipFragment source;

    public ItemSourceHolder(ClipFragment source) {
        this.source = source;
    }

    /**
     * A tapped category choice of the clip: the fragment's listener hears the clip's category, its
     * scope's collection and the choice's target, as the choices' accessibility click does.
     */
    @Override
    public void openNavigationLink(StringChoice choice) {
        CategoriesListener listener = source.getClipsFragmentListener();
        if (listener != null) {
            listener.onCategoriesChanged(
                source.getScopeId().getCategory(),
                source.getClip().getId(),
                choice.getTargetCategory()
            );
        }
    }
}
