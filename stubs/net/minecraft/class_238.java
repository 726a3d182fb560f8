// Stand-in for the game's axis-aligned box.
package net.minecraft;

/**
 * Keeps corners as given; the game's box sorts each axis.
 */
public record class_238(class_243 min, class_243 max) {
	public class_238 method_1014(double amount) {
		class_243 grow = new class_243(amount, amount, amount);
		return new class_238(min.method_1020(grow), max.method_1019(grow));
	}

	boolean overlaps(class_238 o) {
		return min.field_1352 < o.max.field_1352 && o.min.field_1352 < max.field_1352
				&& min.field_1351 < o.max.field_1351 && o.min.field_1351 < max.field_1351
				&& min.field_1350 < o.max.field_1350 && o.min.field_1350 < max.field_1350;
	}
}
