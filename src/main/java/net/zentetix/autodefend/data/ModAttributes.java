/*
 * Registers the mod's custom entity attributes through a deferred register, each a RangedAttribute
 * whose value is clamped to its range and synced to clients. PrimaryHandler reads them on every
 * incoming hit: defend_chance and parry_chance are compared against random draws in [0,1), so the
 * defaults 1.0 and 0.5 mean every eligible hit is defended and about half of those are parried.
 * defend_angle is a half-angle from the look direction, compared as dot <= -cos(angle), so 90
 * covers the front half and 180 every direction.
 */
package net.zentetix.autodefend.data;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.zentetix.autodefend.AutoDefend;

/**
 * Endurance scales stamina loss by max(0.1, 1 - endurance/25), so its cap of 20 leaves 20% of the
 * damage: a 10-damage hit costs 2 stamina instead of 10. Dodge strength is multiplied by
 * Config.dodgeStrength to size the sideways or backward dodge vector.
 */
public class ModAttributes {
    /**
     * The holders below resolve only after this register has been attached to the mod event bus
     * and has fired during loading, so reading them earlier fails.
     */
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(Registries.ATTRIBUTE, AutoDefend.MODID);

    // Stamina
    public static final DeferredHolder<Attribute, Attribute> MAX_STAMINA = ATTRIBUTES.register(
            "max_stamina", () -> new RangedAttribute(
                    "attribute.max_stamina",
                    20.0f, // Default value
                    0.0f,  // Min value
                    Double.MAX_VALUE // Max value
            ).setSyncable(true)
    );

    // Reduces stamina loss per hit
    public static final DeferredHolder<Attribute, Attribute> ENDURANCE = ATTRIBUTES.register(
            "endurance", () -> new RangedAttribute(
                    "attribute.endurance",
                    0.0f,
                    0.0f,
                    20.0f
            ).setSyncable(true)
    );

    // Chance to parry instead of dodge
    public static final DeferredHolder<Attribute, Attribute> PARRY_CHANCE = ATTRIBUTES.register(
            "parry_chance", () -> new RangedAttribute(
                    "attribute.parry_chance",
                    0.5f,
                    0.0f,
                    1.0f
            ).setSyncable(true)
    );

    // Chance to defend vs normal hit
    public static final DeferredHolder<Attribute, Attribute> DEFEND_CHANCE = ATTRIBUTES.register(
            "defend_chance", () -> new RangedAttribute(
                    "attribute.defend_chance",
                    1.0f,
                    0.0f,
                    1.0f
            ).setSyncable(true)
    );

    // Strength of parry
    public static final DeferredHolder<Attribute, Attribute> PARRY_STRENGTH = ATTRIBUTES.register(
            "parry_strength", () -> new RangedAttribute(
                    "attribute.parry_strength",
                    1.0f,
                    Double.NEGATIVE_INFINITY,
                    Double.MAX_VALUE
            ).setSyncable(true)
    );

    // Strength of dodge (how far you move)
    public static final DeferredHolder<Attribute, Attribute> DODGE_STRENGTH = ATTRIBUTES.register(
            "dodge_strength", () -> new RangedAttribute(
                    "attribute.dodge_strength",
                    1.0f,
                    Double.NEGATIVE_INFINITY,
                    Double.MAX_VALUE
            ).setSyncable(true)
    );

    // Angle you can defend from
    public static final DeferredHolder<Attribute, Attribute> DEFEND_ANGLE = ATTRIBUTES.register(
            "defend_angle", () -> new RangedAttribute(
                    "attribute.defend_angle",
                    90.0f,
                    0.0f,
                    180.0f
            ).setSyncable(true)
    );
}
