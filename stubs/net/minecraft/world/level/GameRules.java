// Stand-in for Minecraft's game rules, each at its default.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    public static final String RULE_SENDCOMMANDFEEDBACK = "sendCommandFeedback";

    public final Map<String, Boolean> rules = new HashMap<>(Map.of(RULE_SENDCOMMANDFEEDBACK, true));

    /**
     * Only sendCommandFeedback exists here, so any other name throws NullPointerException.
     */
    public boolean getBoolean(String rule) {
        return rules.get(rule);
    }
}
