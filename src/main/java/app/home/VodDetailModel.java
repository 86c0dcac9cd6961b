/*
 * Immutable state of a vod detail screen: the vod item, an optional placeholder for a locked
 * asset, the my-list button visibility and state, and a rating image. copy$default rebuilds a
 * model from another under a bit mask; equals, hashCode and toString cover all five fields.
 */
package app.home;


import eu.obvano.data.model.LockedAssetPlaceholder;

import java.util.Objects;

import app.model.MyListButtonState;
import app.model.VodItem;
import kotlin.jvm.internal.Intrinsics;

public final class VodDetailModel {
	public final boolean isMyListButtonVisible;
	public final LockedAssetPlaceholder lockedVodPlaceholder;
	public final MyListButtonState myListButtonState;
	public final String ratingImage;
	public final VodItem vod;
	public VodDetailModel(boolean isMyListButtonVisible, LockedAssetPlaceholder lockedVodPlaceholder, MyListButtonState myListButtonState, String ratingImage, VodItem vod) {
		// Only vod is required; the placeholder, button state and rating image are not checked
		// here.
		Intrinsics.checkNotNullParameter(vod, "vod");
		this.isMyListButtonVisible = isMyListButtonVisible;
		this.lockedVodPlaceholder = lockedVodPlaceholder;
		this.myListButtonState = myListButtonState;
		this.ratingImage = ratingImage;
		this.vod = vod;
	}
	// Only the flag and the button state are taken from the arguments; unmasked placeholder, rating image and vod become null.
	public static VodDetailModel copy$default(VodDetailModel vodDetailModel, boolean isMyListButtonVisible, LockedAssetPlaceholder lockedAssetPlaceholder, MyListButtonState myListButtonState, String ratingImage, VodItem vodItem, int mask) {
		if ((mask & 1) != 0) {
			isMyListButtonVisible = vodDetailModel.isMyListButtonVisible;
		}
		if ((mask & 2) != 0) {
			lockedAssetPlaceholder = vodDetailModel.lockedVodPlaceholder;
		} else {
			lockedAssetPlaceholder = null;
		}
		if ((mask & 4) != 0) {
			myListButtonState = vodDetailModel.myListButtonState;
		}
		if ((mask & 8) != 0) {
			ratingImage = vodDetailModel.ratingImage;
		} else {
			ratingImage = null;
		}
		if ((mask & 16) != 0) {
			vodItem = vodDetailModel.vod;
		} else {
			vodItem = null;
		}
		// After the mask, vodItem is null unless bit 16 is set, so any call without that bit fails
		// the vod check. The button state must be non-null, whether it comes from the argument or
		// the source.
		Objects.requireNonNull(vodDetailModel);
		Intrinsics.checkNotNullParameter(myListButtonState, "myListButtonState");
		Intrinsics.checkNotNullParameter(vodItem, "vod");
		return new VodDetailModel(isMyListButtonVisible, lockedAssetPlaceholder, myListButtonState, ratingImage, vodItem);
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof VodDetailModel)) {
			return false;
		}
		VodDetailModel vodDetailModel = (VodDetailModel) obj;
		if (this.isMyListButtonVisible != vodDetailModel.isMyListButtonVisible) {
			return false;
		}
		// Placeholder, rating image and vod are compared with areEqual, which handles null; the
		// button state is compared by identity.
		if (!Intrinsics.areEqual(this.lockedVodPlaceholder, vodDetailModel.lockedVodPlaceholder) || this.myListButtonState != vodDetailModel.myListButtonState || !Intrinsics.areEqual(this.ratingImage, vodDetailModel.ratingImage) || !Intrinsics.areEqual(this.vod, vodDetailModel.vod)) {
			return false;
		}
		return true;
	}
	@Override
	public int hashCode() {
		// The hash starts from the flag as 1 or 0. E.g. visible true with a null placeholder gives
		// 31, then 31 * 31 = 961 before the button state is added.
		int result = (this.isMyListButtonVisible ? 1 : 0) * 31;
		LockedAssetPlaceholder lockedAssetPlaceholder = this.lockedVodPlaceholder;
		result = (result + (lockedAssetPlaceholder == null ? 0 : lockedAssetPlaceholder.hashCode())) * 31;
		result = (this.myListButtonState.hashCode() + result) * 31;
		result = (result + (this.ratingImage != null ? this.ratingImage.hashCode() : 0)) * 31;
		return this.vod.hashCode() + result;
	}
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("VodDetailModel(isMyListButtonVisible=");
		builder.append(this.isMyListButtonVisible);
		builder.append(", lockedVodPlaceholder=");
		builder.append(this.lockedVodPlaceholder);
		builder.append(", myListButtonState=");
		builder.append(this.myListButtonState);
		builder.append(", ratingImage=");
		builder.append((Object) this.ratingImage);
		builder.append(", vod=");
		builder.append(this.vod);
		builder.append(')');
		return builder.toString();
	}
}
