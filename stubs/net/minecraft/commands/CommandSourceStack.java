// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, at which permission level; feedback is printed and kept.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final Entity entity;
    private final ServerLevel level;
    private final int permissionLevel;
    /** Every feedback line sent to this source so far. */
    public final List<String> feedback = new ArrayList<>();

    public CommandSourceStack(Entity entity, ServerLevel level, int permissionLevel) {
        this.entity = entity;
        this.level = level;
        this.permissionLevel = permissionLevel;
    }

    public Entity getEntity() { return entity; }

    public Entity getEntityOrException() throws CommandSyntaxException {
        if (entity == null) throw new CommandSyntaxException(() -> "An entity is required to run this command here");
        return entity;
    }

    public ServerLevel getLevel() { return level; }

    public boolean hasPermission(int level) { return permissionLevel >= level; }

    /**
     * allowLogging is ignored here; in Minecraft a true value may also pass the line on to other
     * operators and the server log.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        send(message.get().getString());
    }

    public void sendFailure(Component message) {
        send(message.getString());
    }

    private void send(String line) {
        feedback.add(line);
        System.out.println(line);
    }
}
