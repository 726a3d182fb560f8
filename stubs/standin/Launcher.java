// Stand-in for Fabric Loader: reads fabric.mod.json, weaves the mod's mixins with the real Mixin
// library and runs a Scene of the game stand-ins in a class loader of its own.
package standin;

import java.io.*;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;

import com.google.gson.*;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class Launcher {
	static final ClassLoader PARENT = Launcher.class.getClassLoader();
	private static IMixinTransformer transformer;

	// A bad argument ends main with an IllegalArgumentException that names it.
	public static void main(String[] args) throws Exception {
		run(args);
	}

	// Each item's final x, y, z and velocity x, y, z.
	public static double[][] run(String... args) throws Exception {
		JsonObject mod = new JsonParser().parse(new InputStreamReader(Launcher.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)).getAsJsonObject();
		boot(mod);
		// Loads the game side child-first, each class passing through Mixin; the rest comes from the parent.
		ClassLoader game = new ClassLoader(PARENT) {
			@Override
			protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				if (!name.matches("(net\\.minecraft|net\\.fabricmc\\.(api|fabric)|org\\.dramelia)\\..*|standin\\.Scene")) return super.loadClass(name, resolve);
				Class<?> loaded = findLoadedClass(name);
				if (loaded != null) return loaded;
				byte[] woven = transformer.transformClass(MixinEnvironment.getCurrentEnvironment(), name, bytes(name));
				return defineClass(name, woven, 0, woven.length);
			}
		};
		try {
			return (double[][]) Class.forName("standin.Scene", true, game).getMethod("run", JsonArray.class, String[].class)
					.invoke(null, mod.getAsJsonObject("entrypoints").getAsJsonArray("main"), args);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof Exception cause ? cause : e;
		}
	}

	// Mixin starts once per JVM.
	private static synchronized void boot(JsonObject mod) {
		if (transformer != null) return;
		MixinBootstrap.init();
		for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
		transformer = ((Service) org.spongepowered.asm.service.MixinService.getService()).createTransformer();
	}

	static byte[] bytes(String className) throws ClassNotFoundException {
		try (InputStream in = PARENT.getResourceAsStream(className.replace('.', '/') + ".class")) {
			return in.readAllBytes();
		} catch (IOException | NullPointerException e) {
			throw new ClassNotFoundException(className, e);
		}
	}
}
