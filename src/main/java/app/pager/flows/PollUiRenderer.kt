/*
 * When called with true, rebuilds the poll's content view from the UI mapper's layout and restyles
 * it from the resolved theme's poll settings; false does nothing. It colors text, applies the
 * theme font, rounds cards, shows only as many answer cards as there are poll options, resets
 * elevation and scale, fills answer images from the view model's results and lays out each answer
 * row with a centered title. If the holder has already voted, the selection is reapplied and its
 * animation jumped to the end state; otherwise each shown card gets a vote click listener.
 */
package app.pager.flows

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import app.storyteller3.dipToPixels
import app.ui.binding.PollView
import app.ui.binding.VoteClickListener
import coil.Coil
import coil.request.ImageRequest
import com.valtalia.app.R
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerDrawable.DrawableFile
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerDrawable.DrawableResource
import android.support.v4.media.f_2.Companion.D

class PollUiRenderer(private val viewHolder: PollUiHolder) {

    suspend operator fun invoke(active: Boolean) {
        if (active) {
            // Clearing first keeps repeated activations from stacking several copies of the layout
            // in contentView.
            viewHolder.contentView.removeAllViews()
            viewHolder.contentView.addView(viewHolder.uiMapper.layout)

            val context = viewHolder.uiMapper.context
            val themeBuilder = viewHolder.themeRef.themeHolder.resolve(context)

            val themeBuilder2 = themeBuilder.engagementUnits.poll

            val circleColor = themeBuilder2.answerTextColor

            val elementsList = listOf(
                viewHolder.uiMapper.primaryText,
                viewHolder.uiMapper.headerView,
                viewHolder.uiMapper.secondaryText
            )

            val list = viewHolder.uiMapper.pendingItems.map { item ->
                listOf(item.subtitleView, item.titleView)
            }

            // Holds each pending item's subtitle and title plus the three header texts, so the
            // font loop below reaches all of them.
            val flattened = list.flatten() + elementsList

            // Only the three header texts take answeredMessageTextColor; answer rows take
            // answerTextColor in the loop below.
            for (element in elementsList) {
                element.setTextColor(themeBuilder2.answeredMessageTextColor)
            }

            for (element in flattened) {
                element.D(themeBuilder.font)
            }

            for (pendingItem in viewHolder.uiMapper.pendingItems) {
                pendingItem.titleView.setTextColor(circleColor)
                pendingItem.subtitleView.setTextColor(circleColor)
                pendingItem.container.setBackgroundColor(themeBuilder2.percentBarColor)
            }

            viewHolder.uiMapper.cardView.setCardBackgroundColor(themeBuilder2.selectedAnswerBorderColor)

            val selectedAnswerBorderImage = themeBuilder2.selectedAnswerBorderImage

            // A file drawable is loaded asynchronously by Coil into the image view, a resource
            // drawable is set directly as its background, and any other kind or null leaves it as
            // it is.
            if (selectedAnswerBorderImage != null) {
                val imageView = viewHolder.uiMapper.imageView

                if (selectedAnswerBorderImage is DrawableFile) {
                    Coil.imageLoader(imageView.context).enqueue(
                        ImageRequest.Builder(
                            imageView.context
                        ).data(selectedAnswerBorderImage.path).target(imageView).placeholder(0)
                            .build())
                } else if (selectedAnswerBorderImage is DrawableResource) {
                    imageView.setBackgroundResource(selectedAnswerBorderImage.resourceId)
                }
            }

            // A copy is taken so the selected-answer card can join the answer cards for rounding
            // without changing the mapper's own list; the radius is the theme's button corner
            // radius converted to pixels.
            val pollOptions = viewHolder.uiMapper.items.toMutableList()
            pollOptions.add(viewHolder.uiMapper.cardView)

            for (cardView in pollOptions.toList()) {
                cardView.setRadius(
                    dipToPixels(
                        themeBuilder.buttons.cornerRadius,
                        context
                    )
                )
            }

            val pollOptionsList = viewHolder.pollViewModel.pollOptions
            val cardList = viewHolder.uiMapper.items

            // Cards past the last poll option are hidden with their matching action, others shown:
            // with four cards and two options, indexes 3 and 2 are hidden and 1 and 0 shown.
            for (i2 in cardList.size - 1 downTo 0) {
                if (i2 > pollOptionsList.size - 1) {
                    val cardView2 = cardList.getOrNull(i2)
                    cardView2?.visibility = View.GONE

                    val pollAction = viewHolder.uiMapper.actions.getOrNull(i2)
                    pollAction?.visibility = View.GONE
                } else {
                    val cardView2 = cardList.getOrNull(i2)
                    cardView2?.visibility = View.VISIBLE

                    val pollAction = viewHolder.uiMapper.actions.getOrNull(i2)
                    pollAction?.visibility = View.VISIBLE
                }
            }

            // A null results value counts as no images, so the image loop below does nothing.
            val resultsList = viewHolder.pollViewModel.results.value ?: emptyList()
            val cardElevation = viewHolder.elevatedUnvoted

            for (cardView in viewHolder.uiMapper.items) {
                cardView.cardElevation = cardElevation
                cardView.scaleX = 1.0f
                cardView.scaleY = 1.0f
            }

            // The selected-answer card starts invisible, keeping its space, with the same
            // elevation and unit scale as the answer cards.
            val cardView3 = viewHolder.uiMapper.cardView
            cardView3.cardElevation = cardElevation
            cardView3.visibility = View.INVISIBLE
            cardView3.scaleX = 1.0f
            cardView3.scaleY = 1.0f

            // zip stops at the shorter list, so surplus results or rows are ignored; a null bitmap
            // falls back to the default poll answer drawable.
            for ((result, pendingItem) in resultsList.zip(
                viewHolder.uiMapper.pendingItems)) {
                val imageView = pendingItem.imageView
                if (imageView != null) {
                    if (result != null) {
                        imageView.setImageBitmap(result)
                    } else {
                        imageView.setImageResource(R.drawable.storyteller_bg_poll_answer)
                    }
                }
            }

            val pollOptions2 = viewHolder.pollViewModel.pollOptions

            for ((option, pendingItem) in pollOptions2.zip(
                viewHolder.uiMapper.pendingItems
            )) {
                // Cloning the row's current constraints and applying them back changes only the
                // guideline, subtitle visibility and title bias, leaving the rest of the row's
                // layout intact.
                val constraintSet = ConstraintSet()
                constraintSet.clone(pendingItem.root)

                constraintSet.setGuidelinePercent(pendingItem.guideline.id, 0.0f)

                constraintSet.setVisibility(pendingItem.subtitleView.id, View.GONE)

                constraintSet.setHorizontalBias(pendingItem.titleView.id, 0.5f)

                constraintSet.applyTo(pendingItem.root)

                pendingItem.titleView.text = option.title
            }

            viewHolder.uiMapper.secondaryText.visibility = View.INVISIBLE
            viewHolder.uiMapper.headerView.visibility = View.INVISIBLE
            viewHolder.uiMapper.primaryText.visibility = View.VISIBLE

            // Calling start and then end jumps the animation set straight to its final state with
            // no visible animation.
            if (viewHolder.voted) {
                viewHolder.applySelection()
                viewHolder.animationSet.start()
                viewHolder.animationSet.end()
            } else {
                // A card whose index has no poll option gets no click listener.
                for ((index, cardView4) in viewHolder.uiMapper.items.withIndex()) {
                    val pollAnswer = pollOptions2.getOrNull(index)

                    if (pollAnswer != null) {
                        cardView4.setOnClickListener(VoteClickListener(viewHolder.view, pollAnswer))
                    }
                }
            }
        }
    }
}
