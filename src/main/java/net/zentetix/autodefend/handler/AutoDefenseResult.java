/*
 * Result of PrimaryHandler.tryDefend: the chosen DefendType plus horizontal dodge offsets, which
 * are zero unless the type is DODGE.
 */
package net.zentetix.autodefend.handler;

import net.zentetix.autodefend.enums.DefendType;

public class AutoDefenseResult {
    public final DefendType defendType;
    public final double dodgeX;
    public final double dodgeZ;

    public AutoDefenseResult(DefendType defendType, double dodgeX, double dodgeZ) {
        this.defendType = defendType;
        this.dodgeX = dodgeX;
        this.dodgeZ = dodgeZ;
    }
}
