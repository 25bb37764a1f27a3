// Stand-in for Brigadier's CommandDispatcher: runs a typed line against the registered tree.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public LiteralArgumentBuilder<S> getRoot() { return root; }

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        Command<S> command = find(root, input.trim().split(" +"), 0, source, arguments);
        if (command == null) throw new CommandSyntaxException(() -> "Unknown or incomplete command: " + input);
        return command.run(new CommandContext<>(source, arguments));
    }

    /** The command at the end of the first path of nodes the source may use that takes the words from i on. */
    private Command<S> find(ArgumentBuilder<S, ?> node, String[] words, int i, S source, Map<String, Object> arguments) {
        if (i == words.length) return node.command;
        for (ArgumentBuilder<S, ?> child : node.children) {
            Object value = child.type == null ? (child.name.equals(words[i]) ? child.name : null) : child.type.parse(words[i]);
            if (value == null || !child.requirement.test(source)) continue;
            arguments.put(child.name, value);
            Command<S> command = find(child, words, i + 1, source, arguments);
            if (command != null) return command;
        }
        return null;
    }
}
