/*
 * Abstract base for Parcelable types; it declares no members itself.
 */
package parcel

import android.os.Parcelable

abstract class AbstractParcelable : Parcelable
