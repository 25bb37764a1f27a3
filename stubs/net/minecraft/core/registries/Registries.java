// Stand-in for Minecraft's registry keys.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;

/**
 * Minecraft types these as keys of a Registry, not of the element type.
 */
public class Registries {
    public static final ResourceKey<EntityType<?>> ENTITY_TYPE = new ResourceKey<>(ResourceLocation.fromNamespaceAndPath("minecraft", "entity_type"));
    public static final ResourceKey<DamageType> DAMAGE_TYPE = new ResourceKey<>(ResourceLocation.fromNamespaceAndPath("minecraft", "damage_type"));
    public static final ResourceKey<Attribute> ATTRIBUTE = new ResourceKey<>(ResourceLocation.fromNamespaceAndPath("minecraft", "attribute"));
}
