// Stand-in for the game's 3-vector: only the members that the mod calls.
package net.minecraft;

public class class_243 {
	public final double field_1352, field_1351, field_1350;

	public class_243(double x, double y, double z) {
		field_1352 = x;
		field_1351 = y;
		field_1350 = z;
	}

	public class_243 method_1020(class_243 o) { return new class_243(field_1352 - o.field_1352, field_1351 - o.field_1351, field_1350 - o.field_1350); }
	public class_243 method_1019(class_243 o) { return method_1020(o.method_1021(-1)); }
	public class_243 method_1021(double f) { return new class_243(field_1352 * f, field_1351 * f, field_1350 * f); }
	public double method_1033() { return Math.sqrt(field_1352 * field_1352 + field_1351 * field_1351 + field_1350 * field_1350); }
	public double method_1022(class_243 o) { return method_1020(o).method_1033(); }

	// A near-zero vector has no direction: zero.
	public class_243 method_1029() {
		double length = method_1033();
		return length < 1.0E-4 ? new class_243(0, 0, 0) : method_1021(1 / length);
	}
}
