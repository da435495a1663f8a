/*
 * Turns each schedule request into a task for the given executor, so the caller's thread returns
 * without doing the work itself. The store, work scheduler, synchronizer and clock are only held
 * here as public fields. The task built in schedule receives this instance, so it can reach them
 * through it.
 */
package app.scheduling;

import app.callback.ScheduleCallback;
import app.runtime.Event;
import app.runtime.TransportContext;
import app.runtime.TransportRuntime;
import app.store.EventStore;
import app.sync.Synchronizer;
import app.time.Clock;
import app.work.WorkScheduler;

import com.applovin.exoplayer2.h.F_2;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class ExecutorScheduler implements Scheduler {

  /**
   * Uses the runtime class's name rather than this class's, so its records go to that class's
   * logger.
   */
  public static final Logger logger = Logger.getLogger(TransportRuntime.class.getName());

  public final Executor executor;

  public final EventStore eventStore;

  public final WorkScheduler workScheduler;

  public final Synchronizer synchronizer;

  public final Clock clock;

  public ExecutorScheduler(
      Executor executor,
      EventStore eventStore,
      WorkScheduler workScheduler,
      Synchronizer synchronizer,
      Clock clock) {
    this.executor = executor;
    this.eventStore = eventStore;
    this.workScheduler = workScheduler;
    this.synchronizer = synchronizer;
    this.clock = clock;
  }


  /**
   * The callback is handed to the queued task rather than called here.
   */
  @Override
  public final void schedule(TransportContext transportContext, Event event, ScheduleCallback callback) {
    // The scheduling work runs asynchronously on the executor.
    this.executor.execute(new F_2(this, transportContext, callback, event, 1));
  }
}
