package android.support.v4.media

import com.torsano.domain.entities.Category
import com.torsano.domain.entities.stories.Story

/**
 * The story's category among the ones the story list shows (their external ids): the first of the
 * story's categories whose id is listed; null when the list is null or none matches. Stamped on
 * the stories analytics events as their category.
 */
fun findCategory(story: Story, categoryIds: List<String>?): Category? =
    categoryIds?.let { ids -> story.categories.firstOrNull { it.externalId in ids } }
