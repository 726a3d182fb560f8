// Stand-in for Fabric Loader's Mixin service: classes and their bytes come from the launcher's class path.
package standin;

import java.io.InputStream;
import java.net.URL;
import java.util.*;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

public class Service extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
	IMixinTransformer createTransformer() { return getInternal(IMixinTransformerFactory.class).createTransformer(); }
	public MixinEnvironment.Phase getInitialPhase() { return MixinEnvironment.Phase.DEFAULT; }
	public String getName() { return "standin"; }
	public boolean isValid() { return true; }
	public IClassProvider getClassProvider() { return this; }
	public IClassBytecodeProvider getBytecodeProvider() { return this; }
	public ITransformerProvider getTransformerProvider() { return null; }
	public IClassTracker getClassTracker() { return null; }
	public IMixinAuditTrail getAuditTrail() { return null; }
	public Collection<String> getPlatformAgents() { return List.of(); }
	public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
	public URL[] getClassPath() { return new URL[0]; }

	public InputStream getResourceAsStream(String name) { return Launcher.PARENT.getResourceAsStream(name); }
	public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
	public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return findClass(name, init); }
	public ClassNode getClassNode(String name) throws ClassNotFoundException { return getClassNode(name, true, 0); }
	public ClassNode getClassNode(String name, boolean run) throws ClassNotFoundException { return getClassNode(name, run, 0); }

	/**
	 * Classes come from the parent loader, so they are not the woven copies that the launcher's
	 * game loader defines, whereas Fabric Loader's service finds them through its own transforming
	 * loader.
	 */
	public Class<?> findClass(String name, boolean init) throws ClassNotFoundException {
		return Class.forName(name, init, Launcher.PARENT);
	}

	/**
	 * The run flag is ignored, and the bytes come unchanged from the parent's class path.
	 */
	public ClassNode getClassNode(String name, boolean run, int readerFlags) throws ClassNotFoundException {
		ClassNode node = new ClassNode();
		new ClassReader(Launcher.bytes(name.replace('/', '.'))).accept(node, readerFlags);
		return node;
	}

	// Mixin's global properties, kept in a map.
	public static class Properties extends HashMap<IPropertyKey, Object> implements IGlobalPropertyService {
		record Key(String name) implements IPropertyKey {}

		public IPropertyKey resolveKey(String name) { return new Key(name); }
		public void setProperty(IPropertyKey key, Object value) { put(key, value); }

		@SuppressWarnings("unchecked")
		public <T> T getProperty(IPropertyKey key, T defaultValue) {
			return (T) getOrDefault(key, defaultValue);
		}

		public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
		public String getPropertyString(IPropertyKey key, String defaultValue) { return Objects.toString(get(key), defaultValue); }
	}
}
