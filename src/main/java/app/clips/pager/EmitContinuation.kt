package app.clips.pager
