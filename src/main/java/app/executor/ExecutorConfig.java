package app.executor;

import threading.BoundedPool;

/** Holds the default instance handed to {@link NamedThreadFactory}. */
public interface ExecutorConfig {

  /**
   * Interface fields are implicitly static final, so one pool is shared everywhere.
   */
  final BoundedPool executor = new BoundedPool(4);
}
