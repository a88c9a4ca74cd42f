// Stand-in for Brigadier's Suggestions: the texts offered to complete the input, sorted.
package com.mojang.brigadier.suggestion;

import java.util.Collection;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
    private static final Suggestions EMPTY = new Suggestions(List.of());
    private final List<Suggestion> suggestions;

    public Suggestions(List<Suggestion> suggestions) {
        this.suggestions = suggestions;
    }

    public List<Suggestion> getList() {
        return suggestions;
    }

    public static CompletableFuture<Suggestions> empty() {
        return CompletableFuture.completedFuture(EMPTY);
    }

    /** One suggestion per text, sorted ignoring case. */
    public static Suggestions merge(Collection<Suggestions> input) {
        // Texts equal but for case collapse to the first; Brigadier drops only fully equal
        // suggestions.
        TreeMap<String, Suggestion> texts = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Suggestions suggestions : input) {
            suggestions.getList().forEach(suggestion -> texts.putIfAbsent(suggestion.getText(), suggestion));
        }
        return new Suggestions(List.copyOf(texts.values()));
    }
}
