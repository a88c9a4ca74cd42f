// Stand-in for NeoForge's mod loader: reads each META-INF/neoforge.mods.toml and constructs the @Mod classes beside it.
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
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.moandjiezana.toml.Toml;
import net.neoforged.bus.api.IEventBus;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class ModLoader {
    private static final String MOD = "Lnet/neoforged/fml/common/Mod;";

    private ModLoader() {
    }

    /** Loads every mod on the class path and returns their containers. */
    public static List<ModContainer> loadMods() throws IOException, ReflectiveOperationException, URISyntaxException {
        List<ModContainer> loaded = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            List<Map<String, Object>> mods;
            try (InputStream in = url.openStream()) {
                mods = new Toml().read(in).getList("mods");
            }
            Map<String, String> entryClasses = findModClasses(url);
            for (Map<String, Object> mod : mods) {
                String modId = (String) mod.get("modId");
                ModContainer container = new ModContainer(modId);
                ModList.get().add(container);
                String entryClass = entryClasses.get(modId);
                if (entryClass != null) {
                    construct(Class.forName(entryClass), container);
                }
                loaded.add(container);
            }
        }
        return loaded;
    }

    private static void construct(Class<?> modClass, ModContainer container) throws ReflectiveOperationException {
        Constructor<?> constructor = modClass.getConstructors()[0];
        Object[] args = new Object[constructor.getParameterCount()];
        for (int i = 0; i < args.length; i++) {
            Class<?> type = constructor.getParameterTypes()[i];
            args[i] = type == IEventBus.class ? container.getEventBus() : type == ModContainer.class ? container : null;
        }
        constructor.newInstance(args);
    }

    /** Mod id to class name of the @Mod classes under the root that holds the toml file. */
    private static Map<String, String> findModClasses(URL toml) throws IOException, URISyntaxException {
        Map<String, String> found = new java.util.HashMap<>();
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
                        return !descriptor.equals(MOD) ? null : new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visit(String key, Object value) {
                                found.put((String) value, name);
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
}
