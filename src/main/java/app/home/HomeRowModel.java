/*
 * Immutable value for one home-screen row: its cards, the card to focus by default, its id,
 * display style, image type and title. Its equality, hashing and text form cover all six fields.
 * The getters expose id, focus and cards under the names another binder reads.
 */
package app.home;

import java.util.List;

import app.model.ProgramImage;
import app.model.ProgramType;

public final class HomeRowModel {

    /**
     * The cards in display order. hashCode reads this list without a null check, so it must be
     * non-null by the time the row is hashed.
     */
    public final List<HomeCardModel> cardModels;
    /**
     * May be null when no default focus is given; equals and hashCode treat null as a normal
     * value.
     */
    public final Integer defaultFocus;
    public final long rowId;
    /**
     * Checked non-null in the constructor, so hashCode can use it directly.
     */
    public final ProgramType rowStyle;
    public final ProgramImage rowType;
    public final String title;

    public HomeRowModel(
            List<HomeCardModel> cardModels,
            Integer defaultFocus,
            long rowId,
            ProgramType rowStyle,
            ProgramImage rowType,
            String title
    ) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rowStyle, "rowStyle");
        this.cardModels = cardModels;
        this.defaultFocus = defaultFocus;
        this.rowId = rowId;
        this.rowStyle = rowStyle;
        this.rowType = rowType;
        this.title = title;
    }

    // The live player's rows binder reads a row as its id, its number (the one-based card to
    // focus) and its items.
    public long getId() {
        return rowId;
    }

    public Integer getNumber() {
        return defaultFocus;
    }

    public List<HomeCardModel> getItems() {
        return cardModels;
    }

    /**
     * The card lists match only with the same cards in the same order, each card compared by its
     * field-by-field equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof HomeRowModel)) {
            return false;
        }

        HomeRowModel homeRowModel = (HomeRowModel) obj;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.cardModels, homeRowModel.cardModels)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.defaultFocus, homeRowModel.defaultFocus)
                && this.rowId == homeRowModel.rowId
                && this.rowStyle == homeRowModel.rowStyle
                && kotlin.jvm.internal.Intrinsics.areEqual(this.rowType, homeRowModel.rowType)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.title, homeRowModel.title);
    }

    /**
     * Combines the fields with the 31-multiplier scheme in declaration order. The row id's high
     * and low halves are XORed, so rowId 7 contributes 7. Null defaultFocus, rowType and title
     * count as 0.
     */
    @Override
    public int hashCode() {
        int hashCode = this.cardModels.hashCode() * 31;
        Integer defaultFocus = this.defaultFocus;

        int hashCode2 = (hashCode + (defaultFocus == null ? 0 : defaultFocus.hashCode())) * 31;
        long rowId = this.rowId;
        int hashCode3 = (this.rowStyle.hashCode() + ((hashCode2 + ((int) ((rowId >>> 32) ^ rowId))) * 31)) * 31;
        ProgramImage rowType = this.rowType;

        int hashCode4 = (hashCode3 + (rowType == null ? 0 : rowType.hashCode())) * 31;
        String title = this.title;
        return hashCode4 + (title == null ? 0 : title.hashCode());
    }

    /**
     * The text includes every card's full toString, so it grows with the number of cards.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder("HomeRowModel(cardModels=");
        builder.append(this.cardModels);
        builder.append(", defaultFocus=");
        builder.append(this.defaultFocus);
        builder.append(", rowId=");
        builder.append(this.rowId);
        builder.append(", rowStyle=");
        builder.append(this.rowStyle);
        builder.append(", rowType=");
        builder.append(this.rowType);
        builder.append(", title=");
        return builder.append(this.title).append(')').toString();
    }
}
