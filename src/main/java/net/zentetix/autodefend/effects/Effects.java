/*
 * Plays the server-side feedback for four of the DefendType outcomes: parry, dodge, overbreak and
 * undefendable. Each method takes the entity's box mid-height and half-width, picks a sound
 * category from the entity's kind, then sends particles and a sound through the ServerLevel.
 * Sounds pass null as the player, so no nearby listener is excluded. Parry and dodge switch to a
 * heavier variant when Config.finalDefendEffect is on and the STAMINA attachment is exactly zero,
 * which PrimaryHandler's Math.max clamp makes reachable after a draining hit.
 */
package net.zentetix.autodefend.effects;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.zentetix.autodefend.Config;
import net.zentetix.autodefend.handler.EntityAttachment;

public class Effects {
    /**
     * A normal parry gives a sharp anvil clang at pitch 1.5; the exhausted variant drops to pitch
     * 0.5 at volume 1.25 and adds flames.
     */
    public static void parry(LivingEntity self, ServerLevel level) {
        // Vertical centre of the bounding box: for an entity 1.8 tall standing at y=64, particles
        // and sound start at 64.9.
        double y = self.getY() + self.getBbHeight() / 2;
        // Half the box width serves as the horizontal particle spread, so bursts cover about the
        // entity's footprint; a width of 0.6 gives 0.3.
        double size = self.getBbWidth() / 2;
        // The category decides which client volume slider applies; players are checked before
        // monsters, and anything else stays NEUTRAL.
        SoundSource source = SoundSource.NEUTRAL;
        if (self instanceof Player) source = SoundSource.PLAYERS;
        else if (self instanceof Monster) source = SoundSource.HOSTILE;
        
        // Always add particles
        level.sendParticles(
                ParticleTypes.WHITE_SMOKE,
                self.getX(), y, self.getZ(),
                self.getRandom().nextIntBetweenInclusive(8, 16),
                size, 0, size, 0.2
        );
        
        // Different effects if no stamina
        if (Config.finalDefendEffect && self.getData(EntityAttachment.STAMINA) == 0.0) {
            // Anvil clang with a lower pitch and particles
            level.playSound(null, self.getX(), y, self.getZ(),
                    SoundEvents.ANVIL_PLACE, source, 1.25f, 0.5f);
            // The sendParticles arguments are the count, then the x/y/z spread, then the speed;
            // the count here is a random 8 to 16 inclusive.
            level.sendParticles(
                    ParticleTypes.FLAME,
                    self.getX(), y, self.getZ(),
                    self.getRandom().nextIntBetweenInclusive(8, 16),
                    size, 0, size, 0.3
            );
        }
        else {
            // Anvil clang high pitch and some added particles
            level.playSound(null, self.getX(), y, self.getZ(),
                    SoundEvents.ANVIL_PLACE, source, 1f, 1.5f);
            // With zero spread, every glow particle leaves the single centre point, and only the
            // 0.1 speed scatters them.
            level.sendParticles(
                    ParticleTypes.GLOW,
                    self.getX(), y, self.getZ(),
                    self.getRandom().nextIntBetweenInclusive(4, 10),
                    0, 0, 0, 0.1
            );
        }
    }
    
    /**
     * A dodge shows a tight puff of large smoke and a wider smoke burst, then a sweep sound: quiet
     * and high-pitched normally, louder and lower with soul-fire flames when exhausted.
     */
    public static void dodge(LivingEntity self, ServerLevel level) {
        double y = self.getY() + self.getBbHeight() / 2;
        double size = self.getBbWidth() / 2;
        SoundSource source = SoundSource.NEUTRAL;
        if (self instanceof Player) source = SoundSource.PLAYERS;
        else if (self instanceof Monster) source = SoundSource.HOSTILE;
        
        // Always add particles
        level.sendParticles(
                ParticleTypes.LARGE_SMOKE,
                self.getX(), y, self.getZ(),
                self.getRandom().nextIntBetweenInclusive(4, 8),
                0.1, 0.1, 0.1, 0.1
        );
        level.sendParticles(
                ParticleTypes.SMOKE,
                self.getX(), y, self.getZ(),
                self.getRandom().nextIntBetweenInclusive(6, 12),
                size, y, size, 0.2
        );
        
        // Different effects if no stamina
        if (Config.finalDefendEffect && self.getData(EntityAttachment.STAMINA) == 0.0) {
            // Swing with a lower pitch and more particles
            level.playSound(null, self.getX(), y, self.getZ(),
                    SoundEvents.PLAYER_ATTACK_SWEEP, source, 0.75f, 0.75f);
            // Soul-fire flames mark a dodge that spent the last stamina, matching the flame burst
            // on an exhausted parry.
            level.sendParticles(
                    ParticleTypes.SOUL_FIRE_FLAME,
                    self.getX(), y, self.getZ(),
                    self.getRandom().nextIntBetweenInclusive(8, 16),
                    size, 0, size, 0.3
            );
        }
        else {
            // Swing with a high pitch
            level.playSound(null, self.getX(), y, self.getZ(),
                    SoundEvents.PLAYER_ATTACK_SWEEP, source, 0.5f, 1.5f);
        }
    }
    
    /**
     * Overbreak has no stamina variant: it always plays trial-omen particles and a lowered, louder
     * wooden-door-break sound.
     */
    public static void overbreak(LivingEntity self, ServerLevel level) {
        double y = self.getY() + self.getBbHeight() / 2;
        double size = self.getBbWidth() / 2;
        SoundSource source = SoundSource.NEUTRAL;
        if (self instanceof Player) source = SoundSource.PLAYERS;
        else if (self instanceof Monster) source = SoundSource.HOSTILE;
        
        // Always add particles
        level.sendParticles(
                ParticleTypes.TRIAL_OMEN,
                self.getX(), y, self.getZ(),
                self.getRandom().nextIntBetweenInclusive(4, 8),
                size, y, size, 0.1
        );
        
        // Breaking sound
        level.playSound(null, self.getX(), y, self.getZ(),
                SoundEvents.ZOMBIE_BREAK_WOODEN_DOOR, source, 1.25f, 0.75f);
    }
    
    /**
     * Built the same way as overbreak; the raid-omen particles and the door-break sound at normal
     * pitch and volume tell the two apart.
     */
    public static void undefendable(LivingEntity self, ServerLevel level) {
        double y = self.getY() + self.getBbHeight() / 2;
        double size = self.getBbWidth() / 2;
        SoundSource source = SoundSource.NEUTRAL;
        if (self instanceof Player) source = SoundSource.PLAYERS;
        else if (self instanceof Monster) source = SoundSource.HOSTILE;
        
        // Always add particles
        level.sendParticles(
                ParticleTypes.RAID_OMEN,
                self.getX(), y, self.getZ(),
                self.getRandom().nextIntBetweenInclusive(8, 12),
                size, y, size, 0.1
        );
        
        // Breaking sound
        level.playSound(null, self.getX(), y, self.getZ(),
                SoundEvents.ZOMBIE_BREAK_WOODEN_DOOR, source, 1f, 1f);
    }
}
