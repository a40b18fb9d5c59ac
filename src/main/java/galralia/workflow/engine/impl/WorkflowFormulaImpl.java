package galralia.workflow.engine.impl;

import galralia.corebanking.frm.app.BizApplicationException;
import galralia.workflow.engine.WorkflowFormula;
import galralia.workflow.engine.util.FormulaUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * class name : WorkflowFormulaImpl 
 * 
 * description : return results of workflow 공식 
 */
public class WorkflowFormulaImpl implements WorkflowFormula {

	/**
	 * workflow formula 
	 */
	private static WorkflowFormula single = new WorkflowFormulaImpl();

	/**
	 * return the shared WorkflowFormula instance
	 * 
	 * @return WorkflowFormula
	 */
	public static WorkflowFormula getInstance() {
		// One shared instance. Each method builds its own FormulaUtil, so calls share no evaluator
		// state.
		return single;
	}

	/**
	 * return formula variable 
	 * 
	 * @return List<String>
	 */
	@Override
	public List<String> getFormulaVariable(String formulaCntnt) {

		FormulaUtil evaluator = new FormulaUtil();
		try {
			// A BizApplicationException becomes an empty list, so callers cannot tell a bad
			// formula from one without variables.
			return evaluator.getVariable(formulaCntnt);
		} catch(BizApplicationException e) {
			return new ArrayList<String>();
		}
	}

	/**
	 * return results of formula 
	 * 
	 * @return boolean
	 */
	@Override
	public boolean getFormulaResult(String formulaCntnt, List<String> operandList) {
		FormulaUtil evaluator = new FormulaUtil();
		// Unlike in getFormulaVariable, failures here are not caught.
		return evaluator.getResult(formulaCntnt, operandList);
	}
	
	/**
	 * check formula validation
	 * 
	 * @return boolean
	 */
	@Override
	public boolean checkFormula(String formulaCntnt) throws Exception {
		FormulaUtil evaluator = new FormulaUtil();
		return evaluator.checkFormula(formulaCntnt);
	}
}
