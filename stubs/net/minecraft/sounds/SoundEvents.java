// Stand-in for Minecraft's sound events, named by their ids.
package net.minecraft.sounds;

public class SoundEvents {
    public static final String ANVIL_PLACE = "block.anvil.place", PLAYER_ATTACK_SWEEP = "entity.player.attack.sweep",
            ZOMBIE_BREAK_WOODEN_DOOR = "entity.zombie.break_wooden_door";
}
