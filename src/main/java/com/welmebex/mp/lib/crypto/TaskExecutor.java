/*
 * Holds one app-wide fixed thread pool, created when the class loads, with four threads per
 * processor, so 8 processors give 32 threads. Tasks beyond that wait in the pool's queue.
 */
package com.welmebex.mp.lib.crypto;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 基于线程池的任务执行器
 */
public final class TaskExecutor {

	private static TaskExecutor instance = new TaskExecutor();

	private ExecutorService executor;

	private TaskExecutor() {
		executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 4);
	}

	public static TaskExecutor getInstance() {
		return instance;
	}

	public final void execute(Runnable task) {
		executor.execute(task);
	}
}
