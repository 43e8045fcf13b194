package app.ui.binding

import android.view.ViewGroup
import app.storyteller.databinding.PollAnswerRowNoImageBinding

/**
 * The answer rows of a poll layout in answer order: the layout's own rows (image poll), else the row
 * inside each answer card (the text polls' pendingItems are the cards' Space slots).
 */
val ExpandedCardBinding.answerRows: List<ItemLayoutBinding>
    get() = pendingItems.mapIndexed { i, row ->
        row as? ItemLayoutBinding
            ?: PollAnswerRowNoImageView(PollAnswerRowNoImageBinding.bind((items[i] as ViewGroup).getChildAt(0)))
    }
