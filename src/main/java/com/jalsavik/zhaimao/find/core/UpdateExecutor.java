/*
 * A lazily created shared pool for background work, used by LocationTracker to run city matching
 * off the listener thread. execute reports through its boolean result whether the task was
 * accepted instead of throwing.
 */
package com.jalsavik.zhaimao.find.core;

import androidx.annotation.NonNull;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

public class UpdateExecutor{

    private ScheduledExecutorService executor;

    public static synchronized UpdateExecutor getInstance(){
        if(instance==null){
            instance = new UpdateExecutor();
        }
        return instance;
    }

    static UpdateExecutor instance;

    protected UpdateExecutor(){
        ThreadFactory factory = new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable r) {
                Thread thread = new Thread(r);
                thread.setName("update");
                return thread;
            }
        };
        // A scheduled pool with core size 5 runs at most five tasks at once while the rest wait in
        // its queue; every thread is named update.
        executor = new ScheduledThreadPoolExecutor(5,factory);
    }

    public synchronized boolean isAvailable(){
        return executor!=null && !executor.isShutdown();
    }

    public synchronized boolean execute(Runnable runnable) {
        if(!isAvailable()){
            return false;
        }
        if(runnable==null){
            return false;
        }
        // Rejections or other failures from the pool are logged and turned into false.
        try{
            executor.execute(runnable);
            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

}
