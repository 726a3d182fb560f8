package org.dramelia.fleeingitems;

import static org.junit.jupiter.api.Assertions.*;
import static standin.Launcher.run;

import org.junit.jupiter.api.Test;

// Each scene goes through the stand-in host, fabric.mod.json and the woven mixin.
class FleeingitemsTest {
	private static double hSpeed(double[] item) {
		return Math.hypot(item[3], item[5]);
	}

	@Test
	void itemFleesFromPlayer() throws Exception {
		double[] item = run("ticks=5", "player@0,0,0", "diamond@3,0,2")[0];
		assertTrue(item[0] > 3.5);
		assertEquals(2 / 3.0, item[2] / item[0], 1e-9);
	}

	@Test
	void shortMoveIsSmoothedAndTeleportIsNot() throws Exception {
		assertEquals(0.075, run("ticks=1", "dirt@0,0,0", "tp0@2,0,0")[0][0], 1e-9);
		assertEquals(0.2025, run("ticks=2", "dirt@0,0,0", "tp0@2,0,0")[0][0], 1e-9);
		assertEquals(9, run("ticks=1", "dirt@0,0,0", "tp0@9,0,0")[0][0], 1e-9);
	}

	@Test
	void fleeingRules() throws Exception {
		double[][] items = run("ticks=1", "player@0,0,0", "netherite_ingot@5,0,0", "diamond@-5,0,0", "apple@0,0,5", "dirt@0,0,-5");
		assertTrue(hSpeed(items[0]) > hSpeed(items[1]) && hSpeed(items[1]) > hSpeed(items[2]) && hSpeed(items[2]) > hSpeed(items[3]));
		double capped = hSpeed(run("ticks=6", "player@0,0,0", "netherite_ingot@1,0,0")[0]);
		assertTrue(capped > 0.55 && capped <= 0.6 + 1e-9);

		// A block in the way makes the item climb, slower.
		items = run("ticks=1", "player@0,0,0", "apple@3,0,0", "apple@0,0,-3", "block@4,0,0");
		assertTrue(items[0][4] > 0);
		assertTrue(hSpeed(items[0]) < hSpeed(items[1]));
		// A corner of the search box lies beyond 10 blocks; an item near two players is pushed once.
		assertEquals(0, hSpeed(run("ticks=1", "player@0,0,0", "apple@8,0,8")[0]));
		assertArrayEquals(run("ticks=1", "player@0,0,0", "apple@0,0,3")[0], run("ticks=1", "player@0,0,0", "player@0,0,6", "apple@0,0,3")[0]);
	}

	@Test
	void malformedArgumentIsRefused() {
		Exception e = assertThrows(IllegalArgumentException.class, () -> run("player@0,0,0", "apple@1,x,0"));
		assertTrue(e.getMessage().contains("apple@1,x,0"));
	}
}
