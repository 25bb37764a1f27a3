// Stand-in for Minecraft's EntityType: name, size and, for living types, the attributes each entity starts with.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>("Player", 0.6f, 1.8f);
    public static final EntityType<Monster> ZOMBIE = new EntityType<>("Zombie", 0.6f, 1.95f);
    public static final EntityType<Entity> ARROW = new EntityType<>("Arrow", 0.5f, 0.5f);
    public static final List<EntityType<? extends LivingEntity>> LIVING = List.of(PLAYER, ZOMBIE);

    final String name;
    final float width, height;
    /**
     * Minecraft keeps default attributes apart from EntityType; here each type carries its own
     * map.
     */
    public final Map<Holder<Attribute>, Double> attributes = new HashMap<>();

    private EntityType(String name, float width, float height) {
        this.name = name;
        this.width = width;
        this.height = height;
        attributes.put(Attributes.SAFE_FALL_DISTANCE, Attributes.SAFE_FALL_DISTANCE.value().getDefaultValue());
    }

    public boolean is(TagKey<EntityType<?>> tag) {
        return tag.members.contains(this);
    }
}
