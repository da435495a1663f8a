/*
 * Declares one operation that takes an event for a transport context and a callback.
 */
package app.scheduling;

import app.callback.ScheduleCallback;
import app.runtime.Event;
import app.runtime.TransportContext;

public interface Scheduler {

  public void schedule(TransportContext transportContext, Event event, ScheduleCallback callback);
}
