package adapter

import app.stories.list.StoryClickListener

/** A tap on a story tile, written as a lambda (StorytellerStoriesView sets it on its adapter). */
fun interface OnStoryTileClickListener : StoryClickListener
