package galralia.workflow.engine;

import galralia.workflow.engine.impl.IEngine;

/**
 * workflow Engine 구현을 위한 확정된 상수 혹은 메소드 등 정의.
 */
public interface IWorkflowEngine extends IEngine {
	/**
	 * Gives the formula implementation; WorkflowEngineImpl returns null if loading it failed.
	 */
	WorkflowFormula getFormulaImpl();
}
