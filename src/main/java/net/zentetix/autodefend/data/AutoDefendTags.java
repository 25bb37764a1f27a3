/*
 * Holds the two tag keys that PrimaryHandler.fetchDefendType checks: entity types in
 * no_auto_defense always take a plain HIT, and damage in undefendable yields UNDEFENDABLE once the
 * earlier checks pass.
 */
package net.zentetix.autodefend.data;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.zentetix.autodefend.AutoDefend;

/**
 * Tag contents come from data packs under the mod's namespace, so these keys alone list no
 * members.
 */
public interface AutoDefendTags {
    // Entity tags
    TagKey<EntityType<?>> NO_AUTO_DEFENSE = TagKey.create(
            Registries.ENTITY_TYPE,
            ResourceLocation.fromNamespaceAndPath(AutoDefend.MODID, "no_auto_defense")
    );

    // Damage tags
    TagKey<DamageType> UNDEFENDABLE = TagKey.create(
            Registries.DAMAGE_TYPE,
            ResourceLocation.fromNamespaceAndPath(AutoDefend.MODID, "undefendable")
    );
}
