package app.model

/** Card style of a recommendation row (JSON "style"). */
enum class ProgramType { Normal, Large, SmallWide, NormalWide, LargeWide, FullWidth }
