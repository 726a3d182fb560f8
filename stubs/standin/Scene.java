// Stand-in for the game's server, inside the launcher's class loader: builds a world from the
// arguments, starts the mod and ticks the world, printing each item after each tick.
package standin;

import java.util.*;
import java.util.regex.*;

import com.google.gson.*;
import net.fabricmc.api.ModInitializer;
import net.minecraft.*;

public class Scene {
	private static final String NUMBER = "(-?\\d+(?:\\.\\d+)?)";
	private static final Pattern PLACED = Pattern.compile("([a-z0-9_]+)@" + NUMBER + "," + NUMBER + "," + NUMBER);

	public static double[][] run(JsonArray entrypoints, String... args) throws ReflectiveOperationException {
		class_3218 world = new class_3218();
		List<class_1542> items = new ArrayList<>();
		List<Runnable> teleports = new ArrayList<>();
		int ticks = 20;
		// A bad argument stops the run before the mod starts.
		for (String arg : args) {
			if (arg.matches("ticks=\\d+")) {
				ticks = Integer.parseInt(arg.substring(6));
				continue;
			}
			Matcher m = PLACED.matcher(arg);
			if (!m.matches()) throw new IllegalArgumentException("Unknown argument: " + arg);
			String name = m.group(1);
			double x = Double.parseDouble(m.group(2)), y = Double.parseDouble(m.group(3)), z = Double.parseDouble(m.group(4));
			if (name.equals("player")) {
				world.entities.add(new class_1657(x, y, z));
			} else if (name.equals("block")) {
				world.solid.add(new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)));
			} else if (name.matches("tp\\d+")) {
				int index = Integer.parseInt(name.substring(2));
				if (index >= items.size()) throw new IllegalArgumentException("No item " + index + " for: " + arg);
				class_1542 item = items.get(index);
				teleports.add(() -> item.method_23327(x, y, z));
			} else {
				class_1792 item = new class_1792();
				class_7923.field_41178.register(new class_2960("minecraft", name), item);
				items.add(new class_1542(x, y, z, new class_1799(item)));
			}
		}
		world.entities.addAll(items);
		// Entrypoints run only after the world is filled from the arguments, whereas Fabric Loader
		// runs them before any world exists; teleports then move items after the mod has started
		// but before the first tick.
		for (JsonElement name : entrypoints) ((ModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitialize();
		teleports.forEach(Runnable::run);

		for (int tick = 1; tick <= ticks; tick++) {
			world.tick();
			for (class_1542 item : items) {
				double[] s = state(item);
				System.out.printf(Locale.ROOT, "tick %d %s pos %.3f,%.3f,%.3f vel %.3f,%.3f,%.3f%n", tick,
						class_7923.field_41178.method_10221(item.method_6983().method_7909()).method_12832(), s[0], s[1], s[2], s[3], s[4], s[5]);
			}
		}
		return items.stream().map(Scene::state).toArray(double[][]::new);
	}

	private static double[] state(class_1542 item) {
		class_243 pos = item.method_19538(), vel = item.method_18798();
		return new double[] {pos.field_1352, pos.field_1351, pos.field_1350, vel.field_1352, vel.field_1351, vel.field_1350};
	}
}
