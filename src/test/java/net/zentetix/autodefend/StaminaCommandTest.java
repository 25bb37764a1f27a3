/*
 * Runs the auto_defend stamina subcommands through the mod's dispatcher as the player at
 * permission level 2, checking return values, stamina changes and the feedback sent to the source.
 * The results show get rounding down, and set, add and subtract clamping between 0 and the maximum
 * of 20. A target list with a non-living entity fails before any change, and a level-0 source is
 * refused.
 */
package net.zentetix.autodefend;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModLoader;
import net.zentetix.autodefend.handler.EntityAttachment;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StaminaCommandTest {
    private ServerLevel level;
    private Player player;
    private Monster zombie;
    private CommandSourceStack operator;

    @BeforeEach
    void world() throws Exception {
        level = TestWorld.level();
        player = TestWorld.player(level);
        zombie = TestWorld.zombie(level);
        // Level 2 passes the command's requirement; onlyOperatorsMayRunIt shows level 0 does not.
        operator = new CommandSourceStack(player, level, 2);
    }

    private int run(String line) throws CommandSyntaxException {
        return ModLoader.COMMANDS.execute(line, operator);
    }

    private double stamina(LivingEntity entity) {
        return entity.getData(EntityAttachment.STAMINA);
    }

    private String lastFeedback() {
        // Call only after a command has sent feedback; with none the list is empty and this throws
        // IndexOutOfBoundsException.
        return operator.feedback.get(operator.feedback.size() - 1);
    }

    @Test
    void getReportsStaminaAndReturnsItRoundedDown() throws CommandSyntaxException {
        player.setData(EntityAttachment.STAMINA, 7.5);
        // Stamina 7.5 is returned as 7, while the feedback keeps 7.5.
        assertEquals(7, run("auto_defend stamina get @s"));
        assertEquals("Stamina of Alex is 7.5", lastFeedback());
    }

    @Test
    void setAddAndSubtractClampBetweenZeroAndMaxStamina() throws CommandSyntaxException {
        // With no target the command acts on the source entity, the player.
        run("auto_defend stamina set 5");
        assertEquals(5, stamina(player));
        assertEquals("Set the stamina of Alex to 5", lastFeedback());

        zombie.setData(EntityAttachment.STAMINA, 3.0);
        // @e matches the level's two entities: the player goes 20 + 100 and the zombie 3 + 100,
        // both clamped to 20, and the command returns the count 2.
        assertEquals(2, run("auto_defend stamina add @e 100"));
        assertEquals(20, stamina(player));
        assertEquals(20, stamina(zombie));
        assertEquals("Changed the stamina of 2 entities", lastFeedback());

        // 20 − 50 is clamped up to 0.
        run("auto_defend stamina subtract Alex 50");
        assertEquals(0, stamina(player));
    }

    @Test
    void aNonLivingTargetFailsAndChangesNothing() {
        level.addFreshEntity(new Entity(EntityType.ARROW, level));
        CommandSyntaxException error = assertThrows(CommandSyntaxException.class, () -> run("auto_defend stamina set @e 1"));
        assertEquals("Only living entities are allowed here", error.getMessage());
        // The player, also matched by @e, keeps 20 rather than 1, so the targets are checked
        // before any is changed.
        assertEquals(20, stamina(player));
    }

    @Test
    void onlyOperatorsMayRunIt() {
        CommandSourceStack notOperator = new CommandSourceStack(player, level, 0);
        assertThrows(CommandSyntaxException.class, () -> ModLoader.COMMANDS.execute("auto_defend stamina get @s", notOperator));
    }
}
