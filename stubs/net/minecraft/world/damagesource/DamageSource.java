// Stand-in for Minecraft's DamageSource.
package net.minecraft.world.damagesource;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class DamageSource {
    private final DamageType type;
    private final Entity directEntity;

    public DamageSource(DamageType type, Entity directEntity) {
        this.type = type;
        this.directEntity = directEntity;
    }

    public Entity getDirectEntity() { return directEntity; }

    /**
     * Unlike Minecraft, no fixed source position is checked first.
     */
    public Vec3 getSourcePosition() {
        return directEntity == null ? null : directEntity.position();
    }

    public boolean is(TagKey<DamageType> tag) {
        return tag.members.contains(type);
    }
}
