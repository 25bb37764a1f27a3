// Stand-in for Minecraft's AttributeMap: the base values an entity's type gives it.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;

public class AttributeMap {
    private final Map<Holder<Attribute>, Double> values;

    public AttributeMap(Map<Holder<Attribute>, Double> defaults) {
        values = new HashMap<>(defaults);
    }

    /**
     * Base value only; Minecraft's also applies modifiers.
     */
    public double getValue(Holder<Attribute> attribute) {
        Double value = values.get(attribute);
        if (value == null) throw new IllegalArgumentException("Can't find attribute " + attribute.value().descriptionId);
        return value;
    }

    public void setBaseValue(Holder<Attribute> attribute, double value) {
        getValue(attribute);
        values.put(attribute, value);
    }
}
