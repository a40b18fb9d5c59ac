/*
 * Declares the workflow formula contract plus a lookup of an arrangement condition's value by
 * arrangement id and condition code.
 */
package galralia.workflow.engine.customization.interfaces;

import galralia.corebanking.frm.app.BizApplicationException;
import galralia.workflow.engine.WorkflowFormula;

public interface WorkflowFormulaCBP extends WorkflowFormula{
	
	public String getArrCndValue(String arrId, String cndCd) throws BizApplicationException;


}
