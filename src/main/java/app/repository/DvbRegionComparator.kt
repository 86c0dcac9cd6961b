/*
 * Orders DVB regions by ascending id, which is how getDvbRegions sorts its list.
 */
package app.repository

import app.model.DvbRegion

class DvbRegionComparator : Comparator<DvbRegion> {
  override fun compare(o1: DvbRegion, o2: DvbRegion): Int = compareValues(o1.id, o2.id)
}
