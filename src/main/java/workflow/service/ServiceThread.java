/*
 * An empty class in the service package, with no fields or methods.
 */
package workflow.service;

public class ServiceThread {
}
