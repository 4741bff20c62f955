/*
 * Loads the stored map entry for the block at xy through the manager and, on success, marks xy
 * current in the view. A false result or an IOException records xy in the shared unloadableMaps
 * set. Either way it asks for a redraw and returns true, so a runner never retries the load.
 */
package org.draveno.jmex.task;

import demo.manager.TerraWorldManager;
import demo.structure.TerraWorldView;

import java.io.IOException;
import java.util.HashSet;

import org.draveno.jmex.terra.TerraViewTask;

import workflow.taskkey.XYKey;

public class LoadMapTask extends TerraViewTask {
	
	HashSet unloadableMaps;
	TerraWorldManager tm;
	
	
	public LoadMapTask(TerraWorldView tv,XYKey xy,HashSet unloadableMaps,TerraWorldManager tm) {
		super(tv,xy);
		this.unloadableMaps = unloadableMaps;
		this.tm=tm;
	}
	
	public boolean runTask() {		
		try {
			// Turning a false result into an IOException sends both failure paths through one
			// catch.
			if(!tm.loadMapDataEntry(this.xy.x, this.xy.y)) throw new IOException("error loading!"+xy);
			terraView.addCurrent(xy);
    
		} catch (IOException e) {
			e.printStackTrace();
			// The set is locked because it is shared beyond this task.
			synchronized (unloadableMaps) { this.unloadableMaps.add(xy); }
		}
		terraView.updateNextFrame();
		return true;
	}
	
	public Object identifier() {
		return super.identifier();
	}
	
}
