// Stand-in for NeoForge's launcher side of Mixin: a java agent that applies the mods' [[mixins]] configs.
package net.neoforged.fml.loading.agent;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.moandjiezana.toml.Toml;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation instrumentation) throws IOException {
        MixinBootstrap.init();
        for (String config : mixinConfigs()) {
            Mixins.addConfiguration(config);
        }
        HostMixinService.startDefaultPhase();
        // The side is always CLIENT here, even when FMLEnvironment.dist is DEDICATED_SERVER,
        // whereas NeoForge's launcher sets it from the running side; Mixin uses it to choose
        // between a config's client and server mixin lists.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        IMixinTransformer transformer = HostMixinService.transformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined,
                                    ProtectionDomain domain, byte[] bytes) {
                if (loader == null || name == null || name.startsWith("org/spongepowered/")) {
                    return null;
                }
                try {
                    String className = name.replace('/', '.');
                    byte[] result = transformer.transformClassBytes(className, className, bytes);
                    return result == bytes ? null : result;
                } catch (Throwable t) {
                    // The JVM swallows what a transformer throws.
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }

    /** The mixin configs named by every META-INF/neoforge.mods.toml on the class path. */
    @SuppressWarnings("unchecked")
    public static List<String> mixinConfigs() throws IOException {
        List<String> configs = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            try (InputStream in = url.openStream()) {
                List<Map<String, Object>> mixins = new Toml().read(in).getList("mixins");
                if (mixins != null) {
                    mixins.forEach(mixin -> configs.add((String) mixin.get("config")));
                }
            }
        }
        return configs;
    }
}
