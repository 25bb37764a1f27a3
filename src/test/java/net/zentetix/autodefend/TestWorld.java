package net.zentetix.autodefend;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ModLoader;
import net.zentetix.autodefend.handler.EntityAttachment;

/** The loaded mod with its default config, a level with a stone floor, and entities standing on it. */
final class TestWorld {
    static ServerLevel level() throws Exception {
        // Loads the mod, then reads a directory with no config file, so every setting takes its
        // default.
        ModLoader.load();
        ModLoader.loadConfig(Path.of("target", "no-config"));
        ServerLevel level = new ServerLevel();
        // A 17 × 17 stone floor at y = -1. Blocks placed beyond x = ±8 have no floor under them.
        for (int x = -8; x <= 8; x++) for (int z = -8; z <= 8; z++) level.setBlock(new BlockPos(x, -1, z), BlockState.STONE);
        return level;
    }

    /** A player at 0.5 0 0.5 facing +Z, with 20 stamina. */
    static Player player(ServerLevel level) {
        Player player = new Player(level, "Alex");
        player.setPos(0.5, 0, 0.5);
        // Full stamina, so defense works without ticking first.
        player.setData(EntityAttachment.STAMINA, 20.0);
        level.addFreshEntity(player);
        return player;
    }

    /** A zombie one block in front of the player, facing it. */
    static Monster zombie(ServerLevel level) {
        Monster zombie = new Monster(EntityType.ZOMBIE, level);
        zombie.setPos(0.5, 0, 1.5);
        // A head yaw of 180 faces -Z, toward the player.
        zombie.setYHeadRot(180);
        level.addFreshEntity(zombie);
        return zombie;
    }
}
