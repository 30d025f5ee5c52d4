// Stand-in for Forge's mod loader: finds the mods on the class path, builds them and drives them through the loading events.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.Bootstrap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryManager;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Constructs the mods and posts every lifecycle event on one thread, mod by mod in the order of
 * modIds, whereas Forge dispatches mod construction and the setup events to mods in parallel.
 */
public final class ModLoader {
    private static ModLoader instance;
    private static RuntimeException failure;

    private final Path gameDir = Path.of(System.getProperty("standin.gameDir", "run"));
    private final List<String> modIds = new ArrayList<>();
    private final Map<String, String> modClasses = new HashMap<>();
    private final List<Subscriber> found = new ArrayList<>();
    private final Map<String, IEventBus> buses = new LinkedHashMap<>();
    private final Map<Class<?>, Mod.EventBusSubscriber.Bus> subscribers = new LinkedHashMap<>();
    private final List<ModConfig> configs = new ArrayList<>();
    private final List<String> jeiPlugins = new ArrayList<>();
    private String currentMod;

    private static final class Subscriber {
        final String className;
        String modid = "";
        Mod.EventBusSubscriber.Bus bus = Mod.EventBusSubscriber.Bus.FORGE;
        Set<Dist> dists = EnumSet.allOf(Dist.class);

        Subscriber(String className) { this.className = className; }
    }

    private record Root(Path path, List<String> ids) {}

    public static synchronized ModLoader load() {
        if (instance == null) {
            instance = new ModLoader();
            try {
                instance.run();
            } catch (Throwable e) {
                failure = e instanceof RuntimeException r ? r : new IllegalStateException("Mod loading failed", e);
            }
        }
        if (failure != null) throw failure;
        return instance;
    }

    public static ModLoader get() { return instance; }

    private void run() throws Exception {
        FMLEnvironment.dist = "server".equals(System.getProperty("standin.dist", "client")) ? Dist.DEDICATED_SERVER : Dist.CLIENT;
        Bootstrap.bootStrap();
        List<Root> roots = new ArrayList<>();
        for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) roots.add(readRoot(url));
        roots.sort(Comparator.comparing(r -> !r.ids.contains("forge")));
        Set<String> ids = new LinkedHashSet<>();
        for (Root root : roots) {
            ids.addAll(root.ids);
            if (root == roots.get(0)) for (String extra : System.getProperty("standin.mods", "").split(",")) if (!extra.isBlank()) ids.add(extra.trim());
            scan(root);
        }
        modIds.addAll(ids);
        for (String id : modIds) construct(id);
        currentMod = null;

        Set<ResourceKey<?>> keys = new LinkedHashSet<>(List.of(Registries.ATTRIBUTE, Registries.SOUND_EVENT, Registries.MOB_EFFECT,
                SchoolRegistry.SCHOOL_REGISTRY_KEY, Registries.ITEM, Registries.ENTITY_TYPE, Registries.f_279569_, SpellRegistry.SPELL_REGISTRY_KEY));
        keys.addAll(RegistryManager.keys());
        for (ResourceKey<?> key : keys) postRegister(key);

        postEvent(new EntityAttributeCreationEvent()).getAttributes().forEach(DefaultAttributes::put);
        postEvent(new EntityAttributeModificationEvent(DefaultAttributes.types())).getAdditions().forEach((type, added) -> {
            AttributeSupplier.Builder builder = new AttributeSupplier.Builder(DefaultAttributes.getSupplier(type));
            added.forEach(builder::add);
            DefaultAttributes.put(type, builder.m_22265_());
        });
        for (ModConfig config : configs) config.getSpec().load(config.getFullPath());
        postEvent(new FMLCommonSetupEvent());
        if (FMLEnvironment.dist == Dist.CLIENT) {
            postEvent(new FMLClientSetupEvent()).runEnqueuedWork();
            postEvent(new RegisterColorHandlersEvent.Item());
            postEvent(new EntityRenderersEvent.RegisterRenderers());
        }
    }

    @SuppressWarnings("unchecked")
    private void postRegister(ResourceKey<?> key) { postEvent(new RegisterEvent((ResourceKey<? extends Registry<?>>) key)); }

    private static Root readRoot(URL url) throws Exception {
        List<String> ids = new ArrayList<>();
        try (InputStream in = url.openStream()) {
            List<Config> entries = new TomlParser().parse(in).get("mods");
            for (Config entry : entries) ids.add(entry.get("modId"));
        }
        Path path = "jar".equals(url.getProtocol())
                ? Path.of(((JarURLConnection) url.openConnection()).getJarFileURL().toURI())
                : Path.of(url.toURI()).getParent().getParent();
        return new Root(path, ids);
    }

    private void scan(Root root) throws IOException {
        int from = found.size();
        if (Files.isDirectory(root.path)) {
            try (Stream<Path> files = Files.walk(root.path)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) scanClass(Files.readAllBytes(file));
            }
        } else {
            try (JarFile jar = new JarFile(root.path.toFile())) {
                for (var entry : Collections.list(jar.entries())) {
                    if (entry.getName().endsWith(".class")) try (InputStream in = jar.getInputStream(entry)) { scanClass(in.readAllBytes()); }
                }
            }
        }
        for (Subscriber s : found.subList(from, found.size())) if (s.modid.isEmpty()) s.modid = root.ids.get(0);
    }

    private void scanClass(byte[] bytes) {
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            String name;

            @Override
            public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) { this.name = name.replace('/', '.'); }

            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                if (descriptor.equals("Lnet/minecraftforge/fml/common/Mod;")) return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(String key, Object value) { modClasses.put((String) value, name); }
                };
                if (descriptor.equals("Lmezz/jei/api/JeiPlugin;")) jeiPlugins.add(name);
                if (!descriptor.equals("Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;")) return null;
                Subscriber s = new Subscriber(name);
                found.add(s);
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(String key, Object value) { s.modid = (String) value; }

                    @Override
                    public void visitEnum(String key, String descriptor, String value) { s.bus = Mod.EventBusSubscriber.Bus.valueOf(value); }

                    @Override
                    public AnnotationVisitor visitArray(String key) {
                        s.dists = EnumSet.noneOf(Dist.class);
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visitEnum(String key, String descriptor, String value) { s.dists.add(Dist.valueOf(value)); }
                        };
                    }
                };
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }

    private void construct(String id) throws Exception {
        currentMod = id;
        EventBus bus = new EventBus();
        buses.put(id, bus);
        String className = modClasses.get(id);
        if (className != null) {
            Constructor<?> ctor = Class.forName(className).getDeclaredConstructor();
            ctor.setAccessible(true);
            ctor.newInstance();
        }
        for (Subscriber s : found) {
            if (!s.modid.equals(id) || !s.dists.contains(FMLEnvironment.dist)) continue;
            Class<?> type = Class.forName(s.className);
            (s.bus == Mod.EventBusSubscriber.Bus.MOD ? bus : MinecraftForge.EVENT_BUS).register(type);
            subscribers.put(type, s.bus);
        }
    }

    public <E extends Event> E postEvent(E event) {
        for (IEventBus bus : buses.values()) bus.post(event);
        return event;
    }

    /**
     * Every config type, SERVER included, goes to the config folder under the game directory and
     * is loaded once before common setup; Forge keeps SERVER configs per world and loads them when
     * a server starts.
     */
    void addConfig(ModConfig.Type type, ForgeConfigSpec spec) { configs.add(new ModConfig(type, spec, currentMod, gameDir.resolve("config"))); }

    public String getCurrentMod() { return currentMod; }
    public List<String> getModIds() { return Collections.unmodifiableList(modIds); }
    public IEventBus getModBus(String id) { return buses.get(id); }
    public Map<Class<?>, Mod.EventBusSubscriber.Bus> getSubscribers() { return Collections.unmodifiableMap(subscribers); }
    public List<ModConfig> getConfigs() { return Collections.unmodifiableList(configs); }
    public List<String> getJeiPlugins() { return Collections.unmodifiableList(jeiPlugins); }
}
