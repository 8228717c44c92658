/*
 * Immutable event that carries one alarm, fixed at construction.
 */
package gd;

import id.lanmerio.whitelabel.data.entities.Alarm;

/** The event posted when an alarm's cities are published. */
public final class AlarmEvent {
    public final Alarm alarm;

    public AlarmEvent(Alarm alarm) {
        this.alarm = alarm;
    }
}
