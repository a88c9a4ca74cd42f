// Stand-in for Minecraft's Language: the en_us translations of the game and of every loaded mod.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import net.neoforged.fml.ModList;

public class Language {
    private static Language instance;

    private final List<String> namespaces;
    private final Map<String, String> translations = new HashMap<>();

    private Language(List<String> namespaces) {
        this.namespaces = namespaces;
        for (String namespace : namespaces) {
            try {
                for (URL url : Collections.list(Language.class.getClassLoader().getResources("assets/" + namespace + "/lang/en_us.json"))) {
                    try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        translations.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() {
                        }.getType()));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** From assets/<namespace>/lang/en_us.json on the class path, for minecraft and each loaded mod; reloaded once more mods load. */
    public static synchronized Language getInstance() {
        List<String> namespaces = new ArrayList<>(List.of("minecraft"));
        ModList.get().forEachModContainer((modId, container) -> namespaces.add(modId));
        if (instance == null || !instance.namespaces.equals(namespaces)) {
            instance = new Language(namespaces);
        }
        return instance;
    }

    /** The key itself when it has no translation. */
    public String getOrDefault(String key) {
        return translations.getOrDefault(key, key);
    }
}
