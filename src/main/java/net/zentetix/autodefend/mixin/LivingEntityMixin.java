/*
 * Adds stamina handling to the start of every living entity's tick, with stamina and its cooldown
 * stored as per-entity data attachments. Stamina is filled to the entity's max attribute early in
 * its life, then regains one point per configured interval while the cooldown is zero, and the
 * cooldown counts down by one each tick. On the server, sweat particles may appear once stamina is
 * at half or below.
 */
package net.zentetix.autodefend.mixin;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.zentetix.autodefend.Config;
import net.zentetix.autodefend.data.ModAttributes;
import net.zentetix.autodefend.handler.EntityAttachment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
abstract class LivingEntityMixin extends Entity  {
    private LivingEntityMixin(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    @Inject(method = "tick", at = @At("HEAD"))
    private void autoDefend$tick(CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;
        AttributeMap selfAttributes = self.getAttributes();

        int staminaCooldown = self.getData(EntityAttachment.STAMINA_COOLDOWN);
        double maxStamina = selfAttributes.getValue(ModAttributes.MAX_STAMINA);
        // Both values are read before any writes, so the checks below use this tick's starting
        // stamina, not the refill from the next line.
        double stamina = self.getData(EntityAttachment.STAMINA);

        if (self.tickCount <= 5) self.setData(EntityAttachment.STAMINA, maxStamina); // You enter the world with max stamina

       // A negative cooldown setting turns off both regeneration and the cooldown countdown.
       if (Config.staminaCooldown >= 0) {
        // With an interval of 20, regen happens only on ticks 20, 40, 60 and so on; an interval of
        // zero or less turns regen off.
        if (Config.regenInterval > 0 && self.tickCount % Config.regenInterval == 0 && stamina < maxStamina && staminaCooldown == 0) {
            self.setData(EntityAttachment.STAMINA, stamina + 1.0);
            // Only players whose food level is above the threshold pay exhaustion for the regained
            // point.
            if (self instanceof Player player && player.getFoodData().getFoodLevel() > Config.regenThreshold) {
                player.causeFoodExhaustion((float) Config.regenExhaustion);
            }
        }

            if (staminaCooldown > 0) self.setData(EntityAttachment.STAMINA_COOLDOWN, staminaCooldown - 1);
        }

        if (self.level() instanceof ServerLevel level && maxStamina > 0) {
            float staminaPercent = (float) (stamina / maxStamina);
            // Sweat particle chance rises linearly as stamina drops, capped at 25%
            float m = -0.47551F;
            float b = 0.25476F;
            // At 50% stamina t is about 0.017, and at 0% it is about 0.255, which the cap lowers
            // to 0.25.
            float t = Math.min(0.25f, m * staminaPercent + b);
            if (staminaPercent <= 0.5 && Math.random() <= t) {
                // The particles spread horizontally by a quarter of the entity's hitbox width.
                double dividedWidth = self.getBbWidth() / 4F;
                level.sendParticles(ParticleTypes.SPLASH, self.getEyePosition().x, self.getEyePosition().y, self.getEyePosition().z, 1, dividedWidth, 0.1, dividedWidth, 0.1);
            }
        }
    }
}
