package galralia.workflow.engine.instance;

import galralia.workflow.engine.model.Workflow;
import galralia.workflow.engine.model.WorkflowModel;

import java.util.ArrayList;

/**
 * Any WorkflowModel subtype can be passed as the search input.
 */
public interface IInstance {
	
	/**
	 * workflow system 선언형 코드 기반의 instance를 검색 한다.
	 * 
	 * @param workflow
	 * @return
	 */
    public ArrayList<Workflow> searchWorkflow(WorkflowModel workflow);
}
