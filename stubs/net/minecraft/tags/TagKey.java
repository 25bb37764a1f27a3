// Stand-in for Minecraft's TagKey; its members are bound here as a data pack would bind them.
package net.minecraft.tags;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class TagKey<T> {
    public final Set<T> members = new HashSet<>();

    public static <T> TagKey<T> create(ResourceKey<T> registry, ResourceLocation location) {
        return new TagKey<>();
    }
}
