package app.model

/** The customer's recording space: recordings left, the quota, and the used share (0..1). */
data class RecordingsReport(val remaining: Int, val total: Int, val usedRatio: Float)
