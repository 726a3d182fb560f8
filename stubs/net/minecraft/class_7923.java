// Stand-in for the game's registries: only the item registry, which the host fills.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_7923 {
	public static final Registry field_41178 = new Registry();

	public static class Registry {
		private final Map<class_1792, class_2960> ids = new HashMap<>();

		public void register(class_2960 id, class_1792 item) { ids.put(item, id); }
		public class_2960 method_10221(class_1792 item) { return ids.get(item); }
	}
}
