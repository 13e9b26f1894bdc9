// Stand-in for Brigadier: keeps the suggestions that start with what was typed, as the client shows them.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String remaining;
    private final List<String> result = new ArrayList<>();

    public SuggestionsBuilder(String remaining) {
        this.remaining = remaining.toLowerCase(Locale.ROOT);
    }

    public SuggestionsBuilder suggest(String text) {
        if (text.toLowerCase(Locale.ROOT).startsWith(remaining)) result.add(text);
        return this;
    }

    public List<String> build() {
        return List.copyOf(result);
    }

    public CompletableFuture<List<String>> buildFuture() {
        return CompletableFuture.completedFuture(build());
    }
}
