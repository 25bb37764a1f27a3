// Stand-in for Minecraft's ServerLevel: its entities and game rules; particles and sounds are printed and kept.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public final List<Entity> entities = new ArrayList<>();
    /** Every particle and sound line sent so far. */
    public final List<String> sent = new ArrayList<>();
    private final GameRules gameRules = new GameRules();

    public void addFreshEntity(Entity entity) {
        entities.add(entity);
    }

    /** Counts one tick of the entity, then ticks it. */
    public void tickNonPassenger(LivingEntity entity) {
        entity.tickCount++;
        entity.tick();
    }

    public GameRules getGameRules() { return gameRules; }

    public int sendParticles(String particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        show(String.format(Locale.ROOT, "particles %s x%d at %.2f %.2f %.2f", particle, count, x, y, z));
        return count;
    }

    public void playSound(Player except, double x, double y, double z, String sound, SoundSource source, float volume, float pitch) {
        show(String.format(Locale.ROOT, "sound %s (%s) volume %.2f pitch %.2f at %.2f %.2f %.2f",
                sound, source.name().toLowerCase(Locale.ROOT), volume, pitch, x, y, z));
    }

    private void show(String line) {
        sent.add(line);
        System.out.println(line);
    }
}
