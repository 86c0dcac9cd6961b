/*
 * A closed set of known platform names, plus Unknown, whose name is whatever key it was built
 * with.
 */
package app.model

sealed class Platform(
    open val name: String
) {

    data class Unknown(val key: String) : Platform(key) {

        override val name: String
            get() = key
    }

    object Android : Platform("android")
    object AndroidTv : Platform("android tv")
    object Ios : Platform("ios")
    object TvOs : Platform("tvos")
    object Tizen : Platform("tizen")
    object WebOs : Platform("webos")
    object WebPlayer : Platform("web player")
}
