// Stand-in for Minecraft's particle types, named by their ids.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final String WHITE_SMOKE = "white_smoke", FLAME = "flame", GLOW = "glow", LARGE_SMOKE = "large_smoke",
            SMOKE = "smoke", SOUL_FIRE_FLAME = "soul_fire_flame", TRIAL_OMEN = "trial_omen", RAID_OMEN = "raid_omen",
            SPLASH = "splash";
}
