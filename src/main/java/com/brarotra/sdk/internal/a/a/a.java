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
 * Singleton that queues URLs and sends them on two worker threads. One sends from e.a, and the
 * other waits and requeues failures from f_3.
 */
public class a {

    private Context d;
    private com.brarotra.sdk.internal.a.a.b e = new com.brarotra.sdk.internal.a.a.b();
    private BlockingQueue<c> f_3 = new LinkedBlockingQueue<c>();
    
    private volatile static a a_4;
    private final b c;
    private final a_2 b;
    private a(Context context) {
        this.d = context;
        // At startup, entries from e.a and e.b are merged into a new queue, expired ones are
        // dropped, and e.b is emptied.
        BlockingQueue<c> oldBeaconQueue = e.a;
        BlockingQueue<c> newBeaconQueue = new LinkedBlockingQueue<c>();
        for (c beacon : oldBeaconQueue) {
            if (!a(beacon)) {
                newBeaconQueue.add(beacon);
            }
        }
        for (c beacon : e.b) {
            if (!a(beacon)) {
                newBeaconQueue.add(beacon);
            }
        }
        e.b.clear();
        e.a = newBeaconQueue;

        b = new a_2();
        c = new b();
        // Both workers loop for the life of the process and stop only when interrupted.
        new Thread(b).start();
        new Thread(c).start();
    }

    public static a a(Context context) {
        // Double-checked locking. volatile on a_4 makes the finished instance visible to other
        // threads.
        if (a_4 == null) {
            synchronized (a.class) {
                if (a_4 == null) {
                    // Keeps the application context, so the singleton holds no activity.
                    a_4 = new a(context.getApplicationContext());
                }
            }
        }
        return a_4;
    }

    // Beacons older than 5 minutes are expired
    private boolean a(c beacon) {
        // For example, beacon.b = 1000 expires at 301000.
        long expires = beacon.b + 300000L;
        return expires < new Date().getTime();
    }

    public void a(String url) {
        // Null or empty URLs are logged and dropped.
        if (TextUtils.isEmpty(url)) {
            f.a("Empty beacon!");
        } else {
            c beacon = new c(url, new Date().getTime());
            try {
                // LinkedBlockingQueue is unbounded here, so put does not wait for space.
                e.a.put(beacon);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    
    /* Endless loop that takes beacons from the send queue, keeps them as pending and sends them; failed ones go to the retry queue */
    class a_2 implements Runnable {
    
        public void run() {
            try {
            while(true) {
                c beacon = e.a.take();
                // a(beacon) keeps it as pending, once.
                a(beacon);
                // The 100 ms pause caps sending at about ten per second.
                Thread.sleep(100);
            }
            } catch (InterruptedException e) {
                    e.printStackTrace();
            }
        }
        void a(final c beacon) {
            e.b.add(beacon);
            BraroTraService.loadBeacon(d, new LoadBeaconData(beacon.a), new com.brarotra.sdk.internal.server.a.c() {
                @Override
                public void b(BaseResponse response) {
                    this.a((ErrorResponse) response);
                }

                @Override
                public void c(BaseResponse response) {
                    this.a((LoadBeaconSuccessResponse) response);
                }
                
                public void a(LoadBeaconSuccessResponse response) {
                    f.a(String.format("Load beacon success"));
                    // Locks a.class, the same lock the retry worker holds while moving beacons
                    // between queues.
                    synchronized (a.class) {
                        e.b.remove(beacon);
                    }
                } 
                
                @Override
                public void a() {
                }
                @Override
                public void a(BaseResponse resp){
                }
                public void a(ErrorResponse response){
                    f.a(String.format("Load beacon error: %s", beacon.a));

                	try {
                		// Failed beacons are handed to the retry worker rather than resent here.
                		f_3.put(beacon);
                	} catch (InterruptedException e) {
                		e.printStackTrace();
                	}
                }
    
            });
        }
    }  
    class b implements Runnable {
    
        public void run() {
        try {
            while(true) {
                    c beacon = f_3.take();
                    a(beacon);
                }
            } catch (InterruptedException e) {
                    e.printStackTrace();
            }
        }
        void a(c beacon) {
        	try {
        		// Waits 10 s before each retry, one beacon at a time. An interrupt here is
        		// swallowed, so the retry loop keeps going.
        		Thread.sleep(10000);
        	} catch (InterruptedException e) {
        		e.printStackTrace();
        	}
        	synchronized (a.class) {
        		e.b.remove(beacon);
        		// Expired beacons are dropped instead of requeued.
        		if (!a.this.a(beacon)) {
        			try {
        				e.a.put(beacon);
        			} catch (InterruptedException e) {
        				e.printStackTrace();
        			}
        		}
        	}
        }  
    }  
}
