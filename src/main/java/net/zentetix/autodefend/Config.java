/*
 * Declares the mod's common config entries with their defaults and allowed ranges, builds them
 * into SPEC, and copies the values into public static fields that other code reads directly. Each
 * define call adds an entry to the shared BUILDER. Every entry therefore has to be declared before
 * SPEC is built, following static initialisation order. onLoad runs on the mod bus whenever the
 * config loads or reloads and refreshes all the static fields at once.
 */
package net.zentetix.autodefend;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.zentetix.autodefend.enums.OverbreakLogic;

/**
 * Bus MOD is needed because ModConfigEvent is fired on the mod event bus, not the game bus.
 */
@EventBusSubscriber(modid = AutoDefend.MODID, bus = EventBusSubscriber.Bus.MOD)
public class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    private static final ModConfigSpec.BooleanValue PLAYERS_ONLY = BUILDER
            .comment("If true, auto defense mechanics are limited to players only.")
            .define("players_only", true);

    private static final ModConfigSpec.BooleanValue LIVING_DAMAGE_ONLY = BUILDER
            .comment("If true, only damage directly dealt by a LivingEntity (which includes things like zombies " +
                    "and players, but excludes things like armorstands and arrows) can be auto defended against.")
            .define("living_only", true);


    /**
     * Double.MIN_VALUE is the smallest positive double, so zero and negative multipliers are
     * rejected.
     */
    private static final ModConfigSpec.DoubleValue DODGE_STRENGTH = BUILDER
            .comment("Universal multiplier to the strength of dodges.")
            .defineInRange("dodge_strength", 1.0d, Double.MIN_VALUE, Double.MAX_VALUE);


    /**
     * Left unbounded at both ends because AutoDefend only writes the cooldown attachment when this
     * value is zero or greater.
     */
    private static final ModConfigSpec.IntValue STAMINA_COOLDOWN = BUILDER
            .comment("Time in ticks after being hit (whether auto defended against or otherwise) before an " +
                    "entity will start regenerating stamina.  20 ticks = 1 second.\nIf the value is negative, " +
                    "stamina does not regenerate naturally.")
            .defineInRange("stamina_cooldown", 600, Integer.MIN_VALUE, Integer.MAX_VALUE);

    /**
     * The lower bound of 1 keeps the interval a positive number of ticks.
     */
    private static final ModConfigSpec.IntValue REGEN_INTERVAL = BUILDER
            .comment("After stamina cooldown passes, entities will regenerate 1 stamina at an interval " +
                    "equal to this many ticks.")
            .defineInRange("regen_interval", 20, 1, Integer.MAX_VALUE);

    private static final ModConfigSpec.DoubleValue REGEN_EXHAUSTION = BUILDER
            .comment("Exhaustion added to the player per stamina they regenerate.  I highly recommend reading " +
                    "up on the mechanic before tweaking: https://minecraft.wiki/w/Food#Exhaustion")
            .defineInRange("regen_exhaust", 2.0d, 0d, Double.MAX_VALUE);

    /**
     * The 0 to 20 range matches the vanilla food level scale.
     */
    private static final ModConfigSpec.IntValue REGEN_THRESHOLD = BUILDER
            .comment("Players must have at least this much hunger points to regenerate stamina.  2 hunger points = 1 shank.")
            .defineInRange("hunger_threshold", 10, 0, 20);

    private static final ModConfigSpec.DoubleValue OVERBREAK_THRESHOLD = BUILDER
            .comment("If damage defemded against is equal or greater to this value multiplied by your current " +
                    "or max stamina (defined by the next config option), your stamina will be set to 0 and you " +
                    "will be hit in full.\nI really don't recommend you set this to 0, but I won't stop you.")
            .defineInRange("overbreak_threshold", 2d, 0d, Double.MAX_VALUE);

    /**
     * Stored as an enum entry; onLoad converts it to its toString() text for the static field.
     */
    private static final ModConfigSpec.EnumValue<OverbreakLogic> OVERBREAK_LOGIC = BUILDER
            .comment("Whether overbreaks consider your current or maximum stamina.\nSetting this to " +
                     "DISABLED will entirely disable overbreaking.")
            .defineEnum("overbreak_logic", OverbreakLogic.MAX);

    private static final ModConfigSpec.BooleanValue EXTRA_LOGGING = BUILDER
            .comment("Print extra info to the log.  Keep this false if you aren't debugging.")
            .define("extra_logging", false);
    private static final ModConfigSpec.BooleanValue FINAL_DEFEND_EFFECT = BUILDER
            .comment("Whether or not to slightly change the visual effects of parrying and dodging when your " +
                    "stamina reaches 0 from that defense.\nThis means players are certain about whether they can" +
                    " defend more or not, which can be good or bad depending on your pack design.")
            .define("final_defend_effect", true);

    /**
     * Must stay after every define call, because entries added to BUILDER after build would not be
     * part of SPEC.
     */
    static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * These fields hold Java defaults (false, 0, null) until the first ModConfigEvent reaches
     * onLoad.
     */
    public static boolean playersOnly;
    public static boolean livingDamageOnly;
    public static double dodgeStrength;
    public static int staminaCooldown;
    public static int regenInterval;
    public static double regenExhaustion;
    public static int regenThreshold;
    public static String overbreakLogic;
    public static double overbreakThreshold;
    public static boolean extraLogging;
    public static boolean finalDefendEffect;

    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        playersOnly = PLAYERS_ONLY.get();
        livingDamageOnly = LIVING_DAMAGE_ONLY.get();
        dodgeStrength = DODGE_STRENGTH.get();
        staminaCooldown = STAMINA_COOLDOWN.get();
        regenInterval = REGEN_INTERVAL.get();
        regenExhaustion = REGEN_EXHAUSTION.get();
        regenThreshold = REGEN_THRESHOLD.get();
        overbreakThreshold = OVERBREAK_THRESHOLD.get();
        // Other code sees the toString() text of the chosen OverbreakLogic constant, not the enum
        // value itself.
        overbreakLogic = OVERBREAK_LOGIC.get().toString();
        extraLogging = EXTRA_LOGGING.get();
        finalDefendEffect = FINAL_DEFEND_EFFECT.get();
    }
}
