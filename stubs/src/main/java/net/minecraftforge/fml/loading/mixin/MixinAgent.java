// Stand-in for the way Forge's launcher boots Mixin: a Java agent weaving the mods' mixin configs into classes as they load.
package net.minecraftforge.fml.loading.mixin;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.*;
import java.util.jar.Manifest;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

/**
 * Weaves through a Java agent hooked into the JVM's class loading, whereas Forge's launcher
 * applies Mixin inside ModLauncher's transforming class loader.
 */
public final class MixinAgent {
    static Instrumentation inst;
    static IMixinTransformer transformer;
    private static final List<String> FAILURES = Collections.synchronizedList(new ArrayList<>());
    private static final Map<String, List<String>> APPLIED = Collections.synchronizedMap(new TreeMap<>());
    private static final String MERGED = Type.getDescriptor(MixinMerged.class);
    private static final String[] SKIP = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/asm/",
            "net/minecraftforge/fml/loading/mixin/", "org/junit/", "org/opentest4j/", "org/apiguardian/", "org/apache/maven/surefire/"};

    public static void premain(String arg, Instrumentation instrumentation) throws Exception {
        inst = instrumentation;
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide("server".equals(System.getProperty("standin.dist"))
                ? MixinEnvironment.Side.SERVER : MixinEnvironment.Side.CLIENT);
        Set<String> configs = new LinkedHashSet<>();
        for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/MANIFEST.MF"))) {
            try (var in = url.openStream()) { addNames(configs, new Manifest(in).getMainAttributes().getValue("MixinConfigs")); }
        }
        addNames(configs, arg);
        configs.forEach(Mixins::addConfiguration);
        var gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain pd, byte[] bytes) {
                if (loader == null || name == null || redefined != null) return null;
                for (String p : SKIP) if (name.startsWith(p)) return null;
                return weave(name.replace('/', '.'), bytes);
            }
        });
    }

    private static void addNames(Set<String> configs, String names) {
        if (names != null) for (String n : names.split(",")) if (!n.isBlank()) configs.add(n.trim());
    }

    private static synchronized byte[] weave(String name, byte[] bytes) {
        try {
            byte[] out = transformer.transformClassBytes(name, name, bytes);
            if (out == null || out == bytes) return null;
            // every member Mixin merges into a target carries @MixinMerged(mixin = "<mixin class>")
            ClassNode node = new ClassNode();
            new ClassReader(out).accept(node, ClassReader.SKIP_CODE);
            Set<String> mixins = new TreeSet<>();
            for (MethodNode m : node.methods)
                if (m.visibleAnnotations != null) for (AnnotationNode a : m.visibleAnnotations)
                    if (a.desc.equals(MERGED)) mixins.add((String) a.values.get(a.values.indexOf("mixin") + 1));
            if (!mixins.isEmpty()) APPLIED.put(name, List.copyOf(mixins));
            return out;
        } catch (Throwable t) {
            fail("weaving " + name + " failed: " + t);
            t.printStackTrace();
            return new byte[4]; // the JVM ignores a transformer's exception: refuse the class (bad magic) rather than load it unwoven
        }
    }

    static void fail(String message) {
        FAILURES.add(message);
        System.err.println("[mixin] FAILED: " + message);
    }

    /** Target class name -> names of the mixin classes woven into it. */
    public static Map<String, List<String>> appliedMixins() {
        synchronized (APPLIED) { return new TreeMap<>(APPLIED); }
    }

    public static void checkApplied() {
        synchronized (FAILURES) {
            if (!FAILURES.isEmpty()) throw new IllegalStateException("Mixins failed to apply:\n" + String.join("\n", FAILURES));
        }
    }
}
