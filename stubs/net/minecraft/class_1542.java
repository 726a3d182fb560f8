// Stand-in for the game's item entity: it drifts by its velocity with friction, no gravity or collision.
package net.minecraft;

public class class_1542 extends class_1297 {
	private final class_1799 stack;

	public class_1542(double x, double y, double z, class_1799 stack) {
		this.stack = stack;
		method_23327(x, y, z);
	}

	public class_1799 method_6983() {
		return stack;
	}

	@Override
	public void method_5773() {
		class_243 v = method_18798();
		if (v.method_1033() * v.method_1033() > 1.0E-7) method_23327(method_23317() + v.field_1352, method_23318() + v.field_1351, method_23321() + v.field_1350);
		method_18800(v.field_1352 * 0.98, v.field_1351, v.field_1350 * 0.98);
	}
}
