/*
 * Registers the per-entity attachments that hold auto-defence state. Each is saved with the entity
 * through its codec and accessed with getData/setData, as PrimaryHandler and Effects do with
 * STAMINA.
 */
package net.zentetix.autodefend.handler;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.zentetix.autodefend.AutoDefend;

public class EntityAttachment {
    public static final DeferredRegister<AttachmentType<?>> AUTO_DEFEND_ATTACHMENTS =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, AutoDefend.MODID);

    /**
     * Starts at 0.0, so a fresh entity can never parry or dodge until something raises it.
     */
    public static final Supplier<AttachmentType<Double>> STAMINA = AUTO_DEFEND_ATTACHMENTS.register(
            "stamina",
            () -> AttachmentType.builder(() -> 0.0)
                    .serialize(Codec.DOUBLE)
                    .build()
    );

    /**
     * An integer defaulting to 0, saved like STAMINA.
     */
    public static final Supplier<AttachmentType<Integer>> STAMINA_COOLDOWN = AUTO_DEFEND_ATTACHMENTS.register(
            "stamina_cooldown",
            () -> AttachmentType.builder(() -> 0)
                    .serialize(Codec.INT)
                    .build()
    );
}
