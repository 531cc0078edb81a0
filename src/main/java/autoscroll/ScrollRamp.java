/*
 * Computes a time-based scale for scroll speed. getValueAt picks a phase from startTime and
 * stopTime, and fraction turns the elapsed time into a clamped share of a duration.
 */
package autoscroll;

/**
 * Value of an auto-scroll ramp over time, from 0 to 1. It rises from 0 after startTime over
 * rampUpDuration. After a stopTime above 0 it runs from stopValue to 1 over rampDownDuration.
 * Times are in animation milliseconds; velocity is the scroll speed in px per ms, its sign the
 * direction.
 */
public final class ScrollRamp{

    public long startTime;
    public long stopTime;
    public long lastTime;
    public float stopValue;
    public int rampUpDuration = 500;
    public int rampDownDuration = 500;
    public float velocity;

    public float getValueAt(long time){
        if (time < startTime){
            return 0f;
        }
        // A stopTime of 0 or below means no stop is set, so the ramp-up phase applies.
        if (stopTime <= 0 || time < stopTime){
            return fraction(time - startTime, rampUpDuration);
        }
        // With stopValue 0.5, 250 ms into a 500 ms ramp-down gives 0.5 + 0.5 * 0.5 = 0.75.
        return stopValue + (1f - stopValue) * fraction(time - stopTime, rampDownDuration);
    }

    private static float fraction(long elapsed, int duration){
        // A duration of 0 or less jumps straight to 1 instead of dividing by zero.
        return duration <= 0 ? 1f : Math.min(1f, elapsed / (float) duration);
    }
}
