/*
 * Provides the /auto_defend stamina command for operators to read or change the stamina attachment
 * of living entities. register builds a get branch plus one branch per Operation constant, each
 * taking a value and an optional target selector; the form without a target acts on the command
 * source. setStamina applies the operation to each entity that has stamina, clamps the result
 * between 0 and that entity's max stamina attribute, and reports how many were changed. Failures
 * surface as Brigadier command exceptions with translatable messages.
 */
package net.zentetix.autodefend.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.GameRules;
import net.zentetix.autodefend.data.ModAttributes;
import net.zentetix.autodefend.handler.EntityAttachment;

public class StaminaCommand {
    /**
     * Reuses the vanilla translation key shown when a selector must match living entities.
     */
    public static final SimpleCommandExceptionType ERROR_LIVING_ONLY = new SimpleCommandExceptionType(Component.translatable("argument.entities.living_needed"));
    private static final SimpleCommandExceptionType ERROR_MODIFYING_FAILED = new SimpleCommandExceptionType(Component.translatable("commands.auto_defend.stamina.failed"));

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {

        // Permission level 2 restricts the whole subtree to operators and command blocks.
        LiteralArgumentBuilder<CommandSourceStack> builder = Commands.literal("stamina").requires((commandSourceStack) -> commandSourceStack.hasPermission(2));

        // getStamina's int return value becomes the command result, so command blocks can read the
        // truncated stamina.
        builder.then(Commands.literal("get")
                .then(Commands.argument("target", EntityArgument.entity()).executes(context -> getStamina(context.getSource(), (LivingEntity)EntityArgument.getEntity(context, "target")))));

        // Produces the literals add, subtract and set; Locale.ROOT keeps the lowercasing
        // independent of the server's locale.
        for (Operation operation : Operation.values()) {
            builder.then(
                Commands.literal(operation.name().toLowerCase(Locale.ROOT))
                    .then(Commands.argument("value", DoubleArgumentType.doubleArg())
                            // Default to self if nothing else was provided.
                            .executes(context ->
                                    setStamina(context, getSelfLiving(context), operation, DoubleArgumentType.getDouble(context, "value"))))

                    // The full command.
                    .then(Commands.argument("target", EntityArgument.entities())
                            .then(Commands.argument("value", DoubleArgumentType.doubleArg())
                                    .executes(context ->
                                            setStamina(context, getLiving(context), operation, DoubleArgumentType.getDouble(context, "value")))))
                );
        }

        // Nesting under auto_defend gives paths such as /auto_defend stamina set @p 5.
        dispatcher.register(Commands.literal("auto_defend").then(builder));
    }


    /**
     * Without the attachment the query fails with result 0. Otherwise the formatted value goes
     * only to the sender, not broadcast to operators, and the result is truncated, so 7.9 stamina
     * returns 7.
     */
    private static int getStamina(CommandSourceStack source, LivingEntity livingEntity) {
        double entityStamina = livingEntity.getData(EntityAttachment.STAMINA);

        // If the target has no STAMINA attachment...
        if (!livingEntity.hasData(EntityAttachment.STAMINA)) {
            source.sendFailure(Component.translatable("commands.auto_defend.stamina.failed.no_stamina"));
            return 0;
        }

        // Successful query, return the stat.
        source.sendSuccess(() ->
                Component.translatable("commands.auto_defend.stamina.value.get.success", livingEntity.getName(),
                ItemAttributeModifiers.ATTRIBUTE_MODIFIER_FORMAT.format(entityStamina)), false);

        // -- Return the stat, rounding down
        return (int) entityStamina;

    }

    /**
     * Returns the number of entities changed. Entities lacking the attachment are skipped without
     * error, and the command fails only if every entity is skipped.
     */
    private static int setStamina(CommandContext<CommandSourceStack> context, Collection<LivingEntity> livingEntities, Operation operation, double value) throws CommandSyntaxException {
        int count = 0;
        double returnVal = 0;

        for (LivingEntity livingEntity : livingEntities) {
            // Silently eat entities without the STAMINA attachment
            if (livingEntity.hasData(EntityAttachment.STAMINA)) {

                double entityStamina = livingEntity.getData(EntityAttachment.STAMINA);
                AttributeMap attributesMap = livingEntity.getAttributes();
                double maxStamina = attributesMap.getValue(ModAttributes.MAX_STAMINA);


                // With max stamina 10 and current 8: add 5 gives 13, stored as 10; subtract 20
                // gives -12, stored as 0; set 4 stores 4.
                double modStamina = operation.func.apply(entityStamina, value);
                if (modStamina > maxStamina) modStamina = maxStamina;
                else if (modStamina < 0) modStamina = 0;
                livingEntity.setData(EntityAttachment.STAMINA, modStamina);
                // Read back after storing, so the reported value is the clamped one; with several
                // entities only the last one's value is kept, and only the single-entity message
                // uses it.
                returnVal = livingEntity.getData(EntityAttachment.STAMINA);
                count++;
            }
        }

        // If no one got their STAMINA attachment modified...
        if (count == 0) throw ERROR_MODIFYING_FAILED.create();

            // More logic to give feedback based on how many entities were affected.
        else if (count == 1) {
            context.getSource().sendSuccess(wrap(Component.translatable("commands.auto_defend.stamina.success.self", livingEntities.iterator()
                    .next()
                    .getDisplayName(), ItemAttributeModifiers.ATTRIBUTE_MODIFIER_FORMAT.format(returnVal))), true);
        } else {
            // Display feedback to all affected players.
            for (LivingEntity livingEntity : livingEntities) {
                // Each entity is messaged only while the sendCommandFeedback game rule is on, and
                // the count is passed as a string argument.
                if (context.getSource().getLevel().getGameRules().getBoolean(GameRules.RULE_SENDCOMMANDFEEDBACK)) {
                    livingEntity.sendSystemMessage(Component.translatable("commands.auto_defend.stamina.success.other", String.valueOf(count)));
                }
            }

            // Passing true also broadcasts the summary to other operators, not just the sender.
            context.getSource().sendSuccess(wrap(Component.translatable("commands.auto_defend.stamina.success.other", String.valueOf(count))), true);
        }

        return count;
    }

    /**
     * One non-living entity in the selection aborts the whole command, and since this runs before
     * setStamina, no stamina is changed.
     */
    private static Collection<LivingEntity> getLiving(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        Collection<? extends Entity> entities = EntityArgument.getEntities(context, "target");
        List<LivingEntity> living = new ArrayList<>();

        for (Entity entity : entities) {
            if (entity instanceof LivingEntity livingEntity) {
                    living.add(livingEntity);
            } else {
                throw ERROR_LIVING_ONLY.create();
            }
        }

        return living;
    }

    // The command source itself, for the form without a target argument.
    private static Collection<LivingEntity> getSelfLiving(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // Sources without an entity, such as the console, fail in getEntityOrException; a
        // non-living source entity fails with ERROR_LIVING_ONLY.
        if (context.getSource().getEntityOrException() instanceof LivingEntity livingEntity) return List.of(livingEntity);
        throw ERROR_LIVING_ONLY.create();
    }

    /**
     * sendSuccess takes a Supplier, so components that are already built are wrapped in a constant
     * supplier.
     */
    private static <T> Supplier<T> wrap(T value) { return () -> value; }

    private enum Operation {
        // add, subtract, and "set" (which is just replace)
        ADD((value, operand) -> value + operand),
        SUBTRACT((value, operand) -> value - operand),
        SET((value, operand) -> operand);

        /**
         * Called with (current stamina, command value), and SET ignores the current value; the
         * boxed Double arguments are unboxed for the arithmetic.
         */
        BiFunction<Double, Double, Double> func;
        Operation(BiFunction<Double, Double, Double> func) {
            this.func = func;
        }
    }
}
