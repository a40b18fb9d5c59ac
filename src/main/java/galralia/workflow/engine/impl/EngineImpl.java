package galralia.workflow.engine.impl;

import galralia.workflow.engine.HeaderFields;
import galralia.workflow.engine.Message;
import galralia.workflow.engine.WorkflowException;
import galralia.workflow.engine.model.RequestHeader;
import galralia.workflow.engine.model.RequestInput;
import galralia.workflow.engine.model.RequestOutput;
import galralia.workflow.engine.model.Role;
import galralia.workflow.engine.model.Service;
import galralia.workflow.engine.model.Step;
import galralia.workflow.engine.model.StepPushMessage;
import galralia.workflow.engine.model.StepVariable;
import galralia.workflow.engine.model.TodoEvent;
import galralia.workflow.engine.model.WflowStepService;
import galralia.workflow.engine.model.Workflow;
import galralia.workflow.engine.model.WorkflowStep;
import galralia.workflow.engine.model.WorkflowStepApproval;
import galralia.workflow.engine.model.WorkflowVariable;
import galralia.workflow.engine.repository.RepositoryImpl;
import galralia.workflow.engine.util.WflowUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EngineImpl implements IEngine {
	Logger logger = LoggerFactory.getLogger(this.getClass().getName());

	/**
	 * Cache of service codes that take part in workflows. isWorkflowService fills it whenever it
	 * is empty, using the institution code of the header at hand, and every later call reuses it.
	 */
	private HashSet<String> wfSrvc;
	/**
	 * Every constructor call overwrites this, so getInstance returns the most recently constructed
	 * engine.
	 */
	private static EngineImpl instance;
	private EngineDAO _dao_ = EngineDAO.run();
	private ThreadLocal<ProcStatus> threadContext = new ThreadLocal<ProcStatus>();
	private TodoEventProcess todoEventProcess = new TodoEventProcess();

	public EngineImpl() {
		// Publishes itself as the singleton even when constructed directly, replacing any earlier
		// engine.
		instance = this;
		this.wfSrvc = new HashSet<String>();
	}
	
	/**
	 * Synchronized so that two threads calling it first cannot each create an engine.
	 */
	public static synchronized EngineImpl getInstance() {
		if ( instance == null ) {
			instance = new EngineImpl();
		}
		return instance;
	}

	@Override
	public void doProcess(Object header, Object input, Object output) {
		// With no status bound by checkWorkflow or an earlier pass, the call returns without doing
		// anything.
		ProcStatus status = threadContext.get();
		if (status == null) return;
		long start = System.currentTimeMillis();
		logger.debug("header : {}", header == null ? "null" : header.getClass());
		logger.debug("input : {}", input == null ? "null" : input.getClass());
		logger.debug("output : {}", output == null ? "null" : output.getClass());

		RequestHeader hdr;
		RequestInput in;

		// Reuses the header and input captured by checkWorkflow, so both passes work on the same
		// data. Otherwise the raw objects are flattened here.
		if ( status.getHeader() != null ) {
			hdr = status.getHeader();
			in = status.getInput();
		} else {
			hdr = new RequestHeader();
			in = new RequestInput();

			hdr.setData(getBizData(header, null));
			in.setData(getBizData(input, null));
		}

		// The output wrapper is always new. A RequestOutput passes its data map through, and any
		// other object is flattened by getBizData.
		RequestOutput out = new RequestOutput();
		if ( output instanceof RequestOutput ) {
			out.setData(((RequestOutput)output).getData());
		} else {
			out.setData(getBizData(output, null));
		}
		
		try {
			WflowStepService wflowStep = doEngineProcess(hdr, in, out);
			// Only a null result that carries a message becomes an exception, for example the
			// multiple-instance messages. A step returned with a message, such as one that is not
			// ready, does not throw here.
			if ( wflowStep == null && status.getMessage() != null ) {
				throw new WorkflowException(status.getMessage());
			}
		} catch (WorkflowException e) {
			// Rethrown as is, so that it is not wrapped a second time by the generic handler
			// below.
			throw e;
		} catch (Exception e) {
			// Other failures are wrapped together with the raw header, input and output objects
			// for context.
			throw new WorkflowException(e, Message.instnc_process_error, e.getMessage(), header, input, output);
		}
		logger.debug("Elapse time : [{}]ms", System.currentTimeMillis() - start);
	}

	@Override
	public ProcStatus checkWorkflow(Object header, Object input) {
		RequestHeader hdr = new RequestHeader();
		RequestInput in = new RequestInput();

		// Accepts either prebuilt RequestHeader and RequestInput objects, whose data maps are
		// reused, or any bean, which is flattened by getBizData.
		if ( header instanceof RequestHeader ) {
			hdr.setData(((RequestHeader)header).getData());
		} else {
			hdr.setData(getBizData(header, null));
		}
		if ( input instanceof RequestInput ) {
			in.setData(((RequestInput)input).getData());
		} else {
			in.setData(getBizData(input, null));
		}

		try {
			ProcStatus status = new ProcStatus();
			status.setHeader(hdr);
			status.setInput(in);

			// Services outside the workflow set get a status holding only the header and input,
			// and nothing is bound to the thread.
			if ( ! isWorkflowService(hdr) ) return status;

			// The output is passed as null because the service has not run yet.
			status = findStepBeforeProcess(status, null);
			// A message here means there is no user role, no executor authority or no step the
			// user may run, so it is thrown.
			if ( status.getMessage() != null ) {
				throw new WorkflowException(status.getMessage());
			}
			return status;
		} catch (SQLException e) {
			// On a database failure the thread status is cleared and null is returned instead of
			// throwing.
			logger.error("Workflow Engine Error : {}", e);
			threadContext.remove();
		}
		return null;
	}

	@Override
	public void close() {
		threadContext.remove();
	}
	
	@Override
	public ArrayList<Service> getPath(HashMap<String, Object> wflowKey) {
		WorkflowVariable info = new WorkflowVariable();
		// Removes instCd from the caller's map, so every remaining entry is treated as a workflow
		// variable id/value pair.
		info.setInstCd((String) wflowKey.remove(HeaderFields.instCd));
		
		ArrayList<String> varId = new ArrayList<>(wflowKey.size());
		ArrayList<Object> varValue = new ArrayList<>(wflowKey.size());
		// Builds two parallel lists, where position i of varId pairs with position i of varValue.
		Iterator<String> iterator = wflowKey.keySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			varId.add(key);
			varValue.add(wflowKey.get(key));
		}
		VariableProcess variable = new VariableProcess(null, null, null);
		try {
			ArrayList<WorkflowVariable> list = _dao_.selectWorkflowInstanceByVar(info, varId, varValue);
			// The result is a single instance id or several joined by ';'. A ';' means the keys
			// match more than one instance.
			String instncId = variable.findInstanceByVarValue(wflowKey, list, new HashMap<>());
			if ( !WflowUtil.isEmptyStr(instncId)) {
				if ( instncId.contains(";") ) {
					throw new WorkflowException(Message.search_multi_instance, instncId);
				}
				// The path is taken from the first row whose instance id equals the one found.
				Iterator<WorkflowVariable> iter = list.iterator();
				WorkflowVariable v;
				while ( iter.hasNext() ) {
					v = iter.next();
					if ( v.getInstncId().equals(instncId) ) {
						return _dao_.selectStepPath(v);
					}
				}
			}
			// Reached when no id was found or no row carries it.
			throw new WorkflowException(Message.no_instance_found, wflowKey);
		} catch ( SQLException e ) {
			e.printStackTrace();
			throw new WorkflowException(e, Message.search_instance_error);
		}
	}
	
	@Override
	public void assignTodo(Step step) {
		try {
			new TodoEventProcess(null).assignTodo(step);
		} catch (Exception e) {
			e.printStackTrace();
			throw new WorkflowException(e, Message.assign_todo_error);
		}
	}
	
	@Override
	public void updateTodoEvent(Step step) {
		try {
			new TodoEventProcess(null).changeTodoEvent(step);
		} catch (Exception e) {
			e.printStackTrace();
			throw new WorkflowException(e, Message.assign_todo_error);
		}
	}
	
	@Override
	public ArrayList<TodoEvent> getTodo(String instCd, String roleId, String staffId) {
		try {
			return new TodoEventProcess(null).getTodo(instCd, roleId, staffId);
		} catch (SQLException e) {
			e.printStackTrace();
			throw new WorkflowException(e, Message.search_todo_error);
		}
	}
	
	@Override
	public ArrayList<TodoEvent> getEvent(String instCd, String roleId, String staffId) {
		try {
			return new TodoEventProcess(null).getEvent(instCd, roleId, staffId);
		} catch (SQLException e) {
			e.printStackTrace();
			throw new WorkflowException(e, Message.search_event_error);
		}
	}
	
	@Override
	public void deleteTodoEvent(Step step) {
		try {
			new TodoEventProcess(null).deleteTodoEvent(step);
		} catch ( SQLException e) {
			e.printStackTrace();
			throw new WorkflowException(e, Message.delete_todoevent_error);
		}
	}
	
	private ProcStatus findStepBeforeProcess(ProcStatus status, RequestOutput output) throws SQLException {
		RequestHeader hdr = status.getHeader();
		RequestInput input = status.getInput();

		Service srvc = new Service();
		// Steps are looked up by the institution code and service code from the header.
		srvc.setInstCd((String) hdr.get(HeaderFields.instCd));
		srvc.setSrvcCd((String) hdr.get(HeaderFields.srvcCd));

		// 1. LOOKUP STEP BY SERVICE
		ArrayList<WflowStepService> list = findStepByService(srvc);
		// If no step is mapped to the service, the status is returned unchanged with no message,
		// so nothing is bound and callers treat the call as outside any workflow.
		if( list == null || list.size() == 0 ) return status;

		WflowProcess wflow = new WflowProcess(hdr);
		StepProcess step = new StepProcess();
		RoleProcess role = new RoleProcess(hdr);
		VariableProcess variable = new VariableProcess(hdr, input, output);

		ArrayList<WflowStepService> stepList = new ArrayList<WflowStepService>(list.size());
		WflowStepService serviceStep;
		Role userRole;

		String staffId = (String)hdr.get(HeaderFields.staffId);
		String deptId = (String)hdr.get(HeaderFields.deptId);
		// Stamps each mapped step with the caller's staff and department, then keeps only the
		// steps for which RoleProcess finds a user role, recording that role's id on the step.
		for ( int i=0; i< list.size(); ++i) {
			serviceStep = list.get(i);
			serviceStep.setStaffId(staffId);
			serviceStep.setDeptId(deptId);
			userRole = role.findUserRoleOfStep(serviceStep);

			if ( userRole == null ) continue;
			serviceStep.setRoleId(userRole.getRoleId());
			stepList.add(serviceStep);
		}

		// The processors are attached even when a message is set below, so callers can still
		// inspect them.
		status.setStepList(stepList);
		status.setWorkflowProcess(wflow);
		status.setStepProcess(step);
		status.setRoleProcess(role);
		status.setVariableProcess(variable);
		// The checks run in order: no user role at all, then a role whose authority code is not
		// the executor code, then no step kept by the loop. The status is bound only when all
		// three pass.
		if ( role.getUserRole() == null ) {
			status.setMessage("업무( 워크플로우 ) 처리 권한이 없습니다.");
		} else if ( ! Role.AUTH_CD_EXECUTOR.equals(role.getUserRole().getAthrtyCd())) {
			status.setMessage("워크플로우 실행 권한이 없습니다");
		} else if ( stepList.size() == 0 ) {
			status.setMessage("사용자 권한으로 처리 할 수 있는 스텝이 없습니다.");
		} else {
			// Binding here is what doEngineProcess tests afterwards to decide whether to continue.
			threadContext.set(status);
		}

		return status;
	}
	
	/**
	 * Runs one engine pass for a service call, using the ProcStatus bound on this thread. Without
	 * one, it returns null for services outside the workflow set; otherwise it builds the status
	 * and runs the step lookup itself with the given output, and returns null if that binds none.
	 */
	public WflowStepService doEngineProcess( 
			RequestHeader hdr,			// 서비스 호출 header정보 - 업무ID, 세션정보 등
			RequestInput input,			// 서비스 실행시 전달된 input data v1,v2,v3 ...
			RequestOutput output 		// 서비스 실행후  결과 output data r1,r2, r3 ...
		) throws Exception {
		ProcStatus status = threadContext.get();
		if (status == null) {
			if ( ! isWorkflowService(hdr)) return null;
			status = new ProcStatus();
			status.setHeader(hdr);
			status.setInput(input);

			findStepBeforeProcess(status, output);
			// nothing bound: no step mapped, or the user may not run one
			if ( threadContext.get() == null ) return null;
		}
		// Set on every pass so this call's result is on the status. The VariableProcess may have
		// been built earlier with a null output by checkWorkflow.
		status.setOutput(output);
		
		///////////////////////////////////////////
		// 이번 단계에서 처리가능한 스텝 그룹
		///////////////////////////////////////////
		VariableProcess variable = status.getVariableProcess();
		RuleProcess rule = new RuleProcess(variable, hdr, input, output);
		// Null when neither a single instance nor a single start step could be chosen. Any reason
		// is left in the status message.
		WflowStepService wflowStpSrvc = getMappedInstanceOrCreate(rule);
		if ( wflowStpSrvc == null ) return wflowStpSrvc;

		// Records the request guid as the last change on the chosen step.
		wflowStpSrvc.setLastChngGuid((String)hdr.get(HeaderFields.guid));

		RoleProcess role = status.getRoleProcess();
		// The executor check is repeated on the bound role. The step is returned together with the
		// message, so doProcess does not throw for this case.
		if ( ! Role.AUTH_CD_EXECUTOR.equals(role.getUserRole().getAthrtyCd())) {
			status.setMessage("워크플로우 실행 권한이 없습니다");
			return wflowStpSrvc;
		}

		WflowProcess wflow = status.getWorkflowProcess();
		StepProcess step = status.getStepProcess();
		
		/////////////////////////////////////////////
		// 워크플로우 instance 가 생성 되어 있지 않은 경우 2가지 동작을 수행한다.
		// 1) 워크플로우 instance 생성
		// 2) 스텝 instance 생성
		/////////////////////////////////////////////
		if ( wflowStpSrvc.getInstncId() == null ) {
			// No instance id means a start step was chosen. The workflow instance and its step
			// instance are created before any variables are written.
			createInstance(wflow, step, wflowStpSrvc, rule);
		} else if ( ! stepIsReady(wflowStpSrvc) ) {
			logger.info("\n\ndoEngineProcess >>>>>>>>>> 스텝 상태 오류 <<<<<<<<<<\n");
			status.setMessage("스텝이 진행 가능 하지 않습니다.");
			return wflowStpSrvc;
		}

		/////////////////////////////////////////////
		// 워크플로우 변수값 설정 및 업데이트
		/////////////////////////////////////////////
		variable.updateInstanceValue(wflowStpSrvc);

		// 현재 워크플로우 상태값 추출
		String wflowSts = wflowStpSrvc.getWflowStsCd();

		//////////////////////////////////////////////
		// STEP PROCESS 실행
		//////////////////////////////////////////////
		step.doStepProcess(wflowStpSrvc, rule, status);
		/////////////////////////////////////////////
		// 워크플로우 종료 노드 실행 여부 확인 - 종료 노드를 실행한 경우
		// -> instance / step instance 종료 조건으로 업데이트
		// -> end 노드 앞의 spare step 실행 - 스텝 실행 가능 상태로 업데이트
		/////////////////////////////////////////////
		if ( wflow.checkFinish(wflowStpSrvc) ) {
			///////////////////////////////////////////
			// spare step 으로 end node 보다 먼저 실행된 todo 를 실행으로 업데이트 한다.
			///////////////////////////////////////////
			step.setEndRemainStep(wflowStpSrvc);
		} else if ( Workflow.RUN_STATUS_FINISH.equals(wflowSts) ) {
			///////////////////////////////////////////
			// spare step 으로 end node 를 실행하기 이전 상태로 돌린다.
			///////////////////////////////////////////
			step.revokeEndRemainStep(wflowStpSrvc);
		}
		
		// The workflow status used in the revoke branch above was read before doStepProcess. So
		// that branch fires only when a workflow that was already finished runs a step without
		// reaching the end node again.
		return wflowStpSrvc;
	}
	
	private synchronized boolean isWorkflowService(RequestHeader hdr) {
		// Loaded only while the cache is empty. Synchronization keeps two threads from filling the
		// set at the same time.
		if ( this.wfSrvc.isEmpty() ) {
			Service srvc = new Service();
			srvc.setInstCd((String) hdr.get(HeaderFields.instCd));
			try {
				ArrayList<Service> list = _dao_.getAllServiceCode(srvc);
				Iterator<Service> iter = list.iterator();
				Service s;
				while ( iter.hasNext() ) {
					s = iter.next();
					// Services with an empty code are never added.
					if ( s.getSrvcCd().length() > 0 ) this.wfSrvc.add(s.getSrvcCd());
				}
			} catch (SQLException e) {
				// On failure the set stays empty, so this call returns false and the next call
				// tries to load again.
				e.printStackTrace();
			}
		}
		return this.wfSrvc.contains((String) hdr.get(HeaderFields.srvcCd));
	}

	private boolean stepIsReady(WflowStepService step) throws SQLException {
		logger.debug("\n\nstepIsReady >>>>>>>>>> 스텝 상태 확인 <<<<<<<<<<{}\n", step.getStepNm());
		// Copies the stored step and workflow status codes onto the passed step, which
		// doEngineProcess then reads.
		WflowStepService rStep = _dao_.selectStep(step);
		step.setStepStsCd(rStep.getStepStsCd());
		step.setWflowStsCd(rStep.getWflowStsCd());
		// Any non-null step status counts as ready.
		if ( rStep.getStepStsCd() != null ) return true;
		return false;
	}
	

	private void createInstance(
			WflowProcess wflow,
			StepProcess step,
			WflowStepService wstep,
			RuleProcess rule) throws Exception {

		logger.debug("\n\ns2_createInstance.1 >>>>>>>>>> 워크플로우 instance 생성 <<<<<<<<<<\n");
		// The workflow instance is created first, because the step instance is created within it.
		wflow.createInstance(wstep);

		logger.debug("\n\ns2_createInstance.2 >>>>>>>>>> 스텝 instance 생성 <<<<<<<<<<\n");
		step.createInstance(wstep, rule);

		return;
	}

	private WflowStepService getMappedInstanceOrCreate(RuleProcess rule) throws Exception {
		// Expects a status bound to the thread, which is true whenever doEngineProcess reaches
		// this call.
		ProcStatus status = threadContext.get();
		WflowProcess wflow = status.getWorkflowProcess();
		StepProcess step = status.getStepProcess();
		VariableProcess variable = status.getVariableProcess();
		ArrayList<WflowStepService> list = status.getStepList();
		
		// instncMap keys existing instance ids to their matched step. cList collects start steps
		// whose start rule passes.
		HashMap<String, WflowStepService> instncMap = new HashMap<>(list.size());
		HashSet<WflowStepService> cList = new HashSet<>(list.size());

		WflowStepService serviceStep;
		String[] idArr;
		for (int i = 0; i < list.size(); ++i) {
			serviceStep = list.get(i);

			// Steps whose step or workflow key variables do not match this call's data are
			// skipped.
			if (!variable.isStepKeyMatch(serviceStep) || !variable.isWorkflowKeyMatch(serviceStep)) {
				continue;
			}
			//////////////////////////////////////////////////
			// 동일 stepNm으로 등록되어 있는 스텝 tbl 검색
			//////////////////////////////////////////////////
			if (step.findStepInstance(serviceStep, variable)) {
				// When a step instance exists but isFindInstnc matches none of its ids, the
				// workflow lookup below is skipped and only the start-step check remains.
				if ( isFindInstnc(wflow, variable, instncMap, serviceStep) ) continue;
			///////////////////////////////////////////////////////////
			// wflow 조건도 동일한 경우 - 신규 발행이 아닌 연동 서비스
			///////////////////////////////////////////////////////////
			} else if (wflow.findWflowInstance(serviceStep, variable)) {
				// There is no step instance, but a workflow instance matches. Every ';'-separated
				// id maps to this step, so "A;B" adds two entries.
				idArr = serviceStep.getInstncId().split(";");
				for (String id : idArr) {
					instncMap.put(id, serviceStep);
				}
				continue;
			}
			

			// 워크플로우 생성 접점 여부 판단
			if ( Step.START_Y.equals(serviceStep.getStartStepYn())) {
				// A start step becomes a creation candidate only when its start rule passes.
				if (rule.checkStartRule(serviceStep)) {
					cList.add(serviceStep);
				}
			}
		}
		
		// Existing instances take priority over creating one. Exactly one mapped id returns its
		// step, otherwise exactly one start candidate is returned. With "A;B" mapped and one start
		// candidate, nothing is returned because instncMap has size 2.
		if ( instncMap.size() == 1 ) {
			return instncMap.values().iterator().next();
		} else if ( cList.size() == 1 ) {
			return cList.iterator().next();
		} else {
			if ( instncMap.size() > 1 ) {
				status.setMessage(WflowUtil.replaceParam(Message.multiple_instance_list, instncMap.size()));
			}
			// When both sets exceed one, this message overwrites the instance message.
			if ( cList.size() > 1 ) {
				status.setMessage(WflowUtil.replaceParam(Message.multiple_create_step_list, cList.size()));
			}
		}
		// Null is also returned, with no message, when nothing matched and no start rule passed.
		return null;
	}
	
	/**
	 * Tries each ';'-separated id on its own: an id matches when the workflow key lookup finds it.
	 * Afterwards serviceStep holds the (last) matching id, or null when none matched. All
	 * matching ids map to the same serviceStep object.
	 */
	private boolean isFindInstnc(
			WflowProcess wflow, 
			VariableProcess variable, 
			HashMap<String, WflowStepService> instncMap,
			WflowStepService serviceStep) throws SQLException {
		String[] ids = serviceStep.getInstncId().split(";");
		logger.debug("found instances : {} - ids.length : {}", serviceStep.getInstncId(), ids.length);
		String id, matched = null;
		boolean findInstnc = false;
		for (int k = 0; k < ids.length; ++k) {
			id = ids[k];
			serviceStep.setInstncId(id);
			// The instance id is read back after findWflowInstance and must still contain id as a
			// whole ';'-delimited entry. For example, "A;B" contains ";A;", but "AB" does not.
			if (wflow.findWflowInstance(serviceStep, variable) && (";" + serviceStep.getInstncId() + ";").contains(";" + id + ";")) {
				instncMap.put(id, serviceStep);
				findInstnc = true;
				matched = id;
			}
		}
		serviceStep.setInstncId(matched);
		return findInstnc;
	}

	private ArrayList<WflowStepService> findStepByService(Service service) {
		return _dao_.selectStepByService(service);
	}

	/**
	 * Flattens a bean into a map of its public no-argument getX/isX values, skipping get, getClass
	 * and isSet_ methods. Names drop the prefix and lower-case the next letter: getInstCd gives
	 * instCd, isOpen gives open. Values isPrimitive accepts are stored as they are; other objects
	 * become nested maps. ref holds the objects already visited so cycles end, and an object equal
	 * to one already seen is left out. Only the outermost call, given a null ref, clears it.
	 * A null input (e.g. a service without output) gives an empty map.
	 */
	private HashMap<String, Object> getBizData(Object input, HashSet<Object> ref) {
		if ( input == null ) return new HashMap<>();
		Method[] methods = input.getClass().getMethods();
		HashMap<String, Object> map = new HashMap<>();
		
		String nm;
		// One empty argument array is reused for every getter call.
		Object[] param = new Object[]{};
		Object value;

		boolean isFirst;
		if ( isFirst = (ref == null ) ) {
			ref = new HashSet<Object>(methods.length);
		}
		ref.add(input);
		try {
			for (Method m : methods) {
				nm = m.getName();
				
				if ( m.getParameterTypes().length > 0) continue;
				if ( !(nm.startsWith("get") || nm.startsWith("is"))) continue;
				if (nm.equals("get") || nm.equals("getClass")) continue;
				if ( nm.startsWith("isSet_")) continue;

				nm = nm.startsWith("get") ? nm.substring(3) : nm.substring(2);
				nm = nm.substring(0, 1).toLowerCase() + nm.substring(1);

				value = m.invoke(input, param);
				// Maps, collections and arrays count as leaves here, so they are stored by
				// reference and their elements are not flattened.
				if ( isPrimitive(value) ) {
					map.put(nm, value);
				} else if ( ! ref.contains(value) ) {
					map.put(nm, getBizData(value, ref));
				}
			}
		} catch (IllegalAccessException | InvocationTargetException e) {
			e.printStackTrace();
		}
		if ( isFirst ) {
			logger.debug("object set : {}", ref);
			ref.clear();
		}
		
		return map;
	}
	

	/**
	 * 해당 객체가 java의 기본 객체인지 여부를 확인한다.
	 * 
	 * @param value	비교 대상 객체
	 * @return 기본 객체이면 true
	 */
	private boolean isPrimitive( Object value ) {
		// Null counts as a leaf, so getters returning null appear as entries with a null value.
		if ( value == null ) return true;
		if ( value instanceof Boolean ) return true;
		if ( value instanceof Short ) return true;
		if ( value instanceof Byte ) return true;
		if ( value instanceof Integer ) return true;
		if ( value instanceof Long ) return true;
		if ( value instanceof Double ) return true;
		if ( value instanceof Float ) 	return true;
		if ( value instanceof BigDecimal ) return true;
		if ( value instanceof BigInteger ) return true;
		if ( value instanceof String ) return true;
		if ( value instanceof Date) return true;
		if ( value instanceof Locale) return true;
		if ( value instanceof Map ) return true;
		if ( value instanceof Collection) return true;
		if ( value.getClass().isArray() ) return true;
		return false;
	}
	
	@Override
	public ArrayList<TodoEvent> getListTodo(String instCd, String staffId, String deptId) {
		try {
			// Follows the same pattern as getTodo, with staff and department instead of role.
			return new TodoEventProcess(null).getListTodo(instCd, staffId, deptId);
		} catch (SQLException e) {
			e.printStackTrace();
			throw new WorkflowException(e, Message.search_todo_error);
		}
	}
	
	@Override
	public void addStepApprovalWithSearchKey(WorkflowStepApproval workflowStepApproval) {
		//serachKey to stepId convert
		findWorkflowStep(workflowStepApproval);
		
		// findWorkflowStep first replaces the search key with the concrete instance, workflow,
		// step and service ids.
		addStepApproval(workflowStepApproval);
	}

	private void findWorkflowStep(WorkflowStepApproval workflowStepApproval) {
		// Fills the ids from the current service's entry on the instance's path.
		_setStepFromSearchKey(workflowStepApproval);
		
		WorkflowStep step = new WorkflowStep();
		step.setInstCd(workflowStepApproval.getInstCd());
		step.setWflowId(workflowStepApproval.getWflowId());
		// The step id found on the path is used as the approval-registration step id. The matching
		// workflow step's own step and service ids then replace it.
		step.setAprvlRgstrnStepId(workflowStepApproval.getStepId());
		WorkflowStep result = RepositoryImpl.getInstance().getWorkflowStep(step);
		workflowStepApproval.setStepId(result.getStepId());
		workflowStepApproval.setSrvcId(result.getSrvcId());
	}

	@Override
	public void deleteStepApprovalWithSearchKey(WorkflowStepApproval workflowStepApproval) {
		findWorkflowStep(workflowStepApproval);
		
		deleteStepApproval(workflowStepApproval);
		
	}

	@Override
	public void addStepApproval(WorkflowStepApproval workflowStepApproval) {
		try {
			TodoEvent todo = new TodoEvent();
			todo.setInstncId(workflowStepApproval.getInstncId());
			todo.setInstCd(workflowStepApproval.getInstCd());
			todo.setWflowId(workflowStepApproval.getWflowId());
			todo.setStepId(workflowStepApproval.getStepId());
			todo.setSrvcId(workflowStepApproval.getSrvcId());
			todoEventProcess.deleteStaffTodoEvent(todo);
			
			//delete step aprv first
			_dao_.deleteStepApprv(workflowStepApproval);
			
			//set apprv status and inserst
			workflowStepApproval.setApprvStsCd(WorkflowStepApproval.READY);
			_dao_.insertStepApprv(workflowStepApproval);
		} catch (SQLException e) {
			throw new WorkflowException(e, Message.apporve_error);
		}
	}

	private void _setStepFromSearchKey(WorkflowStepApproval workflowStepApproval) {
		// Requires a status bound to the thread, whose header supplies the current service code.
		String srvcCd = (String)threadContext.get().getHeader().get(HeaderFields.srvcCd);
		HashMap<String, Object> keyMap = workflowStepApproval.getWflowKeyMap();
		if ( keyMap == null ) {
			throw new WorkflowException(Message.apporve_error);
		}
		// getPath removes instCd from keyMap, so the caller's key map loses that entry.
		ArrayList<Service> stepList = getPath(keyMap );
		logger.debug("stepList : {}", stepList);

		Service curStep = null;
		// If the service appears more than once on the path, the last matching entry wins.
		for (Service e : stepList ) {
			if ( e.getSrvcCd().equals(srvcCd)) {
				curStep = e;
			}
		}
		// Fails when the current service is not on the instance's path.
		if ( curStep == null ) throw new WorkflowException(Message.apporve_error, keyMap);
		workflowStepApproval.setInstncId(curStep.getInstncId());
		workflowStepApproval.setInstCd(curStep.getInstCd());
		workflowStepApproval.setWflowId(curStep.getWflowId());
		workflowStepApproval.setStepId(curStep.getStepId());
		workflowStepApproval.setSrvcId(curStep.getSrvcId());
	}

	@Override
	public void updateStepApproval(WorkflowStepApproval workflowStepApproval) {
		try {
			_dao_.updateStepArrpv(workflowStepApproval);
		} catch (SQLException e) {
			throw new WorkflowException(e, Message.apporve_error);
		}
	}

	@Override
	public void deleteStepApproval(WorkflowStepApproval workflowStepApproval) {
		try {
			TodoEvent todo = new TodoEvent();
			todo.setInstncId(workflowStepApproval.getInstncId());
			todo.setInstCd(workflowStepApproval.getInstCd());
			todo.setWflowId(workflowStepApproval.getWflowId());
			todo.setStepId(workflowStepApproval.getStepId());
			todo.setSrvcId(workflowStepApproval.getSrvcId());
			todo.setStaffId(workflowStepApproval.getStaffId());
			todoEventProcess.deleteStaffTodoEvent(todo);
		
			_dao_.deleteStepApprv(workflowStepApproval);
		} catch (SQLException e) {
			throw new WorkflowException(e, Message.apporve_error);
		}
	}

	@Override
	public ArrayList<WorkflowStepApproval> getStepApprovalList(WorkflowStepApproval workflowStepApproval) {
		try {
			return _dao_.selectStepApprvList(workflowStepApproval);
		} catch (SQLException e) {
			throw new WorkflowException(e, Message.apporve_error);
		}
	}
	
	@Override
	public void confirmApproval(WorkflowStepApproval workflowStepApproval) {
		_setStepFromSearchKey(workflowStepApproval);
		// Clears the status and staff sequence so neither narrows the list query for this step.
		workflowStepApproval.setApprvStsCd(null);
		workflowStepApproval.setStaffSeq(null);
		ArrayList<WorkflowStepApproval> result = getStepApprovalList(workflowStepApproval);
		if ( result == null || result.size() == 0 ) {
			throw new WorkflowException(Message.apporve_error);
		}
		
		WorkflowStepApproval cur, next;
		TodoEvent todo;
		for (int i=0; i <result.size(); ++i) {
			cur = result.get(i);
			if ( WorkflowStepApproval.READY.equals(cur.getApprvStsCd()) ) {
				//set current state done
				cur.setApprvStsCd(WorkflowStepApproval.CONFIRM);			
				updateStepApproval(cur);
				
				//remove current state all todoevent
				todo = new TodoEvent();
				todo.setInstncId(cur.getInstncId());
				todo.setInstCd(cur.getInstCd());
				todo.setWflowId(cur.getWflowId());
				todo.setStepId(cur.getStepId());
				todo.setSrvcId(cur.getSrvcId());
				todo.setStaffId(cur.getStaffId());
				todoEventProcess.deleteStaffTodoEvent(todo);
				
				//set next state ready
				if ( i+1 < result.size() ) {
					next = result.get(i+1);
					todo.setStaffId(next.getStaffId());
					todoEventProcess.addStaffTodo(todo, threadContext.get(), next);
				}
				
				break;
			}
		}
	}

	@Override
	public void rejectApproval(WorkflowStepApproval workflowStepApproval) {
		_setStepFromSearchKey(workflowStepApproval);
		workflowStepApproval.setApprvStsCd(null);
		workflowStepApproval.setStaffSeq(null);
		ArrayList<WorkflowStepApproval> result = getStepApprovalList(workflowStepApproval);
		if ( result == null || result.size() == 0 ) {
			throw new WorkflowException(Message.apporve_error);
		}
		
		WorkflowStepApproval cur;
		TodoEvent todo;
		for (int i=0; i <result.size(); ++i) {
			cur = result.get(i);
			if ( WorkflowStepApproval.READY.equals(cur.getApprvStsCd()) ) {
				//set current state done
				cur.setApprvStsCd(WorkflowStepApproval.REJECT);			
				updateStepApproval(cur);
				
				//remove current state all todoevent
				todo = new TodoEvent();
				todo.setInstncId(cur.getInstncId());
				todo.setInstCd(cur.getInstCd());
				todo.setWflowId(cur.getWflowId());
				todo.setStepId(cur.getStepId());
				todo.setSrvcId(cur.getSrvcId());
				todo.setStaffId(cur.getStaffId());
				todoEventProcess.deleteStaffTodoEvent(todo);
				
				break;
			}
		}
	}

	@Override
	public void cancelApproval(WorkflowStepApproval workflowStepApproval) {
		_setStepFromSearchKey(workflowStepApproval);
		workflowStepApproval.setApprvStsCd(null);
		workflowStepApproval.setStaffSeq(null);
		ArrayList<WorkflowStepApproval> result = getStepApprovalList(workflowStepApproval);
		if ( result == null || result.size() == 0 ) {
			throw new WorkflowException(Message.apporve_error);
		}
		
		WorkflowStepApproval cur, next;
		TodoEvent todo;
		for (int i=result.size()-1; i >= 0; --i) {
			cur = result.get(i);
			if ( WorkflowStepApproval.READY.equals(cur.getApprvStsCd()) ) {
				continue;
			}

			//set previous state ready
			cur.setApprvStsCd(WorkflowStepApproval.READY);
			updateStepApproval(cur);
			
			todo = new TodoEvent();
			todo.setInstncId(cur.getInstncId());
			todo.setInstCd(cur.getInstCd());
			todo.setWflowId(cur.getWflowId());
			todo.setStepId(cur.getStepId());
			todo.setSrvcId(cur.getSrvcId());
			todo.setStaffId(cur.getStaffId());
			todoEventProcess.addStaffTodo(todo, threadContext.get(), cur);
			
			//remove next state all todoevent
			if ( i+1 < result.size() ) {
				next = result.get(i+1);
				todo.setStaffId(next.getStaffId());
				todoEventProcess.deleteStaffTodoEvent(todo);
			}

			break;
		}
	}

	@Override
	public StepPushMessage getPushMessage() {
		// Returns the push message stored in the bound header, or null when no status or header is
		// bound.
		if ( threadContext != null 
				&& threadContext.get() != null
				&& threadContext.get().getHeader() != null ) {
			return (StepPushMessage)threadContext.get().getHeader().get(HeaderFields.stepPushMessage);
		}
		return null;
	}

	@Override
	public void finishWorkflowInstance(Workflow workflow) {
		// Step statuses are ended first, then the workflow status is set and saved.
		_dao_.updateStepStatusEnd(workflow);
		
		//Set WflowSts to "E" End
		workflow.setWflowStsCd(Workflow.RUN_STATUS_END);
		_dao_.updateWorkflowStatus(workflow);
	}

	@Override
	public void updateStepRunStatus(Step step) {
		_dao_.updateStepRunStatus(step);
	}
	
	@Override
	public void transferManager(Step step) {
		// Runs the same DAO update as updateStepRunStatus.
		_dao_.updateStepRunStatus(step);
	}

	@Override
	public ArrayList<WorkflowStep> getWorkflowInstance(WorkflowStep workflowStep) {
		// These query methods delegate straight to the DAO, with no exception handling here.
		return _dao_.selectWorkflowInstanceList(workflowStep);
	}

	@Override
	public ArrayList<WorkflowStep> getStepInstance(Step step) {
		return _dao_.selectStepInstanceList(step);
	}

	@Override
	public ArrayList<WorkflowVariable> getWorkflowRunVarList(WorkflowVariable workflowVariable) {
		return _dao_.selectWorkflowRunVarList(workflowVariable);
	}

	@Override
	public ArrayList<StepVariable> getStepRunVarList(StepVariable stepVariable) {
		return _dao_.selectStepRunVarList(stepVariable);
	}

	@Override
	public ArrayList<Step> getStepHistory(Step step)  {
		return _dao_.selectStepHistory(step);
	}

	@Override
	public boolean validateWorkflowEdit(WorkflowStep workflowStep) {
		List<WorkflowStep> workflowStepList = _dao_.selectStepListByInstanceSts(workflowStep);
		
		// Any returned row blocks editing, and the exception names the first row's workflow. The
		// method otherwise returns true and never false.
		if ( workflowStepList.size() > 0 ) {
			throw new WorkflowException(Message.wflow_instance, workflowStepList.get(0).getWflowNm());
		}
		return true;
	}

	@Override
	public List<WorkflowVariable> getWorkflowVariableHistory(WorkflowVariable workflowVariable) {
		return _dao_.selectWorkflowVariableHistoryList(workflowVariable);
	}

	@Override
	public List<StepVariable> getStepVariableHistory(StepVariable stepVariable) {
		return _dao_.selectStepVariableHistoryList(stepVariable);
	}
}
