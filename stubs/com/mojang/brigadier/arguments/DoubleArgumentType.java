// Stand-in for Brigadier's DoubleArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class DoubleArgumentType {
    public static ArgumentType<Double> doubleArg() {
        // Unlike Brigadier, gives null rather than throwing.
        return word -> word.matches("-?[0-9]*\\.?[0-9]+") ? Double.valueOf(word) : null;
    }

    public static double getDouble(CommandContext<?> context, String name) {
        return context.getArgument(name, Double.class);
    }
}
