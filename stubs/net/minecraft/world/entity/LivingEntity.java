// Stand-in for Minecraft's LivingEntity: attributes, health, hurt, knockback and tick.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private float health = 20;
    public int invulnerableTime;

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = new AttributeMap(type.attributes);
    }

    public AttributeMap getAttributes() { return attributes; }

    public float getHealth() { return health; }

    /** No shields here. */
    public boolean isDamageSourceBlocked(DamageSource source) { return false; }

    /** No creative mode or invulnerable entities here. */
    public boolean isInvulnerableTo(DamageSource source) { return false; }

    /** Posts the incoming damage to the mods; unless one cancels it, the amount they leave is taken from health. */
    public boolean hurt(DamageSource source, float amount) {
        LivingIncomingDamageEvent event = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (event.isCanceled()) return false;
        health -= event.getAmount();
        return true;
    }

    /** Pushes this entity away from the direction (x, z). */
    public void knockback(double strength, double x, double z) {
        Vec3 away = new Vec3(x, 0, z).normalize().scale(-strength);
        push(away.x, 0, away.z);
    }

    /** Where the mod's Mixin injects; the level counts the tick before it. */
    public void tick() {
    }
}
