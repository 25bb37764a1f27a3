// Stand-in for NeoForge's EntityAttributeModificationEvent: adds attributes to living entity types.
package net.neoforged.neoforge.event.entity;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;

public class EntityAttributeModificationEvent {
    public List<EntityType<? extends LivingEntity>> getTypes() { return EntityType.LIVING; }

    public void add(EntityType<? extends LivingEntity> type, Holder<Attribute> attribute) {
        type.attributes.put(attribute, attribute.value().getDefaultValue());
    }
}
