package galralia.workflow.engine.impl;

import galralia.workflow.engine.HeaderFields;
import galralia.workflow.engine.model.CodeValue;
import galralia.workflow.engine.model.RequestHeader;
import galralia.workflow.engine.model.WflowStepService;
import galralia.workflow.engine.model.Workflow;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * class name : WflowProcess 
 * 
 * description : manage workflow instance 
 */
class WflowProcess {

	private Logger logger = LoggerFactory.getLogger(this.getClass().getName());
	private EngineDAO _dao_ = EngineDAO.run();

	private RequestHeader hdr; 

	WflowProcess(RequestHeader hdr) {
		this.hdr = hdr;
	}

	/**
	 * create new workflow instance 
	 * 
	 * @param WflowStepService
	 * @throws SQLException
	 */
	void createInstance(WflowStepService wstep) throws SQLException {
		
		logger.debug("\n\nWF.createInstance >>>>>>>>>> 워크플로우 인스턴스 생성 <<<<<<<<<<\n");
		
		// The id is "WI" followed by the value getId returns for INSTANCE_ID.
		String instncId = "WI" + _dao_.getId(CodeValue.INSTANCE_ID);
		wstep.setInstncId(instncId);
		wstep.setLastChngGuid((String)hdr.get(HeaderFields.guid));
		wstep.setStaffId((String)hdr.get(HeaderFields.staffId));
		// New instances start in status "R"; checkFinish moves them to "F".
		wstep.setWflowStsCd(Workflow.RUN_STATUS_RUN);
		_dao_.insertInstance(wstep);
	}

	/**
	 * check if workflow is complete 
	 * 
	 * @param WflowStepService
	 * @throws SQLException
	 */
	boolean checkFinish(WflowStepService step) throws SQLException {
	
		boolean isFinish;
		// A next step name of "_L_" marks the last step. The status is written on every call, not
		// only at the end.
		if(isFinish = "_L_".equals(step.getNxtStepNm())) { // Last Step
			step.setWflowStsCd(Workflow.RUN_STATUS_FINISH);
		} 
		else
			step.setWflowStsCd(Workflow.RUN_STATUS_RUN);
		_dao_.updateWorkflowStatus(step);
		return isFinish;
	}

	/**
	 * find workflow instance based on workflow variable value
	 * 
	 * @param WflowStepService
	 * @param VariableProcess
	 * @throws SQLException
	 */
	boolean findWflowInstance(WflowStepService step, VariableProcess variable) throws SQLException {
	
		logger.debug("\n\nWF.findWflowInstance >>>>>>>>>> 워크플로우 인스턴스 변수로 찾기 <<<<<<<<<<\n");

		// The result can hold several ids joined by ";" when more than one instance matches, and
		// it is stored on the step as is.
		String instncId = variable.findWorkflowInstance(step);
		
		if(instncId.length() > 0) // found
			step.setInstncId(instncId);
		
		logger.debug("\n\nWF.findWflowInstance >>>>>>>>>> 워크플로우 인스턴스 찾기 <<<<<<<<<<[{}]\n", instncId);
		
		if(instncId.length() > 0) // found
			return true;
		
		return false;
	}
}
