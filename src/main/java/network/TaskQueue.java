/*
 * Keeps a FIFO of pending Runnables and a list of running ones; startNextTask moves the head of
 * the pending list to the running list and starts it on a new thread.
 */
package network;

import java.util.ArrayList;

/**
 * Queue of request tasks; each started task runs on its own thread.
 */
public final class TaskQueue {
	
	private static TaskQueue instance;
	
	ArrayList<Runnable> runningTasks;

	ArrayList<Runnable> pendingTasks;
	
	public static synchronized TaskQueue getInstance() {
	    if ( instance == null ) {
	    	instance = new TaskQueue();
	    }
	    return instance;
	}
	
	public TaskQueue() {
		runningTasks = new ArrayList<Runnable>();
		pendingTasks = new ArrayList<Runnable>();
    }

	final void startNextTask() {
		synchronized (pendingTasks) {
			Runnable nextTask = null;
			
			try {
				if (!pendingTasks.isEmpty()) {
					
					nextTask = pendingTasks.get(0);
					
					pendingTasks.remove(0);
					
					if (nextTask != null) {
						runningTasks.add(nextTask);
						new Thread(nextTask).start();
					}
				}
			
			} catch (Exception e) {

			} catch (OutOfMemoryError e) {
				// If the thread cannot be created, the task is taken back off the running list.
				runningTasks.remove(nextTask);
			}
		}
	}

}
