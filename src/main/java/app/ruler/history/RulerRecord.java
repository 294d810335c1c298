/*
 * Holds one saved measurement as an immutable value, with equals, hashCode and toString taken over
 * all eight fields in the same order.
 */
package app.ruler.history;

import app.util.RulerUtils;

import langutil.LangUtils;

public final class RulerRecord {

    public final long id;

    public final String date;

    public final String time;
    public final String points;

    public final float length;

    public final float height;

    public final String unit;

    public final MeasurementType type;

    public RulerRecord(long id, String date, String time, String points, float length, float height, String unit, MeasurementType measurementType) {
        // Only the type is checked; the constructor accepts null for the other references.
        RulerUtils.checkParameterNotNull(measurementType, "type");
        this.id = id;
        this.date = date;
        this.time = time;
        this.points = points;
        this.length = length;
        this.height = height;
        this.unit = unit;
        this.type = measurementType;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RulerRecord)) {
            return false;
        }
        RulerRecord that = (RulerRecord) other;
        // Float.compare makes two NaN values equal and tells 0.0f apart from -0.0f, which matches
        // floatToIntBits in hashCode, so records that compare equal on these fields also hash
        // alike.
        if (this.id != that.id || !LangUtils.isEqual(this.date, that.date) || !LangUtils.isEqual(this.time, that.time) || !LangUtils.isEqual(this.points, that.points) || Float.compare(this.length, that.length) != 0 || Float.compare(this.height, that.height) != 0 || !LangUtils.isEqual(this.unit, that.unit) || this.type != that.type) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds id the way Long.hashCode does. For each following field in order, it multiplies
        // the running value by 31 and adds that field's hash; id 1 alone gives 1. date, time,
        // points and unit have hashCode called on them directly, so this needs them non-null.
        int hash = (this.points.hashCode() + ((this.time.hashCode() + ((this.date.hashCode() + (((int) (this.id ^ (this.id >>> 32))) * 31)) * 31)) * 31)) * 31;
        return this.type.hashCode() + ((this.unit.hashCode() + ((Float.floatToIntBits(this.height) + ((Float.floatToIntBits(this.length) + hash) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RulerRecord(id=");
        sb.append(this.id);
        sb.append(", date=");
        sb.append(this.date);
        sb.append(", time=");
        sb.append(this.time);
        sb.append(", points=");
        sb.append(this.points);
        sb.append(", length=");
        sb.append(this.length);
        sb.append(", height=");
        sb.append(this.height);
        sb.append(", unit=");
        sb.append(this.unit);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(")");
        return sb.toString();
    }
}
