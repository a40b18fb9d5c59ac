/*
 * Keeps each workflow step's to-do and event records in the engine store in line with the step's
 * state and its services' states. For each service row of a step, it checks the display code, the
 * service status and a rule formula, then either upserts a role or staff record or deletes the
 * existing ones. An upsert tries an update first and inserts only when no row changed. Clearing a
 * step deletes its records and then writes records for the next steps that are in start status.
 * Query methods return to-do and event lists by institution, role, staff or department.
 */
package galralia.workflow.engine.impl;

import galralia.workflow.engine.HeaderFields;
import galralia.workflow.engine.IWorkflow;
import galralia.workflow.engine.Message;
import galralia.workflow.engine.WorkflowException;
import galralia.workflow.engine.WorkflowImpl;
import galralia.workflow.engine.model.Service;
import galralia.workflow.engine.model.Step;
import galralia.workflow.engine.model.StepNext;
import galralia.workflow.engine.model.StepPushMessage;
import galralia.workflow.engine.model.TodoEvent;
import galralia.workflow.engine.model.WflowStepService;
import galralia.workflow.engine.model.Workflow;
import galralia.workflow.engine.model.WorkflowStepApproval;
import galralia.workflow.engine.model.WorkflowVariable;
import galralia.workflow.engine.util.WflowUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 워크플로 실행중에 Step Todo/Event 대상 여부 검사 및 입력처리 
 *  <br> 이 프로그램은 다음 기능들을 포함한다.
 *  <br> -Step Todo 처리
 *  <br> -Service Event 처리
 *  <br> -스탭/서비스의 담당자, 역할자 정보 설정 지원 
 *  <br> -스탭/서비스 실행 상태에 따라 Todo/Event 처리 
 */

final class TodoEventProcess  {
	private Logger logger = LoggerFactory.getLogger(this.getClass().getName());

	private EngineDAO _dao_ = EngineDAO.run();
	
	private static IWorkflow iWorkflow = WorkflowImpl.getInstance();

	/**
	 * Evaluates each service's formula in updateTodoEvent; only the one-argument constructor sets
	 * it.
	 */
	private RuleProcess rule ;
	TodoEventProcess(RuleProcess rule) {
		this.rule = rule;
	}

	TodoEventProcess() {}

	
	/**
	 * Service Todo/Event 추가(스탭/서비스 실행 상태에 따라 Todo/Event 처리)
	 * @param step
	 * @throws Exception
	 */
	void updateTodoEvent(Step step) throws Exception{
		// Passes clearing = true, so services that fail the checks lose any existing records.
		updateTodoEvent(step, true);
	}
	
	/**
	 * With clearing false, services that fail the checks keep their existing records and are only
	 * skipped; clearAndUpdateTodoEvent passes false because it has already deleted the previous
	 * step's records.
	 */
	private void updateTodoEvent(Step step, boolean clearing) throws Exception {
		logger.debug("\n\nTODO.updateTodoEvent >>>>>>>>>> 스텝 Todo/Event 처리 <<<<<<<<<<{} {}\n", step.getStepNm(),clearing);
		ArrayList<TodoEvent>  srvcList = getTodoEvents(step);
		// A service is skipped when its display code is empty, its status is finish, or
		// checkRule(false, formula) returns false.
		for(TodoEvent todo : srvcList ) {
			//  화면표시 = ''으로 지정한 경우 TODO/EVENT 처리안함
			if(WflowUtil.isEmptyStr(todo.getScrnDsplyCd()) 
					||  Workflow.RUN_STATUS_FINISH.equals(todo.getSrvcStsCd())
					|| !rule.checkRule(false, todo.getFormulaCntnt())
					   ) {
				if(clearing)
					deleteTodoEvent(todo); // 서비스 실행 상태에 따라 Event/Todo 삭제처리
				continue;
			}
			// The event display code makes an event; any other non-empty code makes a to-do.
			if(todo.getScrnDsplyCd().equals(Service.SCREEN_DISP_EVENT)) {
				addEvent(todo);
			}else {
				addTodo(todo);
			}
		}
	}
	private ArrayList<TodoEvent> getTodoEvents(Step step) throws SQLException{
		 return _dao_.selectStepServiceList(step);
	}
	
	// add Role/Staff Todo 
	private void addTodo(TodoEvent todo)  throws SQLException {
		// An empty responsible person gives a role to-do, using the role id read for the step;
		// otherwise a staff to-do is written for that person.
		if(WflowUtil.isEmptyStr(todo.getRspblPersonId())) {
			todo.setRoleId(getStepRole(todo)); // step.roleId	
			// Update first and insert only on 0 rows, so a second call for the same service
			// updates the row instead of adding another.
			int rows = _dao_.updateRoleTodo( todo );
			if(rows == 0) {
				_dao_.insertRoleTodo(todo);
			}
		} else {
			int rows = _dao_.updateStaffTodo( todo );
			if(rows == 0) {
				_dao_.insertStaffTodo(todo);
			}
		}
	}

	/**
	 * Builds a push message from the approval, with its staff id and sequence, the screen id of
	 * the approval's service, and all run variables of the instance. It stores the message in the
	 * status header under stepPushMessage, then upserts the staff to-do. An SQLException is
	 * rethrown as a WorkflowException.
	 */
	public void addStaffTodo(TodoEvent todo,ProcStatus status, WorkflowStepApproval approval) {
		StepPushMessage msg = new StepPushMessage();
		msg.setStaffId(approval.getStaffId());
		msg.setStaffSeq(approval.getStaffSeq());
		Service service = new Service();
		service.setInstCd(approval.getInstCd());
		service.setWflowId(approval.getWflowId());
		service.setStepId(approval.getStepId());
		service.setSrvcId(approval.getSrvcId());		
		service =iWorkflow.getService(service);
		msg.setScrnId(service.getScrnId());
		// 기관, 워크플로ID, 인스턴스ID로 워크플로 실행 변수를 읽어 wflowKeyMap 에 NAME-VALUE로 설정
		HashMap<String, String> wflowMap = new HashMap<String,String>();
		WorkflowVariable varIn = new WorkflowVariable();
		varIn.setInstCd(approval.getInstCd());
		varIn.setWflowId(approval.getWflowId());
		varIn.setInstncId(approval.getInstncId());
		ArrayList<WorkflowVariable> varOut = EngineImpl.getInstance().getWorkflowRunVarList(varIn);
		for(WorkflowVariable var : varOut) {
			// When two variables share an id, the later one in the list overwrites the earlier
			// one.
			wflowMap.put(var.getVarId(), var.getVarValue());
		}
		msg.setWflowKeyMap(wflowMap);
		
		status.getHeader().put(HeaderFields.stepPushMessage, msg );
		try {
			int rows = _dao_.updateStaffTodo( todo );
			if(rows == 0) {
				_dao_.insertStaffTodo(todo);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new WorkflowException(e, Message.apporve_error, e.getMessage());
		}
	}

	private String getStepRole(TodoEvent todo) throws SQLException {
		TodoEvent t =  _dao_.selectStepRoleForExecute(todo);
		return t.getRoleId();
	}
	

	// add Role/Staff Event
	private void addEvent(TodoEvent todo) throws SQLException  {
		if(WflowUtil.isEmptyStr(todo.getRspblPersonId())) {
			todo.setRoleId(getStepRole(todo)); // step.roleId	
			int rows = _dao_.updateRoleEvent(todo);
			if(rows == 0) {
				_dao_.insertRoleEvent(todo);
			}
		}else {
			int rows = _dao_.updateStaffEvent(todo);
			if(rows == 0) {
				_dao_.insertStaffEvent(todo);
			}
		}
	}
	private void deleteTodoEvent(TodoEvent todo) {
		_dao_.deleteRoleEvent(todo);
		_dao_.deleteRoleTodo(todo);
		_dao_.deleteStaffTodo(todo);
		_dao_.deleteStaffEvent(todo);
	}

	/**
	 * Removes only the staff to-do and event; role records stay.
	 */
	public void deleteStaffTodoEvent(TodoEvent todo)  {
		_dao_.deleteStaffTodo(todo);
		_dao_.deleteStaffEvent(todo);
	}
	

	void deleteTodoEvent(Step step) throws SQLException {
		logger.debug("\n\nTODO.clearNupdateTodoEvent >>>>>>>>>> 스텝 Event/Todo 삭제  <<<<<<<<<<{} \n", step.getStepId());
		// Only the key fields are copied from the step, so the delete matches by instance,
		// institution, workflow, step, staff and role.
		TodoEvent todo = new TodoEvent(); 
		todo.setInstncId(step.getInstncId());
		todo.setInstCd(step.getInstCd());
		todo.setWflowId(step.getWflowId());
		todo.setStepId(step.getStepId());
		todo.setStaffId(step.getStaffId());
		todo.setRoleId(step.getRoleId());
		deleteTodoEvent(todo);
	}
	/**
	 * [O]이전 스텝 clear, [I]이후 스텝 이벤트/Todo작성
	 * @param step
	 * @throws Exception
	 */

	void clearAndUpdateTodoEvent(WflowStepService step) throws Exception {
		logger.debug("\n\nTODO.clearNupdateTodoEvent >>>>>>>>>> 이전스텝 정리 및 다음스텝 Todo/Event 처리  <<<<<<<<<<{} \n", step.getStepNm());
		deleteTodoEvent(step);
		
		ArrayList<StepNext> nextSteps = step.getNextStep();
		// With no next-step list, the method does no more than delete.
		if(nextSteps == null)return;
		
		// One Step object is reused for every next step: instance and institution stay fixed, and
		// workflow id, step id and name are overwritten before each updateTodoEvent call.
		Step ns = new Step();
		ns.setInstncId(step.getInstncId());
		ns.setInstCd(step.getInstCd());
		for(StepNext next : nextSteps) {
			// Only next steps whose status is start get records; all others are passed over.
			if(!Workflow.RUN_STATUS_START.equals(next.getStepStsCd())) 
				continue;			
			ns.setWflowId(next.getNxtWflowId());
			ns.setStepId(next.getNxtStepId());
			ns.setStepNm(next.getNxtStepNm());
			updateTodoEvent(ns,false);
		}
	}
	
	void assignTodo(Step step) throws Exception {
		logger.debug("\n\nTODO.assignTodo >>>>>>>>>> 담당자 지정  <<<<<<<<<<{} \n", step);
		String sts = step.getStepStsCd();
		// Finish, skip and end statuses return before anything is written, so the responsible
		// person is left unchanged.
		if(		Workflow.RUN_STATUS_FINISH.equals(sts) || 
				Workflow.RUN_STATUS_SKIP.equals(sts) 
				|| Workflow.RUN_STATUS_END.equals(sts)) // 실패,미처리,SKIP 
			return ;

		// Runs even when the status is null; only the staff-event insert below needs a non-null
		// status.
		_dao_.updateStepRspblPerson(  step );
		
		if(sts == null)
			return ;
		
		// add staff event
		TodoEvent todo = new TodoEvent();
		todo.setInstncId(step.getInstncId());
		todo.setInstCd(step.getInstCd());
		todo.setWflowId(step.getWflowId());
		todo.setStepId(step.getStepId());
		// The new responsible person is set as both the staff id and the responsible id of the
		// event.
		todo.setStaffId(step.getRspblPersonId());
		todo.setRspblPersonId(step.getRspblPersonId());
		_dao_.insertStaffEventFromRole(todo);
	}
	
	public ArrayList<TodoEvent> getTodo(String instCd, String roleId, String staffId) throws SQLException {
		TodoEvent todo = new TodoEvent();
		todo.setInstCd(instCd);
		todo.setRoleId(roleId);
		todo.setStaffId(staffId);
		// Matches by institution, role and staff.
		return  _dao_.selectRoleStaffTodoList(todo);
	}
	public ArrayList<TodoEvent> getListTodo(String instCd, String staffId,String deptId) throws SQLException {
		TodoEvent todo = new TodoEvent();
		todo.setInstCd(instCd);
		todo.setStaffId(staffId);
		todo.setDeptId(deptId);
		// Matches by institution, staff and department rather than by role.
		return  _dao_.selectRoleStaffDeptTodoList(todo);
	}
	
	public ArrayList<TodoEvent> getEvent(String instCd, String roleId, String staffId) throws SQLException {
		TodoEvent todo = new TodoEvent();
		todo.setInstCd(instCd);
		todo.setRoleId(roleId);
		todo.setStaffId(staffId);
		return  _dao_.selectRoleStaffEventList(todo);
	}
	
	/**
	 * 수정 반영
	 * @param step
	 * @throws SQLException
	 */
	public void changeTodoEvent(Step step ) throws SQLException {
		String sts = step.getStepStsCd();
		// Unlike assignTodo, a null status also counts as inactive here, and all of the step's
		// records are deleted.
		if(sts == null || 
				Workflow.RUN_STATUS_FINISH.equals(sts) || 
				Workflow.RUN_STATUS_SKIP.equals(sts)||
				Workflow.RUN_STATUS_END.equals(sts))  {// 실패,미처리,SKIP 
			deleteTodoEvent(step); 
			return ;
		}
		ArrayList<TodoEvent>  srvcList = getTodoEvents(step);
		for(TodoEvent todo : srvcList ) {
			if(WflowUtil.isEmptyStr(todo.getScrnDsplyCd()) ||
					Workflow.RUN_STATUS_FINISH.equals(todo.getSrvcStsCd()) )  continue;
			// Services that have a formula are skipped with no rule check, so only formula-free
			// services are re-added. Skipped services keep whatever records they already have.
			if(!WflowUtil.isEmptyStr( todo.getFormulaCntnt()))
				continue;
			if(todo.getScrnDsplyCd().equals(Service.SCREEN_DISP_EVENT)) {
				addEvent(todo);
			}else {
				addTodo(todo);
			}
		}
	}

}
