/*
 * Ticks a player through the level and follows its stamina. Stamina fills to 20 on the first tick
 * after spawn. After a parry spends 4, it stays put for the 600-tick default cooldown, then
 * regains points up to the maximum, adding 2.0 exhaustion per point to a well-fed player. A player
 * at food level 10 regains without exhaustion, a negative cooldown stops regaining, and a player
 * left at 0 stamina shows splash particles.
 */
package net.zentetix.autodefend;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.player.Player;
import net.zentetix.autodefend.data.ModAttributes;
import net.zentetix.autodefend.handler.EntityAttachment;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** LivingEntityMixin, woven into LivingEntity.tick by the Mixin agent. */
class StaminaRegenTest {
    private ServerLevel level;
    private Player player;

    @BeforeEach
    void world() throws Exception {
        level = TestWorld.level();
        // Built here rather than by TestWorld.player, which presets 20 stamina, so the first
        // tick's fill is visible.
        player = new Player(level, "Alex");
        player.setPos(0.5, 0, 0.5);
    }

    private void tick(Player player, int ticks) {
        for (int i = 0; i < ticks; i++) level.tickNonPassenger(player);
    }

    private double stamina(Player player) {
        return player.getData(EntityAttachment.STAMINA);
    }

    /** Ticks past the spawn ticks that fill stamina, then sets it. */
    private Player spawnedWith(double stamina) {
        tick(player, 6);
        player.setData(EntityAttachment.STAMINA, stamina);
        return player;
    }

    @Test
    void staminaIsFullAtSpawnAndRegeneratesOnlyAfterTheCooldown() {
        tick(player, 1);
        assertEquals(20, stamina(player));
        tick(player, 10);
        player.getAttributes().setBaseValue(ModAttributes.PARRY_CHANCE, 1);
        // Parry chance 1 makes this a parry; with endurance 0 it costs the full 4, from 20 to 16,
        // and starts the cooldown.
        assertFalse(player.hurt(new DamageSource(new DamageType("mob_attack"), TestWorld.zombie(level)), 4));
        assertEquals(16, stamina(player));

        // 600 ticks are all cooldown: no change; 20 more bring the first point, 17; 200 more reach
        // the cap of 20.
        tick(player, 600);
        assertEquals(16, stamina(player));
        tick(player, 20);
        assertEquals(17, stamina(player));
        tick(player, 200);
        assertEquals(20, stamina(player));
        // Four points regained at 2.0 exhaustion each.
        assertEquals(4 * 2.0f, player.getFoodData().getExhaustionLevel());
    }

    @Test
    void onlyPlayersFedAboveTheThresholdAreExhaustedByRegeneration() {
        spawnedWith(10).getFoodData().setFoodLevel(10);
        // Regaining starts at once with no spend to cool down from: two points in 40 ticks, 10 to
        // 12.
        tick(player, 40);
        assertEquals(12, stamina(player));
        assertEquals(0, player.getFoodData().getExhaustionLevel());
    }

    @Test
    void aNegativeCooldownStopsRegeneration() {
        Config.staminaCooldown = -1;
        tick(spawnedWith(10), 100);
        assertEquals(10, stamina(player));
    }

    @Test
    void anExhaustedEntitySweats() {
        tick(spawnedWith(0), 300);
        assertTrue(level.sent.stream().anyMatch(line -> line.startsWith("particles splash")));
    }
}
