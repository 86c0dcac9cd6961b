/*
 * Immutable value pairing a category with the state of its my-list button and a rating image
 * reference. Field-by-field equals, hashCode and toString make two models built from the same
 * inputs compare equal.
 */
package app.home;


import eu.obvano.data.model.Category;

import app.model.MyListButtonState;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryDetailModel {
	public final Category category;
	public final boolean isMyListButtonVisible;
	public final MyListButtonState myListButtonState;
	public final String ratingImage;
	public CategoryDetailModel(Category category, boolean isMyListButtonVisible, MyListButtonState myListButtonState, String ratingImage) {
		// Only category is required; myListButtonState and ratingImage may be null, and equals,
		// hashCode and toString each handle that.
		Intrinsics.checkNotNullParameter(category, "category");
		this.category = category;
		this.isMyListButtonVisible = isMyListButtonVisible;
		this.myListButtonState = myListButtonState;
		this.ratingImage = ratingImage;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof CategoryDetailModel)) {
			return false;
		}
		CategoryDetailModel categoryDetailModel = (CategoryDetailModel) obj;
		if (!Intrinsics.areEqual(this.category, categoryDetailModel.category)) {
			return false;
		}
		if (this.isMyListButtonVisible != categoryDetailModel.isMyListButtonVisible) {
			return false;
		}
		// Button state is compared with != rather than areEqual, so two models match only when
		// they hold the very same state instance.
		if (this.myListButtonState != categoryDetailModel.myListButtonState || !Intrinsics.areEqual(this.ratingImage, categoryDetailModel.ratingImage)) {
			return false;
		}
		return true;
	}
	@Override
	public int hashCode() {
		// Fields are folded in declaration order with multiplier 31, and a null button state or
		// rating image adds 0; e.g. with category hash h, visible true and both nulls the result
		// is ((h*31+1)*31)*31.
		int result = this.category.hashCode() * 31;
		result = (result + (this.isMyListButtonVisible ? 1 : 0)) * 31;
		result = ((this.myListButtonState != null ? this.myListButtonState.hashCode() : 0) + result) * 31;
		return result + (this.ratingImage != null ? this.ratingImage.hashCode() : 0);
	}
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("CategoryDetailModel(category=");
		builder.append(this.category);
		builder.append(", isMyListButtonVisible=");
		builder.append(this.isMyListButtonVisible);
		builder.append(", myListButtonState=");
		builder.append(this.myListButtonState);
		builder.append(", ratingImage=");
		builder.append(this.ratingImage);
		builder.append(')');
		return builder.toString();
	}
}
