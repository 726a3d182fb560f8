/*
 * On every server world tick, this pushes dropped items away from nearby players, faster when the
 * player is closer and scaled by a multiplier chosen from the item's name. onWorldTick finds the
 * items around each player and works out a target velocity. It calls isBlocked to switch to a
 * climbing velocity when a wall is ahead, then blends the result into the item's current velocity
 * and caps the horizontal speed.
 */
package org.dramelia.fleeingitems;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_7923;

public class Fleeingitems implements ModInitializer {
	// ---- 基础参数 ----
	private static final double FLEE_DISTANCE = 10.0;
	private static final double BASE_SPEED = 0.14;
	private static final double MAX_SPEED = 0.60;

	private static final double WALL_CLIMB_FACTOR = 1.0 / 3.0;
	private static final double WALL_CLIMB_MAX = 0.4;
	private static final double JUNK_SPEED = 0.12;        // 垃圾物品的速度倍率
	private static final double VELOCITY_SMOOTH = 0.55;   // 保留旧速度的比例，越大拖尾感越明显
	private static final double ITEM_FRICTION = 0.98;

	@Override
	public void onInitialize() {
		ServerTickEvents.END_WORLD_TICK.register(this::onWorldTick);
	}

	private void onWorldTick(class_3218 world) {
		// Shared across all players for one tick, so an item in range of several players is pushed
		// only by the first player whose search finds it.
		Set<class_1542> processed = new HashSet<>();

		for (class_1657 player : world.method_18456()) {
			class_238 searchBox = player.method_5829().method_1014(FLEE_DISTANCE);
			List<class_1542> items = world.method_8390(class_1542.class, searchBox, class_1297::method_5805);

			for (class_1542 item : items) {
				if (!processed.add(item)) continue;

				class_243 itemPos = item.method_19538();
				class_243 playerPos = player.method_19538();
				class_243 relativePos = itemPos.method_1020(playerPos);

				class_243 dir3D = new class_243(relativePos.field_1352, 0, relativePos.field_1350);
				double dist = dir3D.method_1033();
				// Distances under 0.01 are skipped because normalizing them gives no usable
				// direction. The far check is needed because the corners of the search box lie
				// beyond ten blocks horizontally.
				if (dist < 0.01 || dist > FLEE_DISTANCE) continue;

				class_243 dir = dir3D.method_1029();
				double multiplier = getItemSpeedMultiplier(item);

				// ---- 离得越近逃得越快 ----
				double approach = Math.max(0.2, 1.0 - (dist / FLEE_DISTANCE));
				// Example: at dist 5, approach is 0.5 and the speed is 0.25; with the netherite
				// multiplier 2.5 that becomes 0.625, which is then capped to 0.60.
				double targetSpeed = (BASE_SPEED + approach * 0.22) * multiplier;
				targetSpeed = Math.min(targetSpeed, MAX_SPEED);

				boolean blocked = isBlocked(world, item.method_24515(), dir);
				class_243 targetVel;
				if (blocked) {
					// Example: a targetSpeed of 0.6 gives a climb of 0.2, under the 0.4 limit.
					double climb = Math.min(targetSpeed * WALL_CLIMB_FACTOR, WALL_CLIMB_MAX);
					// 撞墙时向上爬，侧向分量更小
					targetVel = new class_243(dir.field_1352 * targetSpeed * 0.3, climb, dir.field_1350 * targetSpeed * 0.3);
				} else {
					// Keeping the current vertical velocity means only horizontal motion is
					// steered.
					double currentY = item.method_18798().field_1351;
					targetVel = new class_243(dir.field_1352 * targetSpeed, currentY, dir.field_1350 * targetSpeed);
				}

				// 平滑插值
				class_243 newVel = item.method_18798().method_1019(targetVel.method_1020(item.method_18798()).method_1021(1.0 - VELOCITY_SMOOTH));
				// 抵消物品自身的水平摩擦
				newVel = new class_243(newVel.field_1352 / ITEM_FRICTION, newVel.field_1351, newVel.field_1350 / ITEM_FRICTION);

				double hSpeed = Math.sqrt(newVel.field_1352 * newVel.field_1352 + newVel.field_1350 * newVel.field_1350);
				// Blocked items are held to 0.2 horizontally, and scaling both components by the
				// same factor keeps the direction.
				double cap = blocked ? MAX_SPEED / 3.0 : MAX_SPEED;
				if (hSpeed > cap) newVel = new class_243(newVel.field_1352 * (cap / hSpeed), newVel.field_1351, newVel.field_1350 * (cap / hSpeed));

				item.method_18800(newVel.field_1352, newVel.field_1351, newVel.field_1350);
				item.field_6037 = true;
			}
		}
	}

	private boolean isBlocked(class_3218 world, class_2338 base, class_243 dir) {
		// Signum turns any direction into a one-block neighbor offset, so (0.9, 0.1) checks the
		// diagonal cell (1, 1).
		int dx = (int) Math.signum(dir.field_1352);
		int dz = (int) Math.signum(dir.field_1350);
		for (int dy = 0; dy <= 2; dy++) {
			class_2338 check = base.method_10069(dx, dy, dz);
			// Three stacked cells are checked, and the first one that fails method_26215 counts as
			// blocked.
			if (!world.method_8320(check).method_26215()) return true;
		}
		return false;
	}

	// 贵重物品逃得更快，垃圾物品几乎不动
	private double getItemSpeedMultiplier(class_1542 item) {
		// Substrings of the registry id path are tested in order and the first hit wins: redstone
		// matches stone and is treated as junk, while deepslate_diamond_ore returns 2.2.
		String name = class_7923.field_41178.method_10221(item.method_6983().method_7909()).method_12832();
		if (name.contains("netherite")) return 2.5;
		if (name.contains("diamond"))   return 2.2;
		if (name.contains("emerald"))   return 2.0;
		if (name.contains("gold"))      return 1.7;
		if (name.contains("iron"))      return 1.4;
		if (name.contains("dirt") || name.contains("grass_block") || name.contains("cobblestone")
				|| name.contains("stone") || name.contains("sand") || name.contains("gravel")
				|| name.contains("netherrack") || name.contains("rotten_flesh") || name.contains("poisonous_potato")
				|| name.contains("stick") || name.contains("seeds"))
			return JUNK_SPEED;
		return 1.0;
	}
}
