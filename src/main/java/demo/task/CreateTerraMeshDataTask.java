/*
 * Builds mesh data for the block at xy, then hands it to the manager and to the view, marks xy
 * current and asks for a redraw on the next frame. Any exception in these steps is printed, and
 * the task still returns true, so a runner never runs a failed block again.
 */
package demo.task;

import demo.manager.TerraWorldManager;
import demo.structure.TerraWorldBlockMeshData;
import demo.structure.TerraWorldView;

import org.draveno.jmex.terra.TerraViewProperties;
import org.draveno.jmex.terra.TerraViewTask;

import workflow.taskkey.XYKey;

public class CreateTerraMeshDataTask extends TerraViewTask {

	public CreateTerraMeshDataTask(TerraWorldView tv, XYKey xy) {
		super(tv, xy);
	}

	@Override
	public boolean runTask() {

		try {
			TerraWorldBlockMeshData tb = createTerraBlockMeshData(this.xy);
			 terraView.getTerraManager().addTerraData(tb,
			 xy.x, xy.y);
			// The block indices go onto the mesh data after it has been passed to the manager but
			// before the view gets its node.
			tb.blockX = xy.x;
			tb.blockY = xy.y;
			terraView.addTerraNode(tb);
			terraView.addCurrent(xy);
			terraView.updateNextFrame();
		} catch (Exception e) {
			System.out.println("Problem loading "+xy.toString());
			e.printStackTrace();
		}

		return true;
	}

	public TerraWorldBlockMeshData createTerraBlockMeshData(XYKey xy) {

		TerraWorldManager tm = terraView.getTerraManager();
		TerraViewProperties prop = terraView.getTerraProperties();

		// Each block index is passed through getBlockTopPosition before the mesh data is built,
		// and the raw xy is passed along with the results.
		int blockx = tm.getBlockTopPosition(xy.x);
		int blocky = tm.getBlockTopPosition(xy.y);

		return new TerraWorldBlockMeshData(tm, blockx, blocky, prop, xy);
	}
	@Override
	public String toString() {
		return new StringBuilder().append("Task: ").append(xy).toString();
	}

}
