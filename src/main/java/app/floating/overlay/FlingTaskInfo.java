/*
 * Immutable pair of a fling duration and a total distance. It does no computation, and its
 * toString prints both values.
 */
package app.floating.overlay;

public final class FlingTaskInfo {

    public final int duration;

    public final double totalDistance;

    public FlingTaskInfo(int duration, double totalDistance) {
        this.duration = duration;
        this.totalDistance = totalDistance;
    }

    @Override
    public final String toString() {
        return "FlingTaskInfo{mDuration=" + this.duration + ", totalDistance=" + this.totalDistance + "}";
    }
}
