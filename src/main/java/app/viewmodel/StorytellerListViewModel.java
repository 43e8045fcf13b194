/*
 * Base view model for list screens over a StorytellerDataModel subtype. Subclasses load content
 * for a story id, theme and list style, expose tiles and a title as StateFlows, and handle refresh
 * and release. The constructor only sets up a logger.
 */
package app.viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import kotlinx.collections.immutable.ImmutableList;

import app.serialization2.UiTheme;

import app.storyteller.viewer.ScopeHandle;

import app.text.fonts.TileModel;

import com.torsano.data.StorytellerDataModel;
import com.torsano.domain.entities.StorytellerListViewStyle;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class StorytellerListViewModel<T extends StorytellerDataModel> extends ViewModel {

    public final ScopeHandle logger;

    public abstract void load(@NotNull Context context, @NotNull String storyId, @NotNull UiTheme uiTheme,
            @NotNull StorytellerListViewStyle listViewStyle);

    public abstract void refresh();

    public StorytellerListViewModel() {
        // getClass() yields the concrete subclass, so each subclass logs under its own simple name
        // and not this base name.
        this.logger = new ScopeHandle(getClass().getSimpleName());
        StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
    }

    @NotNull
    public abstract StateFlow<ImmutableList<TileModel>> getItems();

    @NotNull
    public abstract StateFlow<String> getTitle();

    public abstract void release();
}
