/*
 * Eager singleton around one cached thread pool, which reuses idle threads and creates new ones as
 * needed. Once shutdown is called, the executor rejects any later executeThread call.
 */
package com.telvivio.aoelailiao.core.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {
	private static final ThreadPoolManager instance = new ThreadPoolManager();
	
	private ExecutorService executor; 

    
    public static ThreadPoolManager getInstance(){
    	return instance;
    }
    
    private ThreadPoolManager(){
    	executor = Executors.newCachedThreadPool(); 
    }
    
    public void executeThread(Runnable runnable){
    	executor.execute(runnable);
    }
    
    public void shutdown(){
    	executor.shutdown();
    }
   
}
