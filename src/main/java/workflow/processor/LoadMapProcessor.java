/*
 * Loads the map data entry at the task's key x and y through the task's map manager; a false
 * result marks the task failed, otherwise its step counter advances.
 */
package workflow.processor;

import workflow.Service;
import workflow.ServiceProcessor;
import workflow.Task;
import workflow.task.LoadMapTask;

public class LoadMapProcessor implements ServiceProcessor{

	@Override
	public void processTask(Task task, Service nextStepService) throws Exception{
		
		boolean got = ((LoadMapTask)task).mapManager.loadMapDataEntry(((LoadMapTask)task).key.x, ((LoadMapTask)task).key.y);
		if(!got){
			task.getTaskStatus().setFailed();
		}else{
			task.completeStep();
		}
				
	}

}
