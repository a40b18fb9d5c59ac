/*
 * Extends the base workflow formula with a lookup of an arrangement condition's default value by
 * arrangement id and condition code. The arrangement manager is resolved from the application
 * context on first use. One shared instance is handed out through getInstance.
 */
package galralia.workflow.engine.customization.impl;

import galralia.corebanking.arrangement.arrangement.interfaces.ArrMngr;
import galralia.corebanking.arrangement.arrangement.interfaces.ArrReal;
import galralia.corebanking.arrangement.arrangementcondition.interfaces.ArrCnd;
import galralia.corebanking.context.CbbApplicationContext;
import galralia.corebanking.frm.app.BizApplicationException;
import galralia.workflow.engine.WorkflowFormula;
import galralia.workflow.engine.customization.interfaces.WorkflowFormulaCBP;
import galralia.workflow.engine.impl.WorkflowFormulaImpl;

public class WorkflowFormulaCBPImpl extends WorkflowFormulaImpl implements WorkflowFormulaCBP{
	
	
	private ArrMngr arrMngr;
	
	private static WorkflowFormula single = new WorkflowFormulaCBPImpl();
	
	public static WorkflowFormula getInstance(){
		return single;
	}
	
	/**
	 * Returns null, without throwing, when the arrangement is not found or has no condition for
	 * the code; otherwise returns that condition's default value.
	 */
	public String getArrCndValue(String arrId, String cndCd) throws BizApplicationException {

		ArrReal arrReal = _getArrMngr().getArrReal(arrId);

		if (arrReal == null)
			return null;

		ArrCnd arrCnd = arrReal.getArrCnd(cndCd);

		if (arrCnd == null)
			return null;

		return arrCnd.getCndValDefault();

	}	
	
	
	private ArrMngr _getArrMngr() {
		// The bean is looked up only while the field is null, then cached on this instance so
		// later calls reuse it.
		if (arrMngr == null) {
			this.arrMngr = (ArrMngr) CbbApplicationContext.getBean(
						ArrMngr.class, arrMngr);
		}

		return arrMngr;
	}		
	

}
