// Stand-in for NeoForge's ModConfigEvent.
package net.neoforged.fml.event.config;

public abstract class ModConfigEvent {
    public static class Loading extends ModConfigEvent {
    }
}
