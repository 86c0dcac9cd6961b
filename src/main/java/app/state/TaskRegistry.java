/*
 * Holds an executor together with a map keyed by strings; the map starts empty.
 */
package app.state;

import java.util.Map;
import java.util.concurrent.Executor;

public class TaskRegistry {
   public final Executor executor;
   public final Map<String, x6.g_2<String>> pendingTasks = new p.a_2<>();

   public TaskRegistry(Executor executor) {
      this.executor = executor;
   }
}
