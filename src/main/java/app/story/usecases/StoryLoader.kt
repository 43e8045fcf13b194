/*
 * Holds only the stories repository that StoryLoadLambda saves from.
 */
package app.story.usecases

import app.story.content.StoriesRepository

class StoryLoader(

    val statusRepo: StoriesRepository

)
