/*
 * Queue of tasks run one at a time, with one shared map that collects each finished task's stored
 * objects. Each task is handed the runner and must call onCurrentTaskFinished when done. That call
 * merges the task's objects, then starts the next task, or runs the follower when the queue is
 * empty or the task stops the chain.
 */
package com.lanvezo.framework.task;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Runs SequentialAsyncTasks one after another; a task whose main() returns BREAK_TASKS stops the
 * chain. Later tasks read what earlier ones stored; the follower runs when the chain ends.
 * Call start() on the UI thread.
 */
public class AsyncTasksRunner {

	private final LinkedList<SequentialAsyncTask> tasks = new LinkedList<SequentialAsyncTask>();
	private final HashMap<String, Object> data = new HashMap<String, Object>();
	private final RunnerFollower follower;
	private SequentialAsyncTask current;

	/** follower may be null. */
	public AsyncTasksRunner(RunnerFollower follower) {
		this.follower = follower;
	}

	public AsyncTasksRunner addTask(SequentialAsyncTask task) {
		tasks.add(task);
		return this;
	}

	public void start() {
		runNext();
	}

	/** Called on the UI thread by the task that just finished. */
	public void onCurrentTaskFinished() {
		// Later tasks overwrite keys stored earlier, and the map is never cleared.
		data.putAll(current.getStoredObjects());
		if (current.tasksContinuable()) {
			runNext();
		} else {
			tasks.clear();
			finish();
		}
	}

	public Object getDataByKey(String key) {
		return data.get(key);
	}

	private void runNext() {
		current = tasks.poll();
		if (current == null) {
			// With no tasks added, start runs the follower at once on the calling thread.
			finish();
		} else {
			current.kickByRunner(this);
		}
	}

	private void finish() {
		if (follower != null) {
			follower.exec();
		}
	}
}
