// Stand-in for NeoForge's EventPriority: listeners run in this order.
package net.neoforged.bus.api;

public enum EventPriority {
    NORMAL, LOWEST
}
