package app.tvui;

import android.os.Handler;


/**
 * Runs a task after a delay on the main thread. Scheduling again replaces the pending run.
 */
public final class DelayedTaskScheduler {

    /**
     * Delay used by the next schedule call; reset to 3000 ms by cancelAndReset.
     */
    public long delayMillis;
    public Runnable pendingTask;
    /**
     * Handler and task are created lazily on first use and then reused, so removeCallbacks matches
     * the same task instance that was posted.
     */
    public final kotlin.Lazy handlerHolder = kotlin.LazyKt.lazy(MainHandlerProvider.instance);
    public final kotlin.Lazy taskHolder = kotlin.LazyKt.lazy(new TaskProvider());

    public DelayedTaskScheduler() {
        delayMillis = 3000L;
    }

    private final class TaskProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

        TaskProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            return (Runnable) () -> {
                if (pendingTask != null) {
                    pendingTask.run();
                }
            };
        }
    }

    public Handler getHandler() {
        return (Handler) handlerHolder.getValue();
    }

    public Runnable getTask() {
        return (Runnable) taskHolder.getValue();
    }

    /**
     * Removes any pending run and restores the default 3-second delay.
     */
    public void cancelAndReset() {
        timber.log.Timber.Forest.d("cancel and reset", new Object[0]);
        getHandler().removeCallbacks(getTask());
        delayMillis = 3000L;
    }

    /**
     * Removing first ensures at most one pending run; rescheduling pushes the run later rather
     * than queueing a second one.
     */
    public void schedule() {
        timber.log.Timber.Forest.d("scheduling in %d ms", new Object[]{delayMillis});
        getHandler().removeCallbacks(getTask());
        this.getHandler().postDelayed(getTask(), delayMillis);
    }

    // vodplayer:
    /** Sets the task the scheduler runs when its delay passes (the same as assigning pendingTask). */
    public void setTask(Runnable task) {
        pendingTask = task;
    }
}
