/*
 * Passes a LoadMapTask on to the next service when one is given; any other Task type fails the
 * cast with a ClassCastException.
 */
package workflow.processor;

import workflow.Service;
import workflow.ServiceProcessor;
import workflow.Task;
import workflow.task.LoadMapTask;

public class CreateMapProcessor implements ServiceProcessor{

	@Override
	public void processTask(Task task, Service nextStepService) throws Exception{
		((LoadMapTask)task).getMapEntry();
		
		
		if(nextStepService!=null){
			nextStepService.addTask(task);
		}
	}

}
