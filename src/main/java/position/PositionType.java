/*
 * Lists the six placements a presented page's container can take.
 */
package position;

/**
 * Where a presented web page's container sits (the customPosition extra).
 */
public enum PositionType {
    left,
    right,
    top,
    bottom,
    center,
    center_grows
}
