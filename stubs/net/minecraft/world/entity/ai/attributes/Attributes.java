// Stand-in for Minecraft's vanilla attributes.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public class Attributes {
    /**
     * An unregistered direct holder here, unlike Minecraft's.
     */
    public static final Holder<Attribute> SAFE_FALL_DISTANCE =
            Holder.direct(new RangedAttribute("attribute.name.generic.safe_fall_distance", 3.0, -1024.0, 1024.0));
}
