/*
 * NONE stands for no corner; the other four name the box's corners.
 */
package touch

/** The corner of the area ruler's box that a drag moves. */
enum class TouchZone {
    NONE,
    LEFT_TOP,
    RIGHT_TOP,
    LEFT_BOTTOM,
    RIGHT_BOTTOM
}
