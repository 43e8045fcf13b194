package app.story.content

import com.torsano.domain.entities.Category
import com.torsano.remote.dtos.StoryCategoryDto

/**
 * A story's category as the domain keeps it: named by its id (the name the feed API filters on),
 * titled by its title.
 */
fun StoryCategoryDto.toEntity(): Category = Category(
    name = id,
    externalId = id,
    displayTitle = title,
    type = "story",
    externalIds = externalIds,
    placement = nbAds,
)
