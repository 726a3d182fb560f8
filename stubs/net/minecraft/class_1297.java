// Stand-in for the game's entity: a position, a velocity and a small box, no physics.
package net.minecraft;

public class class_1297 {
	private class_243 pos = new class_243(0, 0, 0), velocity = pos;
	public boolean field_6037;

	public class_243 method_19538() { return pos; }
	public double method_23317() { return pos.field_1352; }
	public double method_23318() { return pos.field_1351; }
	public double method_23321() { return pos.field_1350; }
	public void method_23327(double x, double y, double z) { pos = new class_243(x, y, z); }
	public class_243 method_18798() { return velocity; }
	public void method_18800(double x, double y, double z) { velocity = new class_243(x, y, z); }
	public boolean method_5805() { return true; }
	public void method_5773() {}

	public class_2338 method_24515() {
		return new class_2338((int) Math.floor(pos.field_1352), (int) Math.floor(pos.field_1351), (int) Math.floor(pos.field_1350));
	}

	/**
	 * Every entity, players included, gets the same box, 0.25 wide and 0.25 tall above its
	 * position, whereas the game sizes boxes by entity type.
	 */
	public class_238 method_5829() {
		return new class_238(pos.method_1020(new class_243(0.125, 0, 0.125)), pos.method_1019(new class_243(0.125, 0.25, 0.125)));
	}
}
