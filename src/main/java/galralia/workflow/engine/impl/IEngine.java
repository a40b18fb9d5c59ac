package galralia.workflow.engine.impl;

import galralia.workflow.engine.model.Service;
import galralia.workflow.engine.model.Step;
import galralia.workflow.engine.model.StepPushMessage;
import galralia.workflow.engine.model.StepVariable;
import galralia.workflow.engine.model.TodoEvent;
import galralia.workflow.engine.model.Workflow;
import galralia.workflow.engine.model.WorkflowStep;
import galralia.workflow.engine.model.WorkflowStepApproval;
import galralia.workflow.engine.model.WorkflowVariable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Engine entry points. doProcess and checkWorkflow take plain Object arguments, so only the
 * implementation checks the real header, input and search types.
 */
public interface IEngine {

	/**
	 * 프로세스 실행
	 * @param header 요청자 및 부가 정보
	 * @param input 업무서비스에서 검색된 입력값
	 * @param output 실행된 후 생성된 개인 및 출력값
	 */
	public void doProcess(Object header, Object input, Object output);

	/**
	 * DB session close
	 */
	public void close();


	/**
	 * Workflow 검색
	 * @param header 요청자 및 부가 정보
	 * @param search 검색을 위한 조건 데이터
	 * @return Workflow 검색결과
	 */
	public ProcStatus checkWorkflow(Object header, Object search);

	/**
	 * 서비스코드로 path 정보 조회
	 * @param search
	 */
	public ArrayList<Service> getPath(HashMap<String, Object> search);

	/**
	 * 지정한 업무에 사용자에게 할당
	 * @param step 지정한 해당 업무
	 */
	public void assignTodo(Step step);

	/**
	 * 해당 업무 처리(이벤트, 투두 종료/시작)
	 * @param step 지정한 해당 업무
	 */
	public void updateTodoEvent(Step step);

	/**
	 * TODO 결과를 리턴
	 * @param instCd 기관코드
	 * @param roleId 역할 ID
	 * @param staffId 직원 ID
	 * @return 해당 역할과 사용자에 대한 TODO 리스트
	 */
	public ArrayList<TodoEvent> getTodo(String instCd, String roleId, String staffId);
	
	/**
	 * 전체 TODO List를 반환
	 * @param instCd 기관코드
	 * @param staffId 직원 ID
	 * @param deptId 부서 ID
	 * @return 해당사용자 대한 TODO 리스트
	 */
    public ArrayList<TodoEvent> getListTodo(String instCd, String staffId, String deptId);

	/**
	 * Event 결과를 리턴
	 * @param instCd 기관코드
	 * @param roleId 역할 ID
	 * @param staffId 직원 ID
	 * @return 해당 역할과 사용자에 대한 EVENT 리스트
	 */
	public ArrayList<TodoEvent> getEvent(String instCd, String roleId, String staffId);

	/**
	 * TODO Event 삭제
	 * @param step 해당 대상 step 정보
	 */
	public void deleteTodoEvent(Step step);


	/**
	 * step approval add
	 * @param approval
	 */
	public void addStepApprovalWithSearchKey(WorkflowStepApproval approval);
	/**
	 * workflow step approval delete
	 * @param approval search key
	 */
	public void deleteStepApprovalWithSearchKey(WorkflowStepApproval approval);

	/**
	 * step approval add
	 * @param approval
	 */
	public void addStepApproval(WorkflowStepApproval approval);

	/**
	 * workflow step approval update
	 * @param approval
	 */
	public void updateStepApproval(WorkflowStepApproval approval);
	/**
	 * workflow step approval delete
	 * @param approval
	 */
	public void deleteStepApproval(WorkflowStepApproval approval);

	/**
	 * workflow step approval list
	 * @param approval
	 */
	public ArrayList<WorkflowStepApproval> getStepApprovalList(WorkflowStepApproval approval);

	/**
	 * 승인
	 * @param approval 승인/취소
	 */
	public void confirmApproval(WorkflowStepApproval approval);

	/**
	 * 반려
	 * @param approval
	 */
	public void rejectApproval(WorkflowStepApproval approval);

	/**
	 * 승인취소
	 * @param approval
	 */
	public void cancelApproval(WorkflowStepApproval approval);

	/**
	 * step push message
	 */
	public StepPushMessage getPushMessage();

	/**
	 * workflow instance update finish
	 * @param wflow
	 */
	public void finishWorkflowInstance(Workflow wflow);

	/**
	 * step run update status
	 * @param step
	 */
	public void updateStepRunStatus(Step step);


	/**
	 * 진행 중인 승인 스텝의 업무 접수자 변경
	 * @param step
	 */
	public void transferManager(Step step);


	/**
	 * Looks up workflow instance rows using the given WorkflowStep as the search key; several rows
	 * may match.
	 */
	public ArrayList<WorkflowStep> getWorkflowInstance(WorkflowStep wflowStep);

	/**
	 * Looks up step instance rows matching the given Step.
	 */
	public ArrayList<WorkflowStep> getStepInstance(Step step);

	/**
	 * Lists the run-time workflow variables matching the given key.
	 */
	public ArrayList<WorkflowVariable> getWorkflowRunVarList(WorkflowVariable var);

	/**
	 * Lists the run-time step variables matching the given key.
	 */
	public ArrayList<StepVariable> getStepRunVarList(StepVariable stepvar);

	/**
	 * Returns the history rows of the step matching the given key.
	 */
	public ArrayList<Step> getStepHistory(Step step);

	/**
	 * Answers yes or no for the workflow and step given as the search condition. What true means
	 * is left to the implementation.
	 */
	public boolean validateWorkflowEdit(WorkflowStep search);


	/**
	 * Variable history is returned as List rather than ArrayList, unlike the other lookups here.
	 */
	public List<WorkflowVariable> getWorkflowVariableHistory(WorkflowVariable wflowVar);

	/**
	 * Step variable history for the given key, returned as List.
	 */
	public List<StepVariable> getStepVariableHistory(StepVariable stepVar);

}
