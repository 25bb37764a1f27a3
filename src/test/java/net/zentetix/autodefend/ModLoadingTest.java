/*
 * Checks what loading the mod sets up: default values for seven attributes and a stamina
 * attachment on both a player and a zombie, the default config values, and an auto_defend command
 * on the dispatcher root. It also checks that loadConfig reads a common TOML file each time it is
 * called, overriding the values the earlier load set.
 */
package net.zentetix.autodefend;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModLoader;
import net.zentetix.autodefend.data.ModAttributes;
import net.zentetix.autodefend.handler.EntityAttachment;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModLoadingTest {
    @Test
    void loadingGivesLivingEntitiesTheAttributesAndStaminaAndRegistersConfigAndCommand() throws Exception {
        ServerLevel level = TestWorld.level();
        for (LivingEntity entity : List.of(new Player(level, "Alex"), new Monster(EntityType.ZOMBIE, level))) {
            AttributeMap attributes = entity.getAttributes();
            assertEquals(20, attributes.getValue(ModAttributes.MAX_STAMINA));
            assertEquals(0, attributes.getValue(ModAttributes.ENDURANCE));
            assertEquals(0.5, attributes.getValue(ModAttributes.PARRY_CHANCE));
            assertEquals(1, attributes.getValue(ModAttributes.DEFEND_CHANCE));
            assertEquals(1, attributes.getValue(ModAttributes.PARRY_STRENGTH));
            assertEquals(1, attributes.getValue(ModAttributes.DODGE_STRENGTH));
            assertEquals(90, attributes.getValue(ModAttributes.DEFEND_ANGLE));
            // A freshly built entity holds 0 stamina; the 20 other tests start from comes from
            // TestWorld setting it or from the first ticks filling it.
            assertEquals(0.0, entity.getData(EntityAttachment.STAMINA));
        }
        assertTrue(Config.playersOnly);
        assertEquals("MAX", Config.overbreakLogic);
        assertEquals(600, Config.staminaCooldown);
        // The command is found by its top-level literal's name among the root's children.
        assertTrue(ModLoader.COMMANDS.getRoot().children.stream().anyMatch(node -> node.name.equals("auto_defend")));
    }

    @Test
    void theConfigFileIsReadOnEveryLoad(@TempDir Path dir) throws Exception {
        // TestWorld.level loads the mod and its defaults first, so the checks below show the file
        // overriding them.
        TestWorld.level();
        // A stamina_cooldown of -1 is the value StaminaRegenTest shows stopping regeneration.
        Files.writeString(dir.resolve("auto_defend-common.toml"), "players_only = false\noverbreak_logic = \"CURRENT\"\nstamina_cooldown = -1\n");
        ModLoader.loadConfig(dir);
        assertFalse(Config.playersOnly);
        assertEquals("CURRENT", Config.overbreakLogic);
        assertEquals(-1, Config.staminaCooldown);
        // livingDamageOnly is not in the file and stays true.
        assertTrue(Config.livingDamageOnly);
    }
}
