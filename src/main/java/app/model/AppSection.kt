package app.model

/**
 * One row of the apps screen: the apps of one [type], under a stable [id].
 */
data class AppSection(
    val apps: List<IconItem>,
    val id: Long,
    val type: Type,
) {
    /** The section kinds; the apps screen titles each row after its kind. */
    enum class Type { Games, GoogleApps, MyApps, Others }

    /** The same section with its kind given as ordinal + 1 (AppsAndGamesLoader's form). */
    constructor(apps: List<IconItem>, id: Long, typeCode: Int) : this(apps, id, Type.values()[typeCode - 1])
}
