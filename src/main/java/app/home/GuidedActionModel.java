/*
 * Immutable description of one guided action: text given directly or as resource ids, two input
 * types, an id, and editable and focusable flags. Two mask-driven entry points build instances:
 * copy$default fills chosen fields from an existing model, and the ten-argument constructor
 * replaces chosen fields with defaults. equals, hashCode and toString cover all nine fields.
 */
package app.home;


import kotlin.jvm.internal.Intrinsics;

public final class GuidedActionModel {
	public final String description;
	public final Integer descriptionResId;
	public final int editInputType;
	public final long id;
	public final int inputType;
	public final boolean isEditable;
	public final boolean isFocusable;
	public final String title;
	public final Integer titleResId;
	/**
	 * No argument is checked for null; every object field may be null, and equals, hashCode and
	 * toString each handle that.
	 */
	public GuidedActionModel(String description, Integer descriptionResId, int editInputType, long id, int inputType, boolean isEditable, boolean isFocusable, String title, Integer titleResId) {
		this.description = description;
		this.descriptionResId = descriptionResId;
		this.editInputType = editInputType;
		this.id = id;
		this.inputType = inputType;
		this.isEditable = isEditable;
		this.isFocusable = isFocusable;
		this.title = title;
		this.titleResId = titleResId;
	}
	// Masked values are taken from the source model; unmasked ones keep the caller's argument.
	public static GuidedActionModel copy$default(GuidedActionModel guidedActionModel, String description, Integer descriptionResId, int editInputType, long id, int inputType, boolean isEditable, boolean isFocusable, String title, Integer titleResId, int mask) {
		// Example: mask 128 | 256 copies title and titleResId from guidedActionModel and keeps the
		// caller's values for the other seven fields.
		if ((mask & 1) != 0) {
			description = guidedActionModel.description;
		}
		if ((mask & 2) != 0) {
			descriptionResId = guidedActionModel.descriptionResId;
		}
		if ((mask & 4) != 0) {
			editInputType = guidedActionModel.editInputType;
		}
		if ((mask & 8) != 0) {
			id = guidedActionModel.id;
		}
		if ((mask & 16) != 0) {
			inputType = guidedActionModel.inputType;
		}
		if ((mask & 32) != 0) {
			isEditable = guidedActionModel.isEditable;
		}
		if ((mask & 64) != 0) {
			isFocusable = guidedActionModel.isFocusable;
		}
		// title keeps the caller's argument when bit 128 is unset.
		if ((mask & 128) != 0) {
			title = guidedActionModel.title;
		}
		if ((mask & 256) != 0) {
			titleResId = guidedActionModel.titleResId;
		}
		// Unlike the copy methods of the detail models in this package, nothing is null-checked
		// here, so an unset bit passes the caller's null straight through.
		return new GuidedActionModel(description, descriptionResId, editInputType, id, inputType, isEditable, isFocusable, title, titleResId);
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof GuidedActionModel)) {
			return false;
		}
		GuidedActionModel guidedActionModel = (GuidedActionModel) obj;
		// Resource ids are compared as boxed Integers through areEqual, so equal values in
		// different boxes still match.
		if (!Intrinsics.areEqual(this.description, guidedActionModel.description)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.descriptionResId, guidedActionModel.descriptionResId)) {
			return false;
		}
		if (this.editInputType != guidedActionModel.editInputType) {
			return false;
		}
		if (this.id != guidedActionModel.id) {
			return false;
		}
		if (this.inputType != guidedActionModel.inputType) {
			return false;
		}
		if (this.isEditable != guidedActionModel.isEditable) {
			return false;
		}
		if (this.isFocusable != guidedActionModel.isFocusable) {
			return false;
		}
		if (!Intrinsics.areEqual(this.title, guidedActionModel.title)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.titleResId, guidedActionModel.titleResId)) {
			return false;
		}
		return true;
	}
	@Override
	public int hashCode() {
		int result = (this.description == null ? 0 : this.description.hashCode()) * 31;
		result = ((result + (this.descriptionResId == null ? 0 : this.descriptionResId.hashCode())) * 31 + this.editInputType) * 31;
		long idValue = this.id;
		// The long id is folded by XOR of its halves, as Long.hashCode does; int fields such as
		// inputType are added as they are.
		result = ((result + (int) (idValue ^ (idValue >>> 32))) * 31 + this.inputType) * 31;
		result = (result + (this.isEditable ? 1 : 0)) * 31;
		result = (result + (this.isFocusable ? 1 : 0)) * 31;
		result = (result + (this.title == null ? 0 : this.title.hashCode())) * 31;
		return result + (this.titleResId != null ? this.titleResId.hashCode() : 0);
	}
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("GuidedActionModel(description=");
		builder.append((Object) this.description);
		builder.append(", descriptionResId=");
		builder.append(this.descriptionResId);
		builder.append(", editInputType=");
		builder.append(this.editInputType);
		builder.append(", id=");
		builder.append(this.id);
		builder.append(", inputType=");
		builder.append(this.inputType);
		builder.append(", isEditable=");
		builder.append(this.isEditable);
		builder.append(", isFocusable=");
		builder.append(this.isFocusable);
		builder.append(", title=");
		builder.append((Object) this.title);
		builder.append(", titleResId=");
		builder.append(this.titleResId);
		builder.append(')');
		return builder.toString();
	}
	// Defaults constructor: masked values fall back to their defaults.
	public GuidedActionModel(String description, Integer descriptionResId, int editInputType, long id, int inputType, boolean isEditable, boolean isFocusable, String title, Integer titleResId, int mask) {
		// Bit 8 is never read, so id always comes from the argument. The other fields default to
		// null, false or 0; e.g. mask 1 | 128 drops description and title to null.
		this((mask & 1) != 0 ? null : description, (mask & 2) != 0 ? null : descriptionResId, (mask & 4) != 0 ? 0 : editInputType, id, (mask & 16) != 0 ? 0 : inputType, (mask & 32) != 0 ? false : isEditable, (mask & 64) != 0 ? false : isFocusable, (mask & 128) != 0 ? null : title, (mask & 256) != 0 ? null : titleResId);
	}
}
