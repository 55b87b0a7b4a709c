package com.lanvezo.framework.task;

/**
 * 
 * @purpose
 * 		task runner 指定的跟随者回调
 *
 */

public abstract class RunnerFollower {
 
	/**
	 * Subclasses supply the follow-up work; it takes no arguments and returns nothing.
	 */
	protected abstract void exec();
}
