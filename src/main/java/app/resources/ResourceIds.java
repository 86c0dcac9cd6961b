/*
 * Holds two fixed tables of integer ids, with four and two entries.
 */
package app.resources;

public final class ResourceIds {
	public static final int [] quadIds = {
		2130968645,
		2130968956,
		2130969108,
		2130969796,
	};
	public static final int [] pairIds = {
		2130968799,
		2130969044,
	};
}
