package demo.task;

import demo.structure.TerraWorldBlockMesh;
import demo.structure.TerraWorldView;

import org.draveno.jmex.terra.TerraViewTask;

import workflow.taskkey.XYKey;

public class TerraWorldSaveMapTask extends TerraViewTask {

    private TerraWorldBlockMesh mesh = null;

    public TerraWorldSaveMapTask(TerraWorldView tv, XYKey xy,
            TerraWorldBlockMesh mesh) {
        super(tv, xy);
        this.mesh = mesh;
    }

    public boolean runTask() {

        boolean result = false;
        // An exception is reported and ends the task, as the runner does with a task that throws;
        // the save flag stays set.
        try {
            result = terraView.getTerraManager().saveMapDataEntry(xy.x, xy.y);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }

        // The save flag is cleared only after a successful save.
        if (result) {
            mesh.setRequiresSave(false);
        }

        // With ContThreadTaskRunner, false makes the thread call runTask again until it returns
        // true.
        return result;
    }

    @Override
    public String toString() {
        return new StringBuilder().append("Task: ").append(xy).toString();
    }
}
