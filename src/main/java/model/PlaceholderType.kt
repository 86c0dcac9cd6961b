/*
 * A two-value choice between an image placeholder and a text placeholder.
 */
package model

/** How a locked asset's placeholder is shown: as an image or as a text. */
enum class PlaceholderType {
    Image,
    Text,
}
