/*
 * Wraps a partial CPU wake lock, which keeps the processor running while the screen is off, tagged
 * with the string given at construction.
 */
package com.calnolix.push;

import android.content.Context;
import android.os.PowerManager;

public class PushWakeLock {
	
	private Context context;
	private PowerManager.WakeLock sCpuWakeLock;
	private String tag;
	
	public PushWakeLock(Context contxt, String tagg)
	{
		context = contxt;
		tag = tagg;
	}
	
	public void acquireCpuWakeLock() {

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Each call creates and acquires a new lock with no timeout, so it is held until
        // releaseCpuLock is called.
        sCpuWakeLock = pm.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK, tag);
        sCpuWakeLock.acquire();
	}
	
	
	public void releaseCpuLock() {

	    // The null check plus clearing the field make a second release, or a release before any
	    // acquire, a no-op.
	    if(sCpuWakeLock != null) {
	        sCpuWakeLock.release();
	        sCpuWakeLock = null;
	    }
	}
}
