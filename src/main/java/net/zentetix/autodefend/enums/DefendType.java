/*
 * Outcomes that PrimaryHandler.fetchDefendType can pick for an incoming hit.
 */
package net.zentetix.autodefend.enums;

public enum DefendType {
    PARRY,
    DODGE,
    HIT,
    OVERBREAK,
    UNDEFENDABLE
}
