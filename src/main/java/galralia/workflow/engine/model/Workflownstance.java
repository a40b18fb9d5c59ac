/*
 * Workflow plus package-private instance ID, status code and status value, without accessors.
 */
package galralia.workflow.engine.model;

public class Workflownstance extends Workflow {
	private static final long	serialVersionUID	= -419835624186745408L;
    String	instanceId;
    String	instanceStatusCd;
    
    CodeValue	instanceStatus;

}
