// Stand-in for Fabric Loader (see README): the Java agent that applies the mods' mixin configs with sponge-mixin
// as classes load. A class that fails to transform stops the start with its error.
package net.fabricmc.loader.impl.launch;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;

import net.fabricmc.loader.impl.FabricLoaderImpl;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

/**
 * Real Fabric Loader applies mixin configs inside its Knot class loader rather than from a Java
 * agent.
 */
public final class MixinAgent {
    private static final String[] SKIPPED = {"java.", "jdk.", "sun.", "org.spongepowered.", "org.objectweb.asm.",
            "com.google.", "org.junit.", "org.apache.maven.", "net.fabricmc.loader.impl.launch."};

    public static void premain(String args, Instrumentation instrumentation) throws ReflectiveOperationException {
        MixinBootstrap.init();
        FabricLoaderImpl.INSTANCE.getMixinConfigs().forEach(Mixins::addConfiguration);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String internalName, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || internalName == null) {
                    return null;
                }
                String name = internalName.replace('/', '.');
                for (String prefix : SKIPPED) {
                    if (name.startsWith(prefix)) {
                        return null;
                    }
                }
                try {
                    byte[] transformed = MixinService.transformer.transformClassBytes(name, name, bytes);
                    MixinService.LOADED.add(name);
                    return transformed;
                } catch (Throwable t) {
                    System.err.println("Could not transform " + name + ":");
                    t.printStackTrace();
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });
    }
}
