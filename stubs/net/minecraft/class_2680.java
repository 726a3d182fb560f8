// Stand-in for the game's block state: air or solid.
package net.minecraft;

public record class_2680(boolean air) {
	public boolean method_26215() {
		return air;
	}
}
