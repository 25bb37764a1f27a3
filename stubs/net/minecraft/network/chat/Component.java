// Stand-in for Minecraft's chat Component: a literal text, or a key read from every assets/*/lang/en_us.json.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.mojang.brigadier.Message;

import java.io.IOException;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Component implements Message {
    private static final Map<String, String> LANG = new HashMap<>();

    static {
        try {
            for (URL assets : Collections.list(Component.class.getClassLoader().getResources("assets"))) {
                try (DirectoryStream<Path> namespaces = Files.newDirectoryStream(Path.of(assets.toURI()))) {
                    for (Path file : namespaces) {
                        file = file.resolve("lang/en_us.json");
                        if (Files.exists(file)) try (Reader reader = Files.newBufferedReader(file)) {
                            LANG.putAll(new Gson().<Map<String, String>>fromJson(reader, Map.class));
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private final String text;
    private final Object[] args;

    private Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static Component literal(String text) {
        return new Component(text, null);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    @Override
    public String getString() {
        if (args == null) return text;
        // Uses String.format, so any Java format specifier works; Minecraft's translations accept
        // only %s and numbered %n$s placeholders.
        return String.format(LANG.getOrDefault(text, text), Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : arg).toArray());
    }

    @Override
    public String toString() { return getString(); }
}
