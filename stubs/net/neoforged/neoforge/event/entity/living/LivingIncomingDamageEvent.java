// Stand-in for NeoForge's LivingIncomingDamageEvent.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

/**
 * The amount here is final and has no setter, so getOriginalAmount equals getAmount, unlike
 * NeoForge, which lets handlers change the amount.
 */
public class LivingIncomingDamageEvent {
    private final LivingEntity entity;
    private final DamageSource source;
    private final float amount;
    private boolean canceled;

    public LivingIncomingDamageEvent(LivingEntity entity, DamageSource source, float amount) {
        this.entity = entity;
        this.source = source;
        this.amount = amount;
    }

    public LivingEntity getEntity() { return entity; }

    public DamageSource getSource() { return source; }

    public float getAmount() { return amount; }

    public float getOriginalAmount() { return amount; }

    public boolean isCanceled() { return canceled; }

    public void setCanceled(boolean canceled) { this.canceled = canceled; }
}
