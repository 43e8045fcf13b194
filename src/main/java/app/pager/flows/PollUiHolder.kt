package app.pager.flows

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.ui.binding.ExpandedCardBinding
import app.ui.binding.ItemLayoutBinding
import app.ui.binding.PollView
import app.ui.binding.answerRows
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerDrawable.DrawableFile
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerDrawable.DrawableResource
import com.torsano.ui.pager.pages.PollViewModel

/**
 * The poll controller (app.ui.binding.PollView) as PollUiRenderer reads it: the poll's host
 * frame, its views with typed lists (ExpandedCardBinding's lists are raw) and the controller's
 * elevation, vote state and selection animation.
 */
class PollUiHolder(val view: PollView) {
    val contentView: FrameLayout get() = view.host
    val uiMapper = PollUiViews(view.uiMapper)
    val themeRef get() = view.themeRef
    val pollViewModel = PollUiAnswers(view.pollViewModel)
    val elevatedUnvoted: Float get() = view.elevationUnvoted
    val voted: Boolean get() = view.voted
    val animationSet get() = view.animationSet
    fun applySelection() = view.applySelection()
}

/** The views of one poll layout; answer rows are the ItemLayoutBinding rows of the layout. */
class PollUiViews(binding: ExpandedCardBinding) {
    val layout: ConstraintLayout = binding.contentLayout
    val context: Context = binding.context
    val primaryText: AppCompatTextView = binding.primaryText
    val headerView: AppCompatTextView = binding.headerView
    val secondaryText: AppCompatTextView = binding.secondaryText
    val cardView: CardView = binding.cardView
    val imageView: AppCompatImageView = binding.imageView
    val items: List<CardView> = binding.items.filterIsInstance<CardView>()
    val actions: List<View> = binding.actions.filterIsInstance<View>()
    val pendingItems: List<PollRowViews> =
        binding.answerRows.map(::PollRowViews)
}

/** One answer row: its bar guideline, title, percentage text, bar and answer image. */
class PollRowViews(binding: ItemLayoutBinding) {
    val root: ConstraintLayout = binding.root
    val guideline: Guideline = binding.guideline
    val titleView: AppCompatTextView = binding.titleView
    val subtitleView: AppCompatTextView = binding.subtitleView
    val container: View = binding.container
    val imageView: AppCompatImageView? = binding.icon
}

/** The poll's answers and their images (PollViewModel.results, filled by PollResultsLoader). */
class PollUiAnswers(viewModel: PollViewModel) {
    val pollOptions = viewModel.pollOptions
    val results = viewModel.results
}

/** The theme drawables under the names PollUiRenderer reads. */
val DrawableFile.path: String? get() = url
val DrawableResource.resourceId: Int get() = drawable
