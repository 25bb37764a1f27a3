// Stand-in for Minecraft's BlockState: air, stone (blocks motion) and water (a fluid).
package net.minecraft.world.level.block.state;

public record BlockState(boolean blocksMotion, boolean isFluid) {
    public static final BlockState AIR = new BlockState(false, false);
    public static final BlockState STONE = new BlockState(true, false);
    public static final BlockState WATER = new BlockState(false, true);
}
