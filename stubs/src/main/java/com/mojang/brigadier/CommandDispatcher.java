// Stand-in for Brigadier: runs and completes commands split into words at single spaces.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private static final SimpleCommandExceptionType UNKNOWN = new SimpleCommandExceptionType(() -> "Unknown or incomplete command");

    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    /**
     * Any failure to match, including a node the source may not use, gives this one error with no
     * position in the input, where Brigadier reports the position at which parsing failed.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S> node = walk(input, source, arguments);
        if (node == null || node.getCommand() == null) throw UNKNOWN.create();
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** What the last, partial word of the input may become. */
    public List<String> getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        int cut = input.lastIndexOf(' ');
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S> node = cut < 0 ? root : walk(input.substring(0, cut), source, arguments);
        return node == null ? List.of() : node.suggest(new CommandContext<>(source, arguments), input.substring(cut + 1));
    }

    private ArgumentBuilder<S> walk(String words, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        ArgumentBuilder<S> node = root;
        for (String word : words.split(" ")) {
            node = node.child(word, source, arguments);
            if (node == null) return null;
        }
        return node;
    }
}
