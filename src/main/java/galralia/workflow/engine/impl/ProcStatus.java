package galralia.workflow.engine.impl;

import galralia.workflow.engine.model.RequestHeader;
import galralia.workflow.engine.model.RequestInput;
import galralia.workflow.engine.model.RequestOutput;
import galralia.workflow.engine.model.WflowStepService;
import galralia.workflow.engine.util.WflowUtil;

import java.util.ArrayList;

/**
 * Carries the request and the process objects for one engine call. Setters are package-private, so
 * only this package fills it in. Outside callers can read only the message and the step list,
 * check the found flag, and set the output.
 */
public class ProcStatus {

	private RequestHeader header; //요청자 정보
	private RequestInput input; //요청자가 전달한 파라미터
	private WflowStepService wflowStepService; //해당 시작 Workflow Step 정보
	private VariableProcess variableProcess; //Variable 처리 클래스
	private RoleProcess roleProcess; //Role Class
	private StepProcess stepProcess; //Step Process
	private WflowProcess workflowProcess; //Workflow Process

    /**
     * 처리 결과 메세지
     */
	private String message;

	/**
	 * 이 처리결과에 적용될 Workflow Step Service 리스트
	 */
	private ArrayList<WflowStepService> stepList;

	/**
	 * Work Flow가 발견됐는지 확인
	 */
	public boolean isWflowFound(){
		// A workflow counts as found only when a step service is set and its workflow id is not
		// empty by WflowUtil.isEmptyStr. A null step service gives false.
		if(wflowStepService != null && !WflowUtil.isEmptyStr(wflowStepService.getWflowId())){
            return true;
        }
        return false;
	}

	/**
	 * 처리결과 Return
	 * @return the msg
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * 처리결과 setting
	 * @param msg the msg to set
	 */
	void setMessage(String msg) {
		this.message = msg;
	}

	/**
	 * @return the header
	 */
	RequestHeader getHeader() {
		return header;
	}

	/**
	 * @param header the header to set
	 */
	void setHeader(RequestHeader header) {
		this.header = header;
	}

	/**
	 * @return the input
	 */
	RequestInput getInput() {
		return input;
	}

	/**
	 * @param input the input to set
	 */
	void setInput(RequestInput input) {
		this.input = input;
	}

	/**
	 * @return the wflowStepService
	 */
	WflowStepService getWflowStepService() {
		return wflowStepService;
	}

	/**
	 * @param wflowStepService the wflowStepService to set
	 */
	void setWflowStepService(WflowStepService wflowStepService) {
		this.wflowStepService = wflowStepService;
	}

	/**
	 * @param variableProcess the variableProcess to set
	 */
	void setVariableProcess(VariableProcess variableProcess) {
		this.variableProcess = variableProcess;
	}


	/**
	 * @return the variableProcess
	 */
	VariableProcess getVariableProcess() {
		return variableProcess;
	}

	/**
	 * @param roleProcess the roleProcess to set
	 */
	void setRoleProcess(RoleProcess roleProcess) {
		this.roleProcess = roleProcess;
	}

	/**
	 * @return the roleProcess
	 */
	RoleProcess getRoleProcess() {
		return roleProcess;
	}

	/**
	 * @param stepProcess the stepProcess to set
	 */
	void setStepProcess(StepProcess stepProcess) {
		this.stepProcess = stepProcess;
	}

	/**
	 * @return the stepProcess
	 */
	StepProcess getStepProcess() {
		return stepProcess;
	}

	/**
	 * @param proc the workflowProcess to set
	 */
	void setWorkflowProcess(WflowProcess proc) {
		this.workflowProcess = proc;
	}

	/**
	 * @return the workflowProcess
	 */
	WflowProcess getWorkflowProcess() {
		return workflowProcess;
	}

    /**
     * @param stepServiceList
     */
	public void setStepList(ArrayList<WflowStepService> stepServiceList) {
		// Keeps the caller's list itself rather than a copy, so later changes to that list show
		// through getStepList.
		this.stepList = stepServiceList;

	}

	/**
	 * @return the stepList
	 */
    public ArrayList<WflowStepService> getStepList() {
        return stepList;
    }

    /**
     * set Web Output Value
     * @param out
     */
    public void setOutput(RequestOutput out) {
    	// Needs setVariableProcess to have been called first. With no VariableProcess set, this
    	// throws NullPointerException.
    	this.variableProcess.setOutput(out);

    }






}
