/*
 * Idle timer: isIdle returns true once time milliseconds pass since the last activity or idle
 * report, then restarts the period. A time of zero or less disables it.
 */
package com.norvimex.vtol.direct.entities;

public class Inactivity {
	
	private long time;
	private long lastTime = System.currentTimeMillis();
	
	public Inactivity(long time){
		this.time = time;
	}
	
	public boolean isIdle(){
		if(time<=0){
			return false;
		}
		long actualTime = System.currentTimeMillis();
		if(this.lastTime + this.time <= actualTime){
			this.lastTime = actualTime;
			return true;
		}
		return false;
	}

	public void setNotIdle(){
		this.lastTime = System.currentTimeMillis();
	}
}
