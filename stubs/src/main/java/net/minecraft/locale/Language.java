// Stand-in for Minecraft: the en_us translations of the loaded lang files.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

public class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> entries = new HashMap<>();

    public static Language getInstance() {
        return INSTANCE;
    }

    /** The translation, or the key itself where none exists. */
    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }

    public void load(Reader json) {
        JsonParser.parseReader(json).getAsJsonObject().entrySet()
            .forEach(entry -> entries.put(entry.getKey(), entry.getValue().getAsString()));
    }
}
