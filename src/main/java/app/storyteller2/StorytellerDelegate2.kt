/*
 * Wraps the sample StorytellerDelegate2, imported under an alias because it shares this class's
 * simple name.
 */
package app.storyteller2

import app.storyteller.sample.StorytellerDelegate2 as StorytellerListViewDelegateImpl

class StorytellerDelegate2(val storytellerValtaliaListViewDelegateImpl: StorytellerListViewDelegateImpl)
