/*
 * Three kinds of measurement; RulerAdapter picks each row's icon by their declaration order.
 */
package app.ruler.history;

public enum MeasurementType {
    POINT,
    LINE,
    PLANE
}
