package app.clips

import clips.repo.ClipsRepository

// The clips repository's holders the Dagger factories build (ClipsFetcherFactory, ClipsLookupFactory,
// ClipsQueryFactory, ClipsReaderFactory); like ClipsLoader they define no members.
class ClipsFetcher(val clipsRepository: ClipsRepository)

class ClipsLookup(val clipsRepository: ClipsRepository)

class ClipsQuery(val clipsRepository: ClipsRepository)

class ClipsReader(val clipsRepository: ClipsRepository)
