// Stand-in for Minecraft's EntityArgument: @s, @p, @a, @e or a player's name, resolved when the command runs.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class EntityArgument {
    /**
     * Takes any word, as entities does; Minecraft rejects a many-entity selector here while
     * parsing, but this stub counts results in getEntity.
     */
    public static ArgumentType<String> entity() {
        return entities();
    }

    public static ArgumentType<String> entities() {
        return word -> word;
    }

    public static Entity getEntity(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        Collection<? extends Entity> entities = getEntities(context, name);
        if (entities.size() > 1) throw new CommandSyntaxException(() -> "Only one entity is allowed, but the provided selector allows more than one");
        return entities.iterator().next();
    }

    public static Collection<? extends Entity> getEntities(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        List<Entity> all = source.getLevel().entities;
        List<Entity> players = all.stream().filter(entity -> entity instanceof Player).toList();
        String selector = context.getArgument(name, String.class);
        Vec3 at = source.getEntity() == null ? new Vec3(0, 0, 0) : source.getEntity().position();
        List<Entity> found = switch (selector) {
            case "@s" -> source.getEntity() == null ? List.of() : List.of(source.getEntity());
            case "@p" -> players.stream().min(Comparator.comparingDouble(player -> {
                Vec3 to = player.position().vectorTo(at);
                return to.dot(to);
            })).stream().toList();
            case "@a" -> players;
            case "@e" -> all;
            // A plain word matches only a player's exact name here; Minecraft also accepts an
            // entity UUID.
            default -> players.stream().filter(player -> player.getName().getString().equals(selector)).toList();
        };
        if (found.isEmpty()) throw new CommandSyntaxException(() -> "No entity was found");
        return found;
    }
}
