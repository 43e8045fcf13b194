/*
 * Factory whose kind, fixed at construction, selects what get builds from the wrapped provider. It
 * calls the provider on each get, so every call returns a newly built object.
 */
package app.view;

import app.feed.ShouldRequestAdForPageUseCase;
import app.prefs.PreferenceService;
import app.storyteller.viewer.StoryAdsRepository;

import ax.a_2;

import cv.b_2;

public final class ProviderFactory implements b_2 {

    public final a_2 provider;
    public final int kind;
    public ProviderFactory(a_2 provider, int kind) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        // Kind 0 casts the provided value to PreferenceService and wraps it. Any other kind casts
        // it to StoryAdsRepository, so a provider of the wrong type throws ClassCastException.
        switch (kind) {
            case 0: {
                PreferenceService prefs = (PreferenceService) provider.get();
                return new BooleanFilterContinuation(prefs);
            }
            default: {
                StoryAdsRepository repo = (StoryAdsRepository) provider.get();
                return new ShouldRequestAdForPageUseCase(repo);
            }
        }
    }
}
