// Stand-in for NeoForge's mod loader: reads each META-INF/neoforge.mods.toml, constructs the @Mod classes beside it, posts the mod-bus events.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.moandjiezana.toml.Toml;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagLoader;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.TagsUpdatedEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class ModLoader {
    private static final String MOD = "Lnet/neoforged/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/neoforged/fml/common/EventBusSubscriber;";

    private ModLoader() {
    }

    /**
     * Loads the host's mods, then every mod on the class path and returns their containers: constructs each {@code @Mod}
     * class, then registers the {@code @EventBusSubscriber} classes of its mod file that belong to it and to this side.
     */
    public static List<ModContainer> loadMods() throws IOException, ReflectiveOperationException, URISyntaxException {
        List<ModContainer> loaded = new ArrayList<>();
        // The host itself is loaded as the mods "minecraft" and "neoforge".
        for (String hostModId : List.of("minecraft", "neoforge")) {
            ModList.get().add(new ModContainer(hostModId));
        }
        // Mod files load in class-path order, and their mods in toml order; NeoForge instead sorts
        // all mods by their declared dependencies before constructing any.
        for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            List<Map<String, Object>> mods;
            try (InputStream in = url.openStream()) {
                mods = new Toml().read(in).getList("mods");
            }
            ModFile file = scan(url);
            String firstModId = (String) mods.get(0).get("modId");
            for (Map<String, Object> mod : mods) {
                String modId = (String) mod.get("modId");
                ModContainer container = new ModContainer(modId);
                ModList.get().add(container);
                String entryClass = file.modClasses().get(modId);
                if (entryClass != null) {
                    construct(Class.forName(entryClass), container);
                }
                for (Subscriber subscriber : file.subscribers()) {
                    String owner = subscriber.modId.isEmpty() ? firstModId : subscriber.modId;
                    if (owner.equals(modId) && subscriber.sides.contains(FMLEnvironment.dist.name())) {
                        IEventBus bus = subscriber.bus.equals(EventBusSubscriber.Bus.MOD.name()) ? container.getEventBus() : NeoForge.EVENT_BUS;
                        bus.register(Class.forName(subscriber.className));
                    }
                }
                loaded.add(container);
            }
        }
        return loaded;
    }

    /** Posts a mod-bus event on the bus of every loaded mod, in load order. */
    public static <T extends Event & IModBusEvent> void postEvent(T event) {
        ModList.get().forEachModContainer((modId, container) -> container.getEventBus().post(event));
    }

    /**
     * Posts the mod-bus events that follow mod construction in NeoForge: a RegisterEvent for each built-in registry,
     * then binds the tags and posts TagsUpdatedEvent on the game bus (the server's data load, done here at once so
     * that setup sees the tags), then common setup and payload registration.
     */
    public static void runLifecycle() throws IOException, URISyntaxException {
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            postEvent(new RegisterEvent(registry.key(), registry));
        }
        TagLoader.loadAndBindAll();
        NeoForge.EVENT_BUS.post(new TagsUpdatedEvent(false, false));
        postEvent(new FMLCommonSetupEvent());
        postEvent(new RegisterPayloadHandlersEvent());
    }

    private static void construct(Class<?> modClass, ModContainer container) throws ReflectiveOperationException {
        // NeoForge requires exactly one public constructor and rejects unsupported parameter
        // types; this stub takes the first public constructor and passes null for any parameter
        // other than IEventBus or ModContainer, even a Dist, which NeoForge would fill in.
        Constructor<?> constructor = modClass.getConstructors()[0];
        Object[] args = new Object[constructor.getParameterCount()];
        for (int i = 0; i < args.length; i++) {
            Class<?> type = constructor.getParameterTypes()[i];
            args[i] = type == IEventBus.class ? container.getEventBus() : type == ModContainer.class ? container : null;
        }
        constructor.newInstance(args);
    }

    /** The @Mod classes (by mod id) and the @EventBusSubscriber classes under the root that holds the toml file. */
    private static ModFile scan(URL toml) throws IOException, URISyntaxException {
        ModFile found = new ModFile(new HashMap<>(), new ArrayList<>());
        FileSystem jar = null;
        Path root;
        if (toml.getProtocol().equals("jar")) {
            jar = FileSystems.newFileSystem(Paths.get(new URL(toml.getPath().substring(0, toml.getPath().indexOf("!/"))).toURI()));
            root = jar.getPath("/");
        } else {
            root = Paths.get(toml.toURI()).getParent().getParent();
        }
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                new ClassReader(Files.readAllBytes(file)).accept(new ClassVisitor(Opcodes.ASM9) {
                    private String name;

                    @Override
                    public void visit(int version, int access, String className, String signature, String superName, String[] interfaces) {
                        name = className.replace('/', '.');
                    }

                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        if (descriptor.equals(MOD)) {
                            return new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public void visit(String key, Object value) {
                                    found.modClasses().put((String) value, name);
                                }
                            };
                        }
                        if (!descriptor.equals(SUBSCRIBER)) {
                            return null;
                        }
                        Subscriber subscriber = new Subscriber(name);
                        found.subscribers().add(subscriber);
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visit(String key, Object value) {
                                subscriber.modId = (String) value;
                            }

                            @Override
                            public void visitEnum(String key, String enumDescriptor, String value) {
                                subscriber.bus = value;
                            }

                            @Override
                            public AnnotationVisitor visitArray(String key) {
                                subscriber.sides = new ArrayList<>();
                                return new AnnotationVisitor(Opcodes.ASM9) {
                                    @Override
                                    public void visitEnum(String key, String enumDescriptor, String value) {
                                        subscriber.sides.add(value);
                                    }
                                };
                            }
                        };
                    }
                }, ClassReader.SKIP_CODE);
            }
        } finally {
            if (jar != null) {
                jar.close();
            }
        }
        return found;
    }

    private record ModFile(Map<String, String> modClasses, List<Subscriber> subscribers) {
    }

    /** An @EventBusSubscriber class with the annotation's values (the defaults until read). */
    private static final class Subscriber {
        private final String className;
        private String modId = "";
        private List<String> sides = List.of(Dist.CLIENT.name(), Dist.DEDICATED_SERVER.name());
        private String bus = EventBusSubscriber.Bus.GAME.name();

        private Subscriber(String className) {
            this.className = className;
        }
    }
}
