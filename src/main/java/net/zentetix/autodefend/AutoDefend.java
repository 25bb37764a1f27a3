/*
 * Wires the mod into NeoForge and turns incoming damage into automatic defenses. The constructor
 * hooks setup and attribute listeners onto the mod bus, registers this instance on the game bus so
 * the annotated command and damage handlers run, and registers attachments, attributes and the
 * common config. During attribute modification every entity type the event reports receives the
 * seven defense attributes, which the damage handler later reads. For each hit that passes its
 * guard, entityDamage asks PrimaryHandler.tryDefend for a result. It then applies effects,
 * movement, stamina changes and cancellation according to the returned defend type.
 */
package net.zentetix.autodefend;

import com.mojang.logging.LogUtils;

import java.util.function.BiConsumer;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.zentetix.autodefend.command.StaminaCommand;
import net.zentetix.autodefend.data.ModAttributes;
import net.zentetix.autodefend.effects.Effects;
import net.zentetix.autodefend.handler.AutoDefenseResult;
import net.zentetix.autodefend.handler.EntityAttachment;
import net.zentetix.autodefend.handler.PrimaryHandler;

import org.slf4j.Logger;

@Mod(AutoDefend.MODID)
public class AutoDefend {
    public static final String MODID = "auto_defend";
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Called by the mod loader with the mod's own event bus; the deferred registers are attached
     * to that bus here so their entries take part in registration.
     */
    public AutoDefend(IEventBus modEventBus, ModContainer modContainer) {

        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::applyAttributes);

        // Registering the instance turns its non-static @SubscribeEvent methods, registerCommands
        // and entityDamage, into game-bus listeners.
        NeoForge.EVENT_BUS.register(this);

        // Register Data Attachments
        EntityAttachment.AUTO_DEFEND_ATTACHMENTS.register(modEventBus);

        // Register the Attributes
        ModAttributes.ATTRIBUTES.register(modEventBus);

        // Config
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("Auto Defend initialized!");
    }

    /**
     * Runs addAll once for each type the event lists, passing event::add as the callback so addAll
     * can attach attributes without depending on the event class.
     */
    public void applyAttributes(EntityAttributeModificationEvent event) {
        event.getTypes().forEach(entityType ->

                addAll(entityType, event::add,
                ModAttributes.MAX_STAMINA,
                ModAttributes.PARRY_CHANCE,
                ModAttributes.PARRY_STRENGTH,
                ModAttributes.DODGE_STRENGTH,
                ModAttributes.DEFEND_CHANCE,
                ModAttributes.DEFEND_ANGLE,
                ModAttributes.ENDURANCE
        ));
    }
    @SafeVarargs
    private static void addAll(EntityType<? extends LivingEntity> type, BiConsumer<EntityType<? extends LivingEntity>, Holder<Attribute>> add, Holder<Attribute>... attributes) {
        for (Holder<Attribute> attribute : attributes) add.accept(type, attribute);
    }

    /**
     * Writes to standard output rather than LOGGER, and only while extra_logging is enabled in the
     * config.
     */
    public static void logIfExtra(String string) {
        if (Config.extraLogging) System.out.println(string);
    }

    @SubscribeEvent
    public void registerCommands(RegisterCommandsEvent event) {
        StaminaCommand.register(event.getDispatcher());
    }

    /**
     * LOWEST priority makes this one of the last listeners, so the guard below acts on the amount
     * other listeners have left.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void entityDamage(LivingIncomingDamageEvent event) {
        // Assign variables for convenience
        LivingEntity self = event.getEntity();
        DamageSource damageSource = event.getSource();

        // Early quit if self is not defendable
        if (event.getAmount() <= 0 || self.isDamageSourceBlocked(damageSource) || event.isCanceled() || self.isInvulnerableTo(damageSource)) return;

        // More variables for convenience
        float damage = event.getOriginalAmount();
        // The guard checks the current amount, but the defense uses getOriginalAmount, the value
        // before other listeners changed it. The direct entity is the projectile for ranged hits
        // and may be null for environmental damage.
        Entity attacker = damageSource.getDirectEntity();
        AttributeMap selfAttributes = self.getAttributes();
        // Read up front for the parry knockback: with parryStrength 2.0 the attacker's knockback
        // strength is 0.4 × 2.0 = 0.8.
        double parryStrength = selfAttributes.getValue(ModAttributes.PARRY_STRENGTH);

        // If auto defend possible, set cooldown for naturally regenerated stamina.
        if (Config.staminaCooldown >= 0) self.setData(EntityAttachment.STAMINA_COOLDOWN, Config.staminaCooldown);

        // -- Attempt the defense
        AutoDefenseResult result = PrimaryHandler.tryDefend(self, damageSource, damage);
        // By this point every hit that passed the guard has already reset the regeneration
        // cooldown, unless stamina_cooldown is negative, whatever the result turns out to be.
        switch (result.defendType) {
            case PARRY:
                // Visually register the event as a hit
                self.invulnerableTime = 20;

                // Do particles
                if (self.level() instanceof ServerLevel serverLevel) Effects.parry(self, serverLevel);

                // Knockback the attacker
                if (attacker instanceof LivingEntity livingAttacker) {
                    // Knockback receives the vector from the attacker to self, and vanilla
                    // knockback pushes opposite to its vector, so the attacker is driven away from
                    // self.
                    double deltaX = self.getX() - attacker.getX();
                    double deltaZ = self.getZ() - attacker.getZ();
                    livingAttacker.knockback(0.4F * parryStrength, deltaX, deltaZ);
                }

                // Cancel the event.
                event.setCanceled(true);
                // Cancelling removes all damage from this hit, while invulnerableTime of 20 ticks
                // reproduces the normal post-hit invulnerability window.
                break;

            case DODGE:
                // Visually register the event as a hit
                self.invulnerableTime = 20;

                // Do particles
                if (self.level() instanceof ServerLevel serverLevel) Effects.dodge(self, serverLevel);

                // Dodge the hit
                self.push(result.dodgeX, 0.1, result.dodgeZ);
                // hurtMarked makes the server send the new velocity to clients, which a push needs
                // to move a player.
                self.hurtMarked = true;

                // Cancelled like a parry, so the dodged hit deals no damage.
                event.setCanceled(true);
                break;

            // The event is left uncancelled, so the hit lands in full after stamina is zeroed.
            case OVERBREAK:
                // Down their stamina.
                self.setData(EntityAttachment.STAMINA, 0d);

                // Let them feel the hit.
                if (self.level() instanceof ServerLevel serverLevel) Effects.overbreak(self, serverLevel);

                // Knock them over a bit
                if (attacker != null) {
                    double deltaX = attacker.getX() - self.getX();
                    double deltaZ = attacker.getZ() - self.getZ();
                    // Strength scales with the original damage: a 10-damage hit gives 0.1 × 10 =
                    // 1.0, pushing self away from the attacker.
                    self.knockback(0.1D * damage, deltaX, deltaZ);
                    self.hurtMarked = true;
                }
                break;
            // Only a visual cue; the damage goes through unchanged.
            case UNDEFENDABLE:
                if (self.level() instanceof ServerLevel serverLevel) Effects.undefendable(self, serverLevel);

                break;
        }
    }

}
