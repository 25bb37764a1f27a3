/*
 * Runs the mod's automatic defense against a zombie's hit on a player, using the level, player and
 * zombie that TestWorld builds fresh before each test. Each test sets base attribute values on the
 * player, and sometimes config fields or tag members, then strikes through hurt. It checks whether
 * the hit landed, the stamina left, velocities, invulnerability, and the particle and sound lines
 * the level records in sent. A true result from hurt means the hit landed and false means a
 * defense took it. Config fields are static, so a test's changes last until the next world()
 * reloads the config.
 */
package net.zentetix.autodefend;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.zentetix.autodefend.data.AutoDefendTags;
import net.zentetix.autodefend.data.ModAttributes;
import net.zentetix.autodefend.handler.EntityAttachment;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AutoDefendTest {
    private static final DamageType MOB_ATTACK = new DamageType("mob_attack");
    private ServerLevel level;
    private Player player;
    private Monster zombie;

    @BeforeEach
    void world() throws Exception {
        level = TestWorld.level();
        player = TestWorld.player(level);
        zombie = TestWorld.zombie(level);
        // The player's random is reseeded so every roll it feeds comes out the same on each run.
        player.getRandom().setSeed(1);
    }

    /** The zombie strikes the player; true when the hit lands. */
    private boolean hit(float amount) {
        // The zombie stands one block ahead on +Z, within the default defend angle of 90 that
        // ModLoadingTest checks, so this hit is open to a defense unless a test moves things.
        return player.hurt(new DamageSource(MOB_ATTACK, zombie), amount);
    }

    private void set(Holder<Attribute> attribute, double value) {
        player.getAttributes().setBaseValue(attribute, value);
    }

    private double stamina() {
        return player.getData(EntityAttachment.STAMINA);
    }

    private boolean sent(String line) {
        // Matching by prefix lets a check name only the kind and id, whatever follows them in the
        // recorded line.
        return level.sent.stream().anyMatch(sent -> sent.startsWith(line));
    }

    private void block(int x, int y, int z, BlockState state) {
        level.setBlock(new BlockPos(x, y, z), state);
    }

    @Test
    void parryCancelsTheHitPushesTheAttackerAwayAndCostsEnduredStamina() {
        set(ModAttributes.PARRY_CHANCE, 1);
        set(ModAttributes.ENDURANCE, 5);
        // Parry chance 1 forces a parry; with endurance 5 the 4-point hit costs 4 × 0.8 = 3.2
        // stamina, leaving 16.8, and the zombie is pushed along +Z, away from the player.
        assertFalse(hit(4));
        assertEquals(20 - 4 * 0.8, stamina(), 1e-6);
        assertEquals(20, player.invulnerableTime);
        assertEquals(0.4, zombie.getDeltaMovement().z, 1e-6);
        assertTrue(sent("particles white_smoke") && sent("sound block.anvil.place") && sent("particles glow"));

        // Clearing the record keeps the glow from the first parry from satisfying the check below.
        level.sent.clear();
        // With 3 stamina the 3.2 cost cannot be paid in full: the hit is still parried, stamina
        // drops to 0, and flame shows where glow did.
        player.setData(EntityAttachment.STAMINA, 3.0);
        assertFalse(hit(4));
        assertEquals(0, stamina());
        assertTrue(sent("particles flame"));
        assertFalse(sent("particles glow"));
    }

    @Test
    void dodgeOnOpenGroundGoesLeftOrRight() {
        set(ModAttributes.PARRY_CHANCE, 0);
        // Parry chance 0 turns the defense into a dodge, a sideways speed of 1 on X in either
        // direction.
        assertFalse(hit(4));
        assertEquals(1, Math.abs(player.getDeltaMovement().x), 1e-6);
        assertTrue(sent("particles large_smoke") && sent("sound entity.player.attack.sweep"));
    }

    @Test
    void dodgeBacksOffBetweenWallsAndParriesWhenWalledIn() {
        set(ModAttributes.PARRY_CHANCE, 0);
        // Stone at x 1 and x -1 blocks both side dodges, so the player backs away from the zombie
        // at -1 on Z.
        block(1, 0, 0, BlockState.STONE);
        block(-1, 0, 0, BlockState.STONE);
        assertFalse(hit(4));
        assertEquals(-1, player.getDeltaMovement().z, 1e-6);

        // The new player stands in the same level between both walls; stone behind it at z -1
        // leaves no way out, and it parries even with parry chance 0.
        player = TestWorld.player(level);
        set(ModAttributes.PARRY_CHANCE, 0);
        block(0, 0, -1, BlockState.STONE);
        assertFalse(hit(4));
        assertEquals(0, player.getDeltaMovement().z);
        assertTrue(sent("sound block.anvil.place"));
        assertTrue(zombie.getDeltaMovement().z > 0);
    }

    @Test
    void dodgeAvoidsADeepPitAndWater() throws Exception {
        set(ModAttributes.PARRY_CHANCE, 0);
        // The left dodge (+X) would land over a pit four blocks deep.
        block(4, -1, 0, BlockState.AIR);
        // Stone five blocks down gives the pit a floor, yet the dodge still goes right, to -X.
        block(4, -5, 0, BlockState.STONE);
        assertFalse(hit(4));
        assertEquals(-1, player.getDeltaMovement().x, 1e-6);

        // With no floor at all under it the left dodge would fall into the void.
        player = TestWorld.player(level);
        set(ModAttributes.PARRY_CHANCE, 0);
        // Reseeding this new player keeps its rolls the same as in the first case, so only the
        // missing floor differs.
        player.getRandom().setSeed(1);
        block(4, -5, 0, BlockState.AIR);
        assertFalse(hit(4));
        assertEquals(-1, player.getDeltaMovement().x, 1e-6);

        // A new level drops the pit, so the +X side is open again.
        level = TestWorld.level();
        player = TestWorld.player(level);
        zombie = TestWorld.zombie(level);
        set(ModAttributes.PARRY_CHANCE, 0);
        // Water right beside the player on -X rules out that side, so the dodge goes +X; the water
        // at x 10 does not stop it.
        block(-1, 0, 0, BlockState.WATER);
        block(10, 0, 0, BlockState.WATER); // far beyond the left dodge's landing
        assertFalse(hit(4));
        assertEquals(1, player.getDeltaMovement().x, 1e-6);
    }

    @Test
    void overbreakEmptiesStaminaLetsTheHitLandAndKnocksBack() {
        // Under the default MAX overbreak logic, a 40-point hit, twice the maximum stamina of 20,
        // lands: stamina empties, the player is knocked back -4 on Z, and trial_omen and the
        // door-break sound play.
        assertTrue(hit(40));
        assertEquals(0, stamina());
        assertEquals(-4, player.getDeltaMovement().z, 1e-6);
        assertTrue(sent("particles trial_omen") && sent("sound entity.zombie.break_wooden_door"));

        Config.overbreakLogic = "CURRENT";
        player = TestWorld.player(level);
        // Under CURRENT, an 8-point hit is over the current 4 stamina though under the maximum of
        // 20, and it lands and empties stamina.
        player.setData(EntityAttachment.STAMINA, 4.0);
        assertTrue(hit(8));
        assertEquals(0, stamina());

        // With DISABLED, even a 100-point hit is defended, costing all 20 stamina.
        Config.overbreakLogic = "DISABLED";
        player = TestWorld.player(level);
        assertFalse(hit(100));
        assertEquals(0, stamina());
    }

    /** The zombie's hit lands in full and the player's stamina is untouched. */
    private void assertLands(DamageSource source) {
        // Health must drop by exactly 2, so the hit was neither cancelled nor reduced.
        float health = player.getHealth();
        double stamina = stamina();
        assertTrue(player.hurt(source, 2));
        assertEquals(health - 2, player.getHealth());
        assertEquals(stamina, stamina());
    }

    @Test
    void theHitLandsWhereDefenseDoesNotApply() {
        DamageSource byZombie = new DamageSource(MOB_ATTACK, zombie);
        DamageSource byPlayer = new DamageSource(MOB_ATTACK, player);
        // The zombie has stamina and faces the player, yet with playersOnly on by default the
        // player's hit on it lands; turning playersOnly off lets the zombie defend.
        zombie.setData(EntityAttachment.STAMINA, 20.0);
        assertTrue(zombie.hurt(byPlayer, 2));
        Config.playersOnly = false;
        assertFalse(zombie.hurt(byPlayer, 2));
        Config.playersOnly = true;

        // Tag members are static state shared by every test, so finally takes the player type out
        // again even when the check fails.
        AutoDefendTags.NO_AUTO_DEFENSE.members.add(EntityType.PLAYER);
        try {
            assertLands(byZombie);
        } finally {
            AutoDefendTags.NO_AUTO_DEFENSE.members.remove(EntityType.PLAYER);
        }

        // An arrow where the zombie stands is not living, and with livingDamageOnly on by default
        // its hit lands in full.
        Entity arrow = new Entity(EntityType.ARROW, level);
        arrow.setPos(0.5, 0, 1.5);
        assertLands(new DamageSource(MOB_ATTACK, arrow));

        set(ModAttributes.DEFEND_CHANCE, 0);
        assertLands(byZombie);
        set(ModAttributes.DEFEND_CHANCE, 1);

        // Directly behind the player, the zombie is outside the defend angle.
        zombie.setPos(0.5, 0, -0.5);
        assertLands(byZombie);

        // 60 degrees off the player's look: outside a defend angle of 45, inside one of 135.
        zombie.setPos(0.5 + Math.sin(Math.toRadians(60)), 0, 0.5 + Math.cos(Math.toRadians(60)));
        set(ModAttributes.DEFEND_ANGLE, 45);
        assertLands(byZombie);
        set(ModAttributes.DEFEND_ANGLE, 135);
        assertFalse(hit(2));

        // With no stamina, a hit the player just defended from this spot lands.
        player.setData(EntityAttachment.STAMINA, 0.0);
        assertLands(byZombie);
    }

    @Test
    void undefendableDamageLandsWithItsEffects() {
        DamageType magic = new DamageType("magic");
        AutoDefendTags.UNDEFENDABLE.members.add(magic);
        assertLands(new DamageSource(magic, zombie));
        // Undefendable damage shows raid_omen rather than an overbreak's trial_omen, with the same
        // door-break sound.
        assertTrue(sent("particles raid_omen") && sent("sound entity.zombie.break_wooden_door"));
    }
}
