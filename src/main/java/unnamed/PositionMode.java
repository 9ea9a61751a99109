/*
 * Two-value mode that chooses absolute or relative positioning.
 */
package unnamed;

public enum PositionMode {ABSOLUTE, RELATIVE}
