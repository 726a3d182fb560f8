// Stand-in for the game's server world: entities and solid blocks that the host adds, and a tick.
package net.minecraft;

import java.util.*;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

public class class_3218 {
	public final List<class_1297> entities = new ArrayList<>();
	public final Set<class_2338> solid = new HashSet<>();

	public List<class_1657> method_18456() {
		return entities.stream().filter(class_1657.class::isInstance).map(class_1657.class::cast).toList();
	}

	public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> filter) {
		return entities.stream().filter(type::isInstance).map(type::cast).filter(e -> e.method_5829().overlaps(box) && filter.test(e)).toList();
	}

	public class_2680 method_8320(class_2338 pos) {
		return new class_2680(!solid.contains(pos));
	}

	// Ticks every entity, then ends the world tick as Fabric API does.
	public void tick() {
		for (class_1297 entity : entities) entity.method_5773();
		ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(this);
	}
}
