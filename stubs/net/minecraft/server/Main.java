// Stand-in for Minecraft's dedicated server: loads the mod, builds a small world and runs console lines.
package net.minecraft.server;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ModLoader;
import net.zentetix.autodefend.handler.EntityAttachment;

public class Main {
    public static void main(String[] args) throws Exception {
        ModLoader.load();
        ServerLevel level = new ServerLevel();
        for (int x = -16; x <= 16; x++) for (int z = -16; z <= 16; z++) level.setBlock(new BlockPos(x, -1, z), BlockState.STONE);
        Player steve = new Player(level, "Steve");
        steve.setPos(0.5, 0, 0.5);
        Monster zombie = new Monster(EntityType.ZOMBIE, level);
        zombie.setPos(0.5, 0, 1.5);
        zombie.setYHeadRot(180);
        level.addFreshEntity(steve);
        level.addFreshEntity(zombie);
        CommandSourceStack source = new CommandSourceStack(steve, level, 4);
        System.out.println("Steve stands at 0.5 0 0.5 facing +Z, a zombie one block ahead. Type hit <amount>, tick <n> or a command.");

        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null; ) {
            String[] words = line.trim().split(" +");
            // hit and tick are understood by this stub alone; Minecraft's server console passes
            // every line to the command dispatcher.
            if (words[0].equals("hit") && words.length == 2) {
                boolean landed = steve.hurt(new DamageSource(new DamageType("mob_attack"), zombie), Float.parseFloat(words[1]));
                System.out.printf(Locale.ROOT, "%s: health %.1f, stamina %.2f, motion %s%n", landed ? "hit landed" : "hit cancelled",
                        steve.getHealth(), steve.getData(EntityAttachment.STAMINA), steve.getDeltaMovement());
            } else if (words[0].equals("tick") && words.length == 2) {
                for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                    level.tickNonPassenger(steve);
                    level.tickNonPassenger(zombie);
                }
            } else if (!line.isBlank()) {
                try {
                    ModLoader.COMMANDS.execute(line, source);
                } catch (CommandSyntaxException e) {
                    System.out.println(e.getMessage());
                }
            }
        }
    }
}
