/*
 * Immutable description of one settings entry: icon, key, sort order, summary and title, given
 * either as text or as resource ids, plus whether it can be selected. A mask in the main
 * constructor swaps chosen arguments for defaults. The no-argument constructor applies every
 * default. Equality, hashing and text form cover all eight fields.
 */
package app.home;


public final class PreferenceModel {

    public final Integer iconResId;
    public final boolean isSelectable;
    public final String key;
    public final int order;
    public final String summary;
    public final Integer summaryResId;
    public final String title;
    public final Integer titleResId;

    // summaryResId is not used; the field is always null.
    public PreferenceModel(
            Integer iconResId,
            boolean isSelectable,
            String key,
            int order,
            String summary,
            Integer summaryResId,
            String title,
            Integer titleResId,
            int mask
    ) {
        // Each mask bit replaces one argument with its default. The defaults are: bit 1 gives a
        // null icon, bit 2 makes the entry selectable, bit 4 gives a null key, bit 8 gives order
        // Integer.MAX_VALUE, bit 16 gives a null summary, bit 64 gives a null title, and bit 128
        // gives a null titleResId. Bit 32 is not tested. For example, mask 8 with order 3 stores
        // Integer.MAX_VALUE.
        iconResId = (mask & 1) != 0 ? null : iconResId;
        isSelectable = (mask & 2) != 0 ? true : isSelectable;
        key = (mask & 4) != 0 ? null : key;
        order = (mask & 8) != 0 ? Integer.MAX_VALUE : order;
        summary = (mask & 16) != 0 ? null : summary;
        title = (mask & 64) != 0 ? null : title;
        titleResId = (mask & 128) != 0 ? null : titleResId;
        this.iconResId = iconResId;
        this.isSelectable = isSelectable;
        this.key = key;
        this.order = order;
        this.summary = summary;
        this.summaryResId = null;
        this.title = title;
        this.titleResId = titleResId;
    }

    /**
     * Mask 255 sets bits 1 through 128, so every default applies: the entry is selectable, its
     * order is Integer.MAX_VALUE, and all other fields are null. The passed values false and 0 are
     * discarded.
     */
    public PreferenceModel() {
        this(null, false, null, 0, null, null, null, null, 255);
    }

    /**
     * Compares all eight fields. The boolean and the int order are compared directly, and the
     * nullable fields go through areEqual, where null matches null.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof PreferenceModel)) {
            return false;
        }

        PreferenceModel preferenceModel = (PreferenceModel) obj;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.iconResId, preferenceModel.iconResId)
                && this.isSelectable == preferenceModel.isSelectable
                && kotlin.jvm.internal.Intrinsics.areEqual(this.key, preferenceModel.key)
                && this.order == preferenceModel.order
                && kotlin.jvm.internal.Intrinsics.areEqual(this.summary, preferenceModel.summary)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.summaryResId, preferenceModel.summaryResId)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.title, preferenceModel.title)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.titleResId, preferenceModel.titleResId);
    }

    /**
     * The 31-multiplier scheme over the fields in declaration order. The boolean counts as 1 or 0,
     * and order is added as its plain int value, so an order of Integer.MAX_VALUE simply wraps in
     * the arithmetic.
     */
    @Override
    public int hashCode() {
        Integer iconResId = this.iconResId;
        int hashCode = (iconResId == null ? 0 : iconResId.hashCode()) * 31;
        int selectableHash = this.isSelectable ? 1 : 0;
        int hashCode2 = (hashCode + selectableHash) * 31;
        String key = this.key;
        int hashCode3 = (hashCode2 + (key == null ? 0 : key.hashCode())) * 31;
        int order = this.order;

        int orderHash = (hashCode3 + order) * 31;
        String summary = this.summary;

        int hashCode4 = (orderHash + (summary == null ? 0 : summary.hashCode())) * 31;
        Integer summaryResId = this.summaryResId;
        int hashCode5 = (hashCode4 + (summaryResId == null ? 0 : summaryResId.hashCode())) * 31;
        String title = this.title;
        int hashCode6 = (hashCode5 + (title == null ? 0 : title.hashCode())) * 31;
        Integer titleResId = this.titleResId;
        return hashCode6 + (titleResId != null ? titleResId.hashCode() : 0);
    }

    /**
     * Prints PreferenceModel(iconResId=..., ...) with all eight fields, and null values appear as
     * the text null.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder("PreferenceModel(iconResId=");
        builder.append(this.iconResId);
        builder.append(", isSelectable=");
        builder.append(this.isSelectable);
        builder.append(", key=");
        builder.append(this.key);
        builder.append(", order=");
        builder.append(this.order);
        builder.append(", summary=");
        builder.append(this.summary);
        builder.append(", summaryResId=");
        builder.append(this.summaryResId);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", titleResId=");
        builder.append(this.titleResId);
        builder.append(')');
        return builder.toString();
    }
}
