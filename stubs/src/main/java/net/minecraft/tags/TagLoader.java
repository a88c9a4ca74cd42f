// Stand-in for Minecraft's TagLoader: binds the tag files data/<namespace>/tags/<registry>/<path>.json on the class path.
package net.minecraft.tags;

import java.io.IOException;
import java.io.Reader;
import java.net.URI;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import org.slf4j.LoggerFactory;

public final class TagLoader {
    private TagLoader() {
    }

    /** Files of one tag add up over the class path roots; as in the game, a tag naming an unregistered id is left out. */
    public static void loadAndBindAll() throws IOException, URISyntaxException {
        Map<String, List<String>> files = new HashMap<>();
        for (URL url : Collections.list(TagLoader.class.getClassLoader().getResources("data"))) {
            URI uri = url.toURI();
            if (uri.getScheme().equals("jar")) {
                try (FileSystem jar = FileSystems.newFileSystem(uri, Map.of())) {
                    read(jar.getPath("/data"), files);
                }
            } else {
                read(Paths.get(uri), files);
            }
        }
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            bind(registry, files);
        }
    }

    private static void read(Path data, Map<String, List<String>> files) throws IOException {
        try (Stream<Path> walk = Files.walk(data)) {
            for (Path file : (Iterable<Path>) walk.filter(f -> f.toString().endsWith(".json"))::iterator) {
                String name = data.relativize(file).toString();
                try (Reader reader = Files.newBufferedReader(file)) {
                    // Only plain id strings are read here, whereas the game resolves all three of
                    // these forms. An object entry with id and required fails in getAsString, a
                    // #tag reference fails in ResourceLocation.parse, and a replace flag is
                    // ignored.
                    for (JsonElement value : new JsonParser().parse(reader).getAsJsonObject().getAsJsonArray("values")) {
                        files.computeIfAbsent(name, k -> new ArrayList<>()).add(value.getAsString());
                    }
                }
            }
        }
    }

    private static <T> void bind(Registry<T> registry, Map<String, List<String>> files) {
        String folder = "/tags/" + registry.key().location().getPath() + "/";
        Map<TagKey<T>, List<Holder<T>>> tags = new LinkedHashMap<>();
        files.forEach((name, ids) -> {
            int at = name.indexOf('/');
            if (name.startsWith(folder, at)) {
                ResourceLocation tag = ResourceLocation.fromNamespaceAndPath(name.substring(0, at),
                        name.substring(at + folder.length(), name.length() - ".json".length()));
                List<Optional<Holder.Reference<T>>> members = ids.stream()
                        .map(id -> registry.getHolder(ResourceKey.create(registry.key(), ResourceLocation.parse(id)))).toList();
                if (members.stream().allMatch(Optional::isPresent)) {
                    tags.put(TagKey.create(registry.key(), tag), members.stream().<Holder<T>>map(Optional::get).distinct().toList());
                } else {
                    LoggerFactory.getLogger(TagLoader.class).warn("Couldn't load tag {} of {}: missing entries in {}", tag, registry.key().location(), ids);
                }
            }
        });
        registry.bindTags(tags);
    }
}
