package tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the ad SDK's downloads on a small thread pool.
 */
public final class TaskManager
{
	private static TaskManager instance;

	/**
	 * At most three downloads run at once; further tasks wait in the queue.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(3);

	public static synchronized TaskManager getInstance()
	{
		if (instance == null)
			instance = new TaskManager();
		return instance;
	}

	public void execute(Runnable task)
	{
		executor.execute(task);
	}

	public void shutdown()
	{
		// Interrupts running tasks. Clearing the instance lets getInstance build a fresh pool
		// afterwards.
		executor.shutdownNow();
		synchronized (TaskManager.class)
		{
			if (instance == this)
				instance = null;
		}
	}
}//end of class [TaskManager]
