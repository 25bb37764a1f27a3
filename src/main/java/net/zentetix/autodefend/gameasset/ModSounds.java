/*
 * Declares no members; Effects plays only vanilla sound events.
 */
package net.zentetix.autodefend.gameasset;

public class ModSounds {
}
