/*
 * A category of preference entries with a title given as a resource id. Equality, hashing and text
 * form cover the list, the title and the resource id.
 */
package app.home;

import java.util.List;


public final class PreferenceCategoryModel {

    public final List<PreferenceModel> preferenceModels;
    public final String title;
    public final Integer titleResId;

    // The title argument is not used; the title is always null.
    public PreferenceCategoryModel(List<PreferenceModel> preferenceModels, String title, Integer titleResId, int mask) {
        // Bit 4 stands for the third parameter and replaces titleResId with null. For example,
        // mask 4 with id 12 stores null, while mask 0 keeps 12. No other mask bit is read.
        titleResId = (mask & 4) != 0 ? null : titleResId;
        this.preferenceModels = preferenceModels;
        this.title = null;
        this.titleResId = titleResId;
    }

    /**
     * Since title is always null, two categories are equal exactly when their entry lists and
     * titleResId match.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof PreferenceCategoryModel)) {
            return false;
        }

        PreferenceCategoryModel preferenceCategoryModel = (PreferenceCategoryModel) obj;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.preferenceModels, preferenceCategoryModel.preferenceModels)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.title, preferenceCategoryModel.title)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.titleResId, preferenceCategoryModel.titleResId);
    }

    /**
     * The 31-multiplier combination of list, title and titleResId. The list is hashed without a
     * null check, so preferenceModels must be non-null here.
     */
    public int hashCode() {
        int hashCode = this.preferenceModels.hashCode() * 31;
        String title = this.title;
        int hashCode2 = (hashCode + (title == null ? 0 : title.hashCode())) * 31;
        Integer titleResId = this.titleResId;
        return hashCode2 + (titleResId != null ? titleResId.hashCode() : 0);
    }

    /**
     * The text form prints the whole entry list followed by title and titleResId.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder("PreferenceCategoryModel(preferenceModels=");
        builder.append(this.preferenceModels);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", titleResId=");
        builder.append(this.titleResId);
        builder.append(')');
        return builder.toString();
    }
}
