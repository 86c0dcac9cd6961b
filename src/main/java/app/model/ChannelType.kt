/*
 * Looks a kind up by exact constant name and falls back to Channel.
 */
package app.model

/**
 * Kind of a channel as the middleware names it in `channels_type`: a TV channel or a radio
 * station. Any other or missing name counts as a TV channel.
 */
enum class ChannelType {
    Channel,
    Radio;

    companion object {
        /**
         * Lets Java call ChannelType.of without Companion, as Channel's constructor does.
         */
        @JvmStatic
        fun of(name: String?): ChannelType = values().firstOrNull { it.name == name } ?: Channel
    }
}
