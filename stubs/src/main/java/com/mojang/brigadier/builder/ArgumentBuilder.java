// Stand-in for Brigadier: one class is both the builder and the node of the command tree.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class ArgumentBuilder<S> {
    private final String name;
    /** Null for a literal. */
    private final ArgumentType<?> type;
    private final List<ArgumentBuilder<S>> children = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;
    private SuggestionProvider<S> suggestions;

    public ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        children.add(child);
        return this;
    }

    public ArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public ArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public ArgumentBuilder<S> suggests(SuggestionProvider<S> suggestions) {
        this.suggestions = suggestions;
        return this;
    }

    public Command<S> getCommand() {
        return command;
    }

    /** The child that takes this word, a literal before an argument; a child the source may not use does not exist for it. */
    public ArgumentBuilder<S> child(String word, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        for (ArgumentBuilder<S> child : children) {
            if (child.type == null && child.name.equals(word) && child.requirement.test(source)) return child;
        }
        // Only the first permitted argument child is tried, and its parse error is thrown at once;
        // Brigadier tries each argument child in turn.
        for (ArgumentBuilder<S> child : children) {
            if (child.type != null && child.requirement.test(source)) {
                arguments.put(child.name, child.type.parse(word));
                return child;
            }
        }
        return null;
    }

    public List<String> suggest(CommandContext<S> context, String partial) throws CommandSyntaxException {
        List<String> result = new ArrayList<>();
        // An argument without a suggestion provider offers nothing here, where Brigadier falls
        // back to the argument type's own suggestions.
        for (ArgumentBuilder<S> child : children) {
            if (!child.requirement.test(context.getSource())) continue;
            SuggestionsBuilder builder = new SuggestionsBuilder(partial);
            if (child.type == null) result.addAll(builder.suggest(child.name).build());
            else if (child.suggestions != null) result.addAll(child.suggestions.getSuggestions(context, builder).join());
        }
        return result;
    }
}
