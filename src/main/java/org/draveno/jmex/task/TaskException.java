/*
 * Exception for task-binding errors; its package-private constructor keeps raising it inside this
 * package.
 */
package org.draveno.jmex.task;

import com.jme.system.JmeException;

public class TaskException extends JmeException{

	private static final long serialVersionUID = 1L;

	TaskException(final String message) {
		super(message);
	}
}
