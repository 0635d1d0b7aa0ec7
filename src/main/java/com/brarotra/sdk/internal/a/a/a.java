/*
 * Sends queued URLs through BraroTraService.loadBeacon on one thread and retries failures on
 * another. Each entry stays in beaconStore.b while its request is out. Success removes it; failure
 * puts it on retryQueue. That thread waits 10 seconds, removes the entry from beaconStore.b and
 * requeues it unless its 300000 ms lifetime, counted from when a(String) stamped it, has run out.
 * Both threads start in the private constructor, so the first call to a(Context) sets everything
 * going.
 */
package com.brarotra.sdk.internal.a.a;

import android.content.Context;
import android.text.TextUtils;

import com.brarotra.sdk.common.server.BraroTraService;
import com.brarotra.sdk.internal.a.f;
import com.brarotra.sdk.internal.server.request.impl.data.LoadBeaconData;
import com.brarotra.sdk.internal.server.response.BaseResponse;
import com.brarotra.sdk.internal.server.response.impl.ErrorResponse;
import com.brarotra.sdk.internal.server.response.impl.LoadBeaconSuccessResponse;

import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Singleton that queues URLs and sends them on two worker threads. One sends from
 * beaconStore.a, and the other waits and requeues failures from retryQueue.
 */
public class a {

    private Context context;
    private b beaconStore = new b();
    private BlockingQueue<c> retryQueue = new LinkedBlockingQueue<c>();
    
    private volatile static a instance;
    private final RetryWorker retryWorker;
    private final SendWorker sendWorker;
    /**
     * The queue is rebuilt before either thread starts, so the send thread only ever takes from
     * the filtered queue.
     */
    private a(Context context) {
        this.context = context;
        // At startup, entries from beaconStore.a and beaconStore.b are merged into a new queue,
        // expired ones are dropped, and beaconStore.b is emptied.
        BlockingQueue<c> oldBeaconQueue = beaconStore.a;
        BlockingQueue<c> newBeaconQueue = new LinkedBlockingQueue<c>();
        for (c beacon : oldBeaconQueue) {
            if (!isExpired(beacon)) {
                newBeaconQueue.add(beacon);
            }
        }
        for (c beacon : beaconStore.b) {
            if (!isExpired(beacon)) {
                newBeaconQueue.add(beacon);
            }
        }
        beaconStore.b.clear();
        beaconStore.a = newBeaconQueue;

        sendWorker = new SendWorker();
        retryWorker = new RetryWorker();
        new Thread(sendWorker).start();
        new Thread(retryWorker).start();
    }

    public static a a(Context context) {
        // Double-checked locking. volatile on instance makes the finished instance visible to other
        // threads.
        if (instance == null) {
            synchronized (a.class) {
                if (instance == null) {
                    // Keeps the application context rather than the caller's, so a passed Activity
                    // is not held by the long-lived singleton; later calls ignore their context
                    // argument.
                    instance = new a(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    // Beacons older than 5 minutes are expired
    private boolean isExpired(c beacon) {
        // A beacon stamped at time t stays valid while now is at most t + 300000; with t = 1000 it
        // expires once the clock passes 301000.
        long expires = beacon.b + 300000L;
        return expires < new Date().getTime();
    }

    /**
     * Stamps the URL with the current time, which isExpired later measures from; null or empty
     * input is only logged.
     */
    public void a(String url) {
        if (TextUtils.isEmpty(url)) {
            f.a("Empty beacon!");
        } else {
            c beacon = new c(url, new Date().getTime());
            try {
                beaconStore.a.put(beacon);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    
    /* Endless loop that takes beacons from the send queue, keeps them as pending and sends them; failed ones go to the retry queue */
    class SendWorker implements Runnable {
    
        public void run() {
            try {
            while(true) {
                c beacon = beaconStore.a.take();
                // send(beacon) keeps it as pending, once.
                send(beacon);
                // Pauses 100 ms after each send call, so at most about ten sends start per second.
                Thread.sleep(100);
            }
            } catch (InterruptedException e) {
                    e.printStackTrace();
            }
        }
        void send(final c beacon) {
            // Recorded as pending before the request, so the beacon stays in beaconStore.b until a
            // success removes it or the retry thread takes it back.
            beaconStore.b.add(beacon);
            // The callback routes b(...) to onError and c(...) to onSuccess, casting to the
            // matching response type; a() and a(BaseResponse) do nothing.
            BraroTraService.loadBeacon(context, new LoadBeaconData(beacon.a), new com.brarotra.sdk.internal.server.a.c() {
                @Override
                public void b(BaseResponse response) {
                    onError((ErrorResponse) response);
                }

                @Override
                public void c(BaseResponse response) {
                    onSuccess((LoadBeaconSuccessResponse) response);
                }
                
                public void onSuccess(LoadBeaconSuccessResponse response) {
                    f.a("Load beacon success");
                    synchronized (a.class) {
                        beaconStore.b.remove(beacon);
                    }
                } 
                
                @Override
                public void a() {
                }
                @Override
                public void a(BaseResponse resp){
                }
                public void onError(ErrorResponse response){
                    f.a(String.format("Load beacon error: %s", beacon.a));

                	try {
                		// The beacon is still in beaconStore.b while it waits here; RetryWorker
                		// removes it.
                		retryQueue.put(beacon);
                	} catch (InterruptedException e) {
                		e.printStackTrace();
                	}
                }
    
            });
        }
    }  
    class RetryWorker implements Runnable {
    
        public void run() {
        try {
            while(true) {
                    c beacon = retryQueue.take();
                    retry(beacon);
                }
            } catch (InterruptedException e) {
                    e.printStackTrace();
            }
        }
        /**
         * A single thread handles retries in turn, so five failures queued together are requeued
         * after about 10, 20, 30, 40 and 50 seconds. A beacon that always fails gets roughly 30
         * tries before its 300000 ms run out. An interrupted sleep retries at once.
         */
        void retry(c beacon) {
        	try {
        		Thread.sleep(10000);
        	} catch (InterruptedException e) {
        		e.printStackTrace();
        	}
        	synchronized (a.class) {
        		beaconStore.b.remove(beacon);
        		if (!isExpired(beacon)) {
        			try {
        				beaconStore.a.put(beacon);
        			} catch (InterruptedException e) {
        				e.printStackTrace();
        			}
        		}
        	}
        }  
    }  
}
