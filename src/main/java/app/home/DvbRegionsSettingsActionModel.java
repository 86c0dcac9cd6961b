/*
 * Immutable settings action carrying a list of region names and an int id; getId exposes the id to
 * the SettingsActionModel contract, and equals and hashCode cover both fields.
 */
package app.home;


import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DvbRegionsSettingsActionModel implements SettingsActionModel {
	public final List<String> dvbRegions;
	public final int id;
	public DvbRegionsSettingsActionModel(List<String> dvbRegions, int id) {
		Intrinsics.checkNotNullParameter(dvbRegions, "dvbRegions");
		// The list is kept by reference, not copied, so later changes to the caller's list show
		// through and change this model's equality and hash.
		this.dvbRegions = dvbRegions;
		this.id = id;
	}
	@Override
	public int getId() {
		return this.id;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof DvbRegionsSettingsActionModel)) {
			return false;
		}
		DvbRegionsSettingsActionModel dvbRegionsSettingsActionModel = (DvbRegionsSettingsActionModel) obj;
		if (!Intrinsics.areEqual(this.dvbRegions, dvbRegionsSettingsActionModel.dvbRegions)) {
			return false;
		}
		if (this.id != dvbRegionsSettingsActionModel.id) {
			return false;
		}
		return true;
	}
	@Override
	public int hashCode() {
		return (this.dvbRegions.hashCode() * 31) + this.id;
	}
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("DvbRegionsSettingsActionModel(dvbRegions=");
		builder.append(this.dvbRegions);
		builder.append(", id=");
		builder.append(this.id);
		builder.append(')');
		return builder.toString();
	}

	// misc: the account screen's name for the regions (the DVB networks offered for selection).
	public List<String> getNetworks() {
		// Returns the same list instance as dvbRegions.
		return this.dvbRegions;
	}
}
