/*
 * Overbreak threshold basis: maximum stamina, current stamina, or none.
 */
package net.zentetix.autodefend.enums;

public enum OverbreakLogic {
    MAX,
    CURRENT,
    DISABLED
}
