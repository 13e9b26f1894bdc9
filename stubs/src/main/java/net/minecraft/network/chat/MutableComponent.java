// Stand-in for Minecraft: a literal text, or a translation key with its arguments; styles are not rendered.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.IllegalFormatException;

import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String key;
    private final String text;
    private final Object[] args;

    MutableComponent(String key, String text, Object... args) {
        this.key = key;
        this.text = text;
        this.args = args;
    }

    @Override
    public String getString() {
        if (key == null) return text;
        String format = Language.getInstance().getOrDefault(key);
        Object[] rendered = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
        try {
            // Any Java format conversion works here, while Minecraft's translations accept only %s
            // and %1$s-style arguments.
            return String.format(format, rendered);
        } catch (IllegalFormatException e) {
            return format;
        }
    }

    @Override
    public String toString() {
        return getString();
    }
}
