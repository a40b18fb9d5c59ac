package galralia.workflow.engine.repository;

import galralia.workflow.engine.Message;
import galralia.workflow.engine.WorkflowException;
import galralia.workflow.engine.cbp.CbpAccess;
import galralia.workflow.engine.model.CodeValue;
import galralia.workflow.engine.model.IDCountModel;
import galralia.workflow.engine.model.Role;
import galralia.workflow.engine.model.Rule;
import galralia.workflow.engine.model.RuleCmp;
import galralia.workflow.engine.model.Service;
import galralia.workflow.engine.model.ServicePost;
import galralia.workflow.engine.model.ServicePostVariable;
import galralia.workflow.engine.model.ServiceRole;
import galralia.workflow.engine.model.ServiceVariable;
import galralia.workflow.engine.model.Step;
import galralia.workflow.engine.model.StepNext;
import galralia.workflow.engine.model.StepPrev;
import galralia.workflow.engine.model.StepRole;
import galralia.workflow.engine.model.StepVariable;
import galralia.workflow.engine.model.Variable;
import galralia.workflow.engine.model.WflowStepService;
import galralia.workflow.engine.model.Workflow;
import galralia.workflow.engine.model.WorkflowRole;
import galralia.workflow.engine.model.WorkflowStep;
import galralia.workflow.engine.model.WorkflowVariable;
import galralia.workflow.engine.util.DBConnection;
import galralia.workflow.engine.util.SQLMeta;
import galralia.workflow.engine.util.WflowUtil;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RepositoryImpl implements IRepository {

	private Logger logger = LoggerFactory.getLogger(getClass());
	private RepositoryDAO		_dao_ = new RepositoryDAO();

	private static RepositoryImpl	instance;

	private RepositoryImpl() {}

	/**
	 * Creates the single instance on the first call.
	 */
	public static synchronized RepositoryImpl getInstance() {
		if (instance == null)
			instance = new RepositoryImpl();
		return instance;
	}

	/**
	 * 새로운 인스턴스를 추가한다. 인스턴스ID를 리턴하고 예외가 발생하면
	 * WorkflowException을 던진다.
	 *
	 * @param wflow : 추가할 인스턴스 정보
	 */
	@SuppressWarnings("unused")
	public String addWorkflow(Workflow wflow) {
		try {
			logger.debug("Add new workflow to repository.");
			IDCountModel model = _dao_.insertWorkflow(wflow);
			int result = model.getCnt();
			String id = model.getId();
			// This throw is caught below and rewrapped with the same message key.
			if (result == 0)
				throw new WorkflowException(Message.wflow_insert_error, wflow.getWflowNm());
			logger.debug("[{}] - [{}] : Created", wflow.getWflowId(), wflow.getWflowNm());
			return id;
		} catch (Exception e) {
			throw new WorkflowException(e, Message.wflow_insert_error, wflow.getWflowNm(), e.getLocalizedMessage());
		}
	}
	
	/**
	 * Blank filters become null. A name without '%' is wrapped for a contains match, for example
	 * "loan" → "%loan%", and a name the caller already gave '%' is used as a pattern unchanged.
	 * The argument is modified in place.
	 */
	public ArrayList<Workflow> searchWorkflow(Workflow wflow) {
		String wflowNm     = wflow.getWflowNm();
		String wflowBizDscd     = wflow.getWflowBizDscd();
		String wflowStsCd = wflow.getWflowStsCd();
		if(WflowUtil.isEmptyStr(wflowNm))
			wflow.setWflowNm(null);
		else if(!wflowNm.contains("%"))
			wflow.setWflowNm("%" + wflowNm + "%");
		if(WflowUtil.isEmptyStr(wflowBizDscd))
			wflow.setWflowBizDscd(null);
		if(WflowUtil.isEmptyStr(wflowStsCd))
			wflow.setWflowStsCd(null);
		
		return _dao_.searchWorkflow(wflow);
	}
	

	public boolean deleteRuleItemCompare(RuleCmp ruleCmp) {
		logger.debug("Delete item compare rule in repository");
		try {
			int result = _dao_.deleteRuleItemCompare(ruleCmp);

			if (result == 0)
				return false;

		} catch (Exception e) {
			throw new WorkflowException(e, Message.rule_cmp_delete_error, ruleCmp, e.getLocalizedMessage());
		}
		logger.debug("[{}] : Item compare rule Deleted !", ruleCmp.getRuleNm());
		return true;
	}
	
	
	/**
	 * Either name may be empty, and an empty name is left out of the search. The argument is
	 * modified in place.
	 */
	public ArrayList<Step> searchStep(Step step) {
		String stepNm     = step.getStepNm();
		String wflowNm     = step.getWflowNm();
		
		try {
			step.setWflowNm(_getLikeString(wflowNm));
			step.setStepNm(_getLikeString(stepNm));

			return _dao_.searchStep(step);
		}catch(SQLException e) {
			throw new WorkflowException(e, Message.step_search_error, stepNm, e.getLocalizedMessage());
		}
		
	}
	
	/**
	 * Each name given is wrapped the same way as in searchStep; an empty one is left out.
	 */
	public ArrayList<Service> searchService(Service service) {
		String srvcNm	= service.getSrvcNm();
		String scrnNm	= service.getScrnNm();
		
		try {
			if (!WflowUtil.isEmptyStr(srvcNm) && !srvcNm.contains("%"))
				service.setSrvcNm("%" + srvcNm + "%");
			if (!WflowUtil.isEmptyStr(scrnNm) && !scrnNm.contains("%"))
				service.setScrnNm("%" + scrnNm + "%");
			
			return _dao_.searchService(service);
		}catch(SQLException e) {
			throw new WorkflowException(e, Message.srvc_search_error, srvcNm, scrnNm, e.getLocalizedMessage());
		}
		
	}
	
	
	/**
	 * 새로운 단계를 추가한다. 단계를 수신하고 예외가 발생하면
	 * WorkflowException을 던진다.
	 *
	 * @param step : 추가할 단계 정보
	 */
	@SuppressWarnings("unused")
	public Step addStep(Step step) {
		try {
			// The id is drawn from the step sequence before the insert, so the inserted row and
			// the following select use the same id.
			step.setStepId(_dao_.getId(CodeValue.STEP_ID));

			int result = _dao_.insertStep(step);
			if (result == 0)
				throw new WorkflowException(Message.step_insert_error, step, "No Record Inserted");

			// The step is re-read before its services are added. The returned step reflects the
			// inserted row only, not the services.
			Step sStep = _dao_.selectStep(step);
			if (step.getServices() == null)
				return sStep;

			addService(step);

			return sStep;
		}catch(WorkflowException e) {
			throw e; // do not wrap with same Exception
		}
		catch (Exception e) {
			throw new WorkflowException(e, Message.step_insert_error, step.getStepNm(), e.getLocalizedMessage());
		}
	}

	/**
	 * 새로운 종료 단계를 추가한다. 종료 단계는 지정한 인스턴스의 종료를 표시한다.
	 * 인스턴스CD, 인스턴스ID, 변경사용자를 수신하고
	 * 예외가 발생하면 WorkflowException을 던진다.
	 *
	 * @param wflow : 인스턴스 정보
	 */
	public Step addTerminateStep(Workflow wflow) {
		Step step = new Step();

		step.setInstCd(wflow.getInstCd());
		step.setWflowId(wflow.getWflowId());
		// Integer.MAX_VALUE puts the end step after every other sequence.
		step.setStepSeq(Integer.MAX_VALUE);
		step.setStepNm(Message.END);
		step.setStartStepYn(Step.START_N);
		step.setLastChngGuid(wflow.getLastChngGuid());

		return addStartEndStep(step);
	}

	/**
	 * 시작/종료 단계를 추가한다. 단계를 수신하고 예외가 발생하면
	 * WorkflowException을 던진다.
	 *
	 * @param step : 추가할 단계 정보
	 */
	private Step addStartEndStep(Step step) {
		// Same as addStep, except that start and end steps never get services attached.
		try {
			step.setStepId(_dao_.getId(CodeValue.STEP_ID));

			int result = _dao_.insertStep(step);
			if (result == 0)
				throw new WorkflowException(Message.step_insert_error, step, "No Record Inserted");

			Step sStep = _dao_.selectStep(step);
			return sStep;
		}catch(WorkflowException e) {
			throw e; // do not wrap with same Exception
		}
		catch (Exception e) {
			throw new WorkflowException(e, Message.step_insert_error, step.getStepNm(), e.getLocalizedMessage());
		}
	}

	/**
	 * 새로운 시작 단계를 추가한다. 시작 단계는 지정한 인스턴스의 시작를 표시한다.
	 * 인스턴스CD, 인스턴스ID, 변경사용자를 수신하고
	 * 예외가 발생하면 WorkflowException을 던진다.
	 *
	 * @param wflow : 인스턴스 정보
	 */
	public Step addStartStep(Workflow wflow) {
		Step step = new Step();

		step.setInstCd(wflow.getInstCd());
		step.setWflowId(wflow.getWflowId());
		// The start step itself is stored with sequence 0 and flag "N". Only the steps linked from
		// it get flag "Y" through addNextStep.
		step.setStepSeq(0);
		step.setStepNm(Message.START);
		step.setStartStepYn(Step.START_N);
		step.setLastChngGuid(wflow.getLastChngGuid());

		return addStartEndStep(step);
	}

	/**
	 * 다음 단계 정보를 추가한다.
	 * 다음 단계 정보를 수신하고 예외가 발생하면
	 * WorkflowException을 던진다.
	 *
	 * @param nStep : 추가할 다음 단계 정보
	 */
	public void addNextStep(StepNext nStep) {
		// Inserts the link. A link from a sequence-0 step sets its target's start flag to "Y"; any
		// other link leaves the flag as it is.
		_dao_.insertNextStep(nStep);
		
		// the stored source step's sequence: a caller's link does not carry it
		if(getStep(nStep).getStepSeq() == 0) {
			setNextStepStartYn(nStep, Step.START_Y);
		}
	}

	/**
	 * Reloads the link's target step and rewrites its start flag.
	 */
	private void setNextStepStartYn(StepNext nStep, String startStepYn) {
		Step step = new Step();
		
		step.setInstCd(nStep.getInstCd());
		step.setWflowId(nStep.getNxtWflowId());
		step.setStepId(nStep.getNxtStepId());
		
		step = getStep(step);
		step.setStartStepYn(startStepYn);
		updateStep(step);
	}

	/**
	 * 다음 단계를 변경한다. 다음 단계를 수신하고 예외가 발생하면
	 * WorkflowException을 던진다.
	 *
	 * @param nStep : 변경할 다음 단계 정보
	 */
	public boolean updateNextStep(StepNext nStep) {
		try {
			int result = _dao_.updateNextStep(nStep);
			if (result != 0)
				return true;
			else return false;
		}catch(Exception e) {
			throw new WorkflowException(e, Message.nxt_step_update_error, nStep.getStepId(), nStep.getNxtStepId(), e.getLocalizedMessage());
		}
	}

	/**
	 * 다음 단계정보를 삭제한다.
	 * 다음단계정보를 수신하고
	 * 삭제에 실패하면 WorkflowException 예외를 발생시킨다.
	 *
	 * @param nStep : 삭제할 다음 단계 정보
	 */
	public boolean deleteNextStep(StepNext nStep) {
		logger.debug("Delete Next Step info from repository ");
		try {
			int result = _dao_.deleteNextStep(nStep);

			if (result == 0)
				return false;

			// a link from the start step (sequence 0) gone: its target is no start step any more
			if (getStep(nStep).getStepSeq() == 0)
				setNextStepStartYn(nStep, Step.START_N);

		} catch (Exception e) {
			throw new WorkflowException(e, Message.nxt_step_delete_error, nStep.getStepId(), nStep.getNxtStepId(), e.getLocalizedMessage());
		}
		logger.debug("Step [{}] => Next Step [{}] : Deleted!", nStep.getStepId(), nStep.getNxtStepId());
		return true;
	}

	/**
	 * 새로운 서비스를 단계와 인스턴스에 관계를 갖도록 추가한다.
	 * 서비스를 수신하고 예외가 발생하면
	 * WorkflowException을 던진다.
	 *
	 * @param service : 추가할 서비스 정보
	 */
	@SuppressWarnings("unused")
	public Service addService(Service service) {
		// "C" is set when there is no screen id and "U" when there is one, before the lookup and
		// any insert.
		setServiceTypeCode(service);

		try {
			Service srvc = _dao_.selectServiceBySrvcScrn(service);

			// An empty id means no service with this service and screen exists yet, so the input
			// becomes the record to insert. Otherwise the stored record is used and nothing is
			// inserted.
			if (WflowUtil.isEmptyStr(srvc.getSrvcId())) {
				srvc = service;
				if (srvc.getSrvcTp() == CodeValue.SERVICE_TYPE_UI) {
					Rule rule = addDefaultScrnDsplyRule(srvc);
					srvc.setDsplyRuleId(rule.getRuleId());
				}

				srvc.setSrvcId(_dao_.getId(CodeValue.SERVICE_ID));
				srvc.setSrvcTpCd(service.getSrvcTpCd());

				int result = _dao_.insertService(srvc);
				if (result == 0)
					throw new WorkflowException(Message.srvc_op_error, Message.ADD, srvc, "No Record Inserted");

				// A role given on a new service is registered with authority "E" by default.
				if (!WflowUtil.isEmptyStr(srvc.getRoleId())) {
					ServiceRole role = new ServiceRole();

					role.setInstCd(srvc.getInstCd());
					role.setSrvcId(srvc.getSrvcId());
					role.setRoleId(srvc.getRoleId());
					role.setLastChngGuid(srvc.getLastChngGuid());
					if (WflowUtil.isEmptyStr(role.getAthrtyCd()))
						role.setAthrtyCd(Role.AUTH_CD_EXECUTOR);

					result = _dao_.insertServiceRole(role);
					if (result == 0)
						throw new WorkflowException(Message.srvc_op_error, Message.ADD, srvc, "No Record Inserted");
				}
			}
			// Without both a workflow id and a step id, only the service record is kept. With
			// both, the service is linked to that step with the input's values on the step (its
			// sequence, rules, display code), and the input object is returned with the service id.
			if (WflowUtil.isEmptyStr(service.getWflowId()) || WflowUtil.isEmptyStr(service.getStepId()))
				return srvc;
			else {
				service.setSrvcId(srvc.getSrvcId());
				_dao_.insertStepServiceRelation(service);
				return service;
			}
		}catch(WorkflowException e) {
			throw e; // do not wrap with same Exception
		} catch (Exception e) {
			throw new WorkflowException(e, Message.srvc_op_error, Message.ADD, service, e.getLocalizedMessage());
		}
	}

	/**
	 * 서비스변수를 추가한다.
	 * 변수는 서비스와 인자,리턴값, 및 Key인자로 구분된다.
	 * 서비스변수를 수신하고 예외가 발생하면 WorkflowException을
	 * 던진다.
	 *
	 * @param var : 추가할 서비스 변수 정보
	 */
	public ServiceVariable addServiceVariable(ServiceVariable var) {
		try {
			setServiceVariableId(var);

			int result = _dao_.insertServiceVariable(var);

			// 추가된 레코드가 없으면 입력받은 변수를 그대로 리턴하고,
			// 추가되었으면 해당 변수를 다시 select 해서 리턴한다.
			if (result == 0)
				return var;

			return _dao_.selectServiceVariableByNameType(var);

		}catch(WorkflowException e) {
			throw e; // do not wrap with same Exception
		}catch (Exception e) {
			throw new WorkflowException(e, Message.srvc_var_insert_error, var, e.getLocalizedMessage());
		}
	}

	/**
	 * The variable id is resolved only when it is missing and a name is given. A variable with
	 * neither keeps its empty id.
	 */
	private void setServiceVariableId(ServiceVariable var) {
		if (WflowUtil.isEmptyStr(var.getVarId()) && !WflowUtil.isEmptyStr(var.getVarNm())) {
			if (WflowUtil.isEmptyStr(var.getVarTpCd()))
				var.setVarTpCd(Variable.TEXT); // the type IWorkflow.saveVariable defaults to
			Variable varM = saveVariable(var);
			if(varM != null && !WflowUtil.isEmptyStr(varM.getVarId()))
				var.setVarId(varM.getVarId()); // varId 조회하여 설정
		}
	}

	/**
	 * 서비스에서 변수를 리턴한다.
	 * 인스턴스CD, 변수명, 변수타입 정보를 수신하고
	 * 변수를 리턴한다.
	 * 실패시 예외는 WorkflowException이다.
	 *
	 * @param var : 리턴받을 서비스 변수 정보
	 */
	public Variable findVariableByNmTp(Variable var) {
		try {
			return _dao_.selectVariableByNmTp(var);
		}catch(SQLException e) {
			throw new WorkflowException(e, Message.var_find_error, var, e.getLocalizedMessage());
		}
	}

	/**
	 * 서비스변수를 수정한다.
	 * 서비스변수를 수신하고 예외가 발생하면 WorkflowException을
	 * 던진다.
	 *
	 * @param var : 수정할 서비스 변수 정보
	 */
	public boolean updateServiceVariable(ServiceVariable var) {
		logger.debug("Update service variable in repository");
		try {
			setServiceVariableId(var);
			int result = _dao_.updateServiceVariable(var);
			if (result == 0)
				return false;
		} catch (Exception e) {
			throw new WorkflowException(e, Message.srvc_var_update_error, var, e.getLocalizedMessage());
		}
		logger.debug("Service variable Updated! [{}]", var);
		return true;
	}

	/**
	 * 서비스변수를 삭제한다.
	 * 서비스변수를 수신하고 예외가 발생하면 WorkflowException을
	 * 던진다.
	 *
	 * @param var : 삭제할 서비스 변수 정보
	 */
	public boolean deleteServiceVariable(ServiceVariable var) {
		logger.debug("Delete service variable in repository");
		try {
			int result = _dao_.deleteServiceVariable(var);
			if (result == 0)
				return false;
		} catch (Exception e) {
			throw new WorkflowException(e, Message.srvc_var_delete_error, var, e.getLocalizedMessage());
		}
		logger.debug("Service variable deleted! [{}]", var);
		return true;
	}

	/**
	 * 하나의 서비스변수를 조회한다.
	 * 서비스변수를 수신하고 예외가 발생하면 WorkflowException을
	 * 던진다.
	 *
	 * @param var : 리턴받을 서비스 변수 정보
	 */
	public ServiceVariable getServiceVariable(ServiceVariable var) {
		try {
			return _dao_.getServiceVariable(var);
		}catch(SQLException e) {
			throw new WorkflowException(e, Message.srvc_var_select_error, var, e.getLocalizedMessage());
		}
	}

	/**
	 * 서비스변수 리스트를 조회한다.
	 * 서비스변수를 수신하고 예외가 발생하면 WorkflowException을
	 * 던진다.
	 *
	 * @param var : 조회할 서비스 변수 정보
	 * @return : 여러개 레코드 정보
	 */
	public ArrayList<ServiceVariable> searchServiceVariable(ServiceVariable var) {
		try {
			return _dao_.selectServiceVariableList(var);
		}catch(SQLException e) {
			throw new WorkflowException(e, Message.srvc_var_select_list_error, var, e.getLocalizedMessage());
		}
	}

	private Rule addDefaultScrnDsplyRule(Service service) {
		Rule rule = new Rule();

		String ruleName = service.getScrnNm() + "(" + service.getScrnId() + ") ";

		rule.setInstCd(service.getInstCd());
		rule.setRuleNm(ruleName + Message.TODO_EVENT_DSPLY_RULE_NM);

		// The name is matched as given, without '%' wrapping. When none matches, the new Rule is
		// returned without being inserted, so its rule id is whatever a new Rule holds.
		ArrayList<Rule> list = findRule(rule);
		if (list != null && list.size() > 0)
			return list.get(0); // 기존의 룰 사용

		return rule;
	}

	/**
	 * 서비스와 단계를 연결한다. 단계와 서비스를 설정하고 예외가 발생하면
	 * WorkflowException을 던진다.
	 *
	 * @param service : 추가할 서비스 정보
	 */
	public void addStepServiceRelation(Service service) {
		_dao_.insertStepServiceRelation(service);
	}

	/**
	 * 인스턴스를 수정한다.
	 * 인스턴스를 수신하고 예외가 발생하면 WorkflowException을
	 * 던진다.
	 *
	 * @param wflow : 수정할 인스턴스 정보
	 */
	public boolean updateWorkflow(Workflow wflow) {
		try {
			logger.debug("Update workflow in repository : {}-{}", wflow.getWflowId(), wflow.getWflowNm());
			int result = _dao_.updateWorkflow(wflow);
			if (result == 0)
				return false;
			logger.debug("[{}] - [{}] : UPDATED", wflow.getWflowId(), wflow.getWflowNm());
			return true;
		} catch (Exception e) {
			throw new WorkflowException(e, Message.wflow_update_error, wflow.getWflowId(), wflow.getWflowNm(), e.getLocalizedMessage());
		}
	}

	/**
	 * 워크플로우의 상태를 변경한다.
	 * @param wflow : 상태를 변경할 워크플로우 정보
	 * @return : 변경된 레코드가 있으면 true
	 */
	public boolean updateWorkflowStatus(Workflow wflow) {
		try {
			logger.debug("Update workflow status in repository : {}-{}", wflow.getWflowId(), wflow.getWflowNm());
			int result = _dao_.updateStatusWorkflow(wflow);
			if (result == 0)
				return false;
			logger.debug("[{}] - [{}] : STATUS UPDATED", wflow.getWflowId(), wflow.getWflowNm());
			return true;
		} catch (Exception e) {
			throw new WorkflowException(e, Message.wflow_staus_update_error, wflow.getWflowId(), wflow.getWflowNm(), e.getLocalizedMessage());

		}
	}

	/**
	 * 인스턴스를 삭제한다.
	 * 인스턴스를 수신하고 예외가 발생하면 WorkflowException을
	 * 던진다.
	 *
	 * @param wflow : 삭제할 인스턴스 정보
	 */
	public boolean deleteWorkflow(Workflow wflow) {
		try {
			logger.debug("Delete workflow in repository");
			int result = _dao_.deleteWorkflow(wflow);
			if (result == 0)
				return false;
			logger.debug("[{}] - [{}] : STATUS UPDATED", wflow.getWflowId(), wflow.getWflowNm());
			return true;
		} catch (Exception e) {
			throw new WorkflowException(e, Message.wflow_delete_error, wflow.getWflowId(), e.getLocalizedMessage());
		}
	}

	/**
	 * 단계를 수정한다.
	 * 단계를 수신하고 예외가 발생하면 WorkflowException을
	 * 던진다.
	 *
	 * @param step : 수정할 단계 정보
	 */
	public boolean updateStep(Step step) {
		logger.debug("Update step in repository");
		try {
			int result = _dao_.updateStep(step);
			if (result == 0)
				return false;
		} catch (Exception e) {
			throw new WorkflowException(e, Message.update_step_error, step.getStepId(), step.getStepNm(), e.getLocalizedMessage());
		}
		logger.debug("[{}] - [{}] : Step Updated!", step.getStepId(), step.getStepNm());
		return true;
	}

	/**
	 * 서비스를 수정한다.
	 * 서비스를 수신하고 예외가 발생하면 WorkflowException을
	 * 던진다.
	 *
	 * @param service : 수정할 서비스 정보
	 */
	public boolean updateService(Service service) {
		logger.debug("Update service in repository");

		setServiceTypeCode(service);

		try {
			// A screen service without a display rule gets the screen's default display rule.
			if (!WflowUtil.isEmptyStr(service.getScrnId()) && WflowUtil.isEmptyStr(service.getDsplyRuleId())) {
				Rule rule = addDefaultScrnDsplyRule(service);
				service.setDsplyRuleId(rule.getRuleId());
			}

			// The role is upserted with authority "E" before the service update. It stays saved
			// even when the update then touches no row and false is returned.
			if (!WflowUtil.isEmptyStr(service.getRoleId())) {
				service.setAthrtyCd(Role.AUTH_CD_EXECUTOR);
				saveServiceRole(service);
			}

			int result = _dao_.updateService(service);
			if (result == 0)
				return false;

		} catch (Exception e) {
			throw new WorkflowException(e, Message.update_service_error, service.getSrvcNm(), e.getLocalizedMessage());
		}
		logger.debug("[{}] - [{}] : Service Updated!", service.getSrvcNm());
		return true;
	}

	/**
	 * 단계를 삭제한다. 단계를 수신하고 예외가 발생하면 WorkflowException을 던진다. 다른 객체에서
	 * 참조하는 오브젝트가 존재한다면 삭제할 수 없다.
	 *
	 * @param step :
	 *            삭제할 단계 정보
	 */
	public boolean deleteStep(Step step) {
		logger.debug("Delete step in repository");
		try {
			int result = _dao_.deleteStep(step);

			if (result == 0)
				return false;

		} catch (SQLException e) {
			// 1451 : Error: Cannot delete or update a parent row: a foreign key constraint fails
			logger.debug("{}, Error Code : {}, \n>>>SQL State : {} ", e, e.getErrorCode(), e.getSQLState());
			// Only MySQL error 1451 is reported as a step still in use. Other databases and other
			// codes get the general delete error.
			if (DBConnection.getInstance().DB_TYPE == SQLMeta.DatabaseType.MYSQL && e.getErrorCode() == 1451)
				throw new WorkflowException(e, Message.delete_step_error_w_instnc_exist, step.getStepNm(), e.getLocalizedMessage());
			 else
				throw new WorkflowException(e, Message.delete_step_error, step.getStepNm(), e.getLocalizedMessage());
		}

		logger.debug("[{}] - [{}] : Step Deleted !", step.getStepId(), step.getStepNm());
		return true;
	}

	/**
	 * 서비스를 삭제한다. 서비스 정보를 수신하고 삭제에 실패하면 WorkflowException 예외를 발생시킨다.
	 *
	 * @param service : 삭제할 서비스 정보
	 */
	public boolean deleteSerivce(Service service) {
		logger.debug("Delete service in repository");

		try {
			int result = _dao_.deleteService(service);

			if (result == 0)
				return false;

		} catch (Exception e) {
			throw new WorkflowException(e, Message.delete_service_error, service.getSrvcId(), e.getLocalizedMessage());
		}

		logger.debug("[{}] - [{}] : Serivce Deleted !", service.getSrvcId(), service.getSrvcNm());

		return true;
	}

	/**
	 * 인스턴스를 얻는다.
	 *
	 * @param wflow : 얻어올 인스턴스 정보
	 */
	public Workflow getWorkflow(Workflow wflow) {
		return _dao_.selectWorkflow(wflow);
	}

	/**
	 * 단계 정보를 얻는다.
	 * 단계를 수신하고 예외가 발생하면 WorkflowException을
	 * 던진다.
	 *
	 * @param step : 얻을단계 정보
	 */
	public Step getStep(Step step) {
		try {
			return _dao_.selectStep(step);

		}catch(SQLException e) {
			throw new WorkflowException(e, Message.wflow_get_error, step.getStepId(), e.getLocalizedMessage());
		}
	}

	/**
	 * 서비스 정보를 얻는다.
	 * 서비스를 수신하고 예외가 발생하면 WorkflowException을
	 * 던진다.
	 *
	 * @param service : 얻을서비스 정보
	 */
	public Service getService(Service service) {
		try {
			return _dao_.getService(service);
		}catch(SQLException e) {
			throw new WorkflowException(e, Message.srvc_get_error, service.getSrvcId(), e.getLocalizedMessage());
		}
	}

	/**
	 * 인스턴스를 검색한다.
	 * 인스턴스를 수신하고 예외가 발생하면 WorkflowException을
	 * 던진다.
	 *
	 * 인스턴스명
	 *
	 * @param wflow : 얻을인스턴스 정보
	 */
	public ArrayList<Workflow> findWorkflow(Workflow wflow) {
		String wflowNm = wflow.getWflowNm();
		try {
			// The original name, not the pattern, is kept for the error message.
			wflow.setWflowNm(_getLikeString(wflowNm));

			return _dao_.findWorkflow(wflow);

		}catch(SQLException e) {
			throw new WorkflowException(e, Message.wflow_find_error, wflowNm, e.getLocalizedMessage());
		}
	}

	/**
	 * 단계를 찾는다. 단계를 수신하고 예외가 발생하면 WorkflowException을 던진다.
	 *
	 * 단계 명, 인스턴스명, 서비스 ID
	 *
	 * @param step : 발견할 단계 정보
	 */
	public ArrayList<Step> findStep(Step step) {
		try {
			step.setStepNm(_getLikeString(step.getStepNm()));

			return _dao_.findStep(step);
		}catch(Exception e) {
			throw new WorkflowException(e, Message.step_find_error, step.getStepNm(), e.getLocalizedMessage());
		}
	}

	/**
	 * 서비스를 검색한다.
	 * 서비스를 수신하고 예외가 발생하면 WorkflowException을
	 * 던진다.
	 *
	 * 서비스명
	 *
	 * @param service : 찾을 서비스 정보
	 */
	public ArrayList<Service> findService(Service service) {
		try {
			return _dao_.findService(service);
		}catch(Exception e) {
			throw new WorkflowException(e, Message.srvc_find_error, service.getSrvcNm(), e.getLocalizedMessage());
		}
	}

	/**
	 * 새로운 Rule을 추가한다. Rule을 수신하고 예외가 발생하면 WorkflowException을
	 * 던진다.
	 *
	 * @param rule :
	 *            추가할 Rule 정보
	 * @return : 추가한 Rule
	 */
	@SuppressWarnings("unused")
	public Rule addRule(Rule rule) {
		// The zero-row exception is caught by the same try and rewrapped. Every failure therefore
		// carries "No Record Inserted" as its detail.
		try {
			int result = _dao_.insertRule(rule);
			if (result == 0)
				throw new WorkflowException(Message.rule_insert_error, rule.getRuleNm(), "No Record Inserted");

			return rule;
		}catch(Exception e) {
			throw new WorkflowException(e, Message.rule_insert_error, rule.getRuleNm(), "No Record Inserted");
		}
	}

	/**
	 * Rule을 업데이트 한다. Rule을 수신하고 예외가 발생하면 WorkflowException을
	 * 던진다.
	 *
	 * @param rule :
	 *            수정할 Rule 정보
	 */
	public boolean updateRule(Rule rule) {
		logger.debug("Update rule in repository");

		try {
			int result = _dao_.updateRule(rule);
			if (result == 0)
				return false;

		} catch (Exception e) {
			throw new WorkflowException(e, Message.update_service_error, rule.getRuleNm(), e.getLocalizedMessage());
		}
		logger.debug("[{}] - [{}] : Rule Updated!", rule.getRuleNm());
		return true;
	}

	/**
	 * Rule을 삭제한다. Rule 정보를 수신하고 삭제에 실패하면 WorkflowException 예외를 발생시킨다.
	 *
	 * @param rule :
	 *            삭제할 Rule 정보
	 */
	public boolean deleteRule(Rule rule) {
		logger.debug("Delete rule in repository");

		try {
			int result = _dao_.deleteRule(rule);

			if (result == 0)
				return false;

		} catch (Exception e) {
			throw new WorkflowException(e, Message.delete_rule_error, rule.getRuleId(), e.getLocalizedMessage());
		}

		logger.debug("[{}] - [{}] : Rule Deleted !", rule.getRuleId(), rule.getRuleNm());

		return true;
	}

	/**
	 * 룰을 찾는다. 룰 정보를 수신하고 예외가 발생하면 WorkflowException을 던진다.
	 *
	 * @param rule :
	 *            발견할 룰 정보
	 * @return : 발견된 레코드
	 */
	public ArrayList<Rule> findRule(Rule rule) {
		try {
			return _dao_.findRule(rule);
		}catch(Exception e) {
			throw new WorkflowException(e, Message.rule_find_error, rule.getRuleNm(), e.getLocalizedMessage());
		}
	}

	/**
	 * 룰을 얻는다.
	 * 룰 정보를 수신하고 예외가 발생하면 WorkflowException을
	 * 던진다.
	 *
	 * @param rule : 발견할 룰 정보
	 * @return : 발견된 레코드
	 */
	public Rule getRule(Rule rule) {
		try {
			return _dao_.getRule(rule);

		}catch(SQLException e) {
			throw new WorkflowException(e, Message.rule_get_error, rule.getRuleId(), e.getLocalizedMessage());
		}
	}

	private Rule getRule(String instCd, String ruleId) {
		Rule rule = new Rule();
		rule.setInstCd(instCd);
		rule.setRuleId(ruleId);
		return getRule(rule);
	}

	/**
	 * 룰을 검색한다.
	 * 룰을 수신하고 예외가 발생하면 WorkflowException을
	 * 던진다.
	 *
	 * 룰 명, 기술
	 *
	 * @param rule : 얻을 룰  정보
	 */
	public ArrayList<Rule> searchRule(Rule rule) {
		String ruleNm    = rule.getRuleNm();
		String ruleDescCntnt    = rule.getRuleDescCntnt();
		try {
			// Empty values are left as they are. The rewritten name stays on the argument, and
			// copyRule relies on that.
			if(!WflowUtil.isEmptyStr(ruleNm) && !ruleNm.contains("%"))
				rule.setRuleNm("%" + ruleNm + "%");

			if(!WflowUtil.isEmptyStr(ruleDescCntnt) && !ruleDescCntnt.contains("%"))
				rule.setRuleDescCntnt("%" + ruleDescCntnt + "%");

			return _dao_.searchRule(rule);

		}catch(SQLException e) {
			throw new WorkflowException(e, Message.rule_search_error, ruleNm, e.getLocalizedMessage());
		}
	}

	
	public ArrayList<RuleCmp> searchRuleCmp(RuleCmp rule) {
		String ruleNm    = rule.getRuleNm();
		String ruleDescCntnt    = rule.getRuleDescCntnt();
		try {
			if(!WflowUtil.isEmptyStr(ruleNm) && !ruleNm.contains("%"))
				rule.setRuleNm("%" + ruleNm + "%");

			if(!WflowUtil.isEmptyStr(ruleDescCntnt) && !ruleDescCntnt.contains("%"))
				rule.setRuleDescCntnt("%" + ruleDescCntnt + "%");

			return _dao_.searchRuleCmp(rule);

		}catch(SQLException e) {
			throw new WorkflowException(e, Message.rule_search_error, ruleNm, e.getLocalizedMessage());
		}
	}
	
	
	public void addRuleItemCompare(RuleCmp rule) {
		logger.debug("## RuleCmp {}",rule);
		
		rule.setItmCmprsnId(_dao_.getId(CodeValue.RULE_CMP_ID));
		_dao_.insertRuleCmp(rule);
	}
	
	
	/**
	 * 변수를 추가하고 추가된 정보를 리턴한다.
	 * 이미 존재하는 변수라면 저장된 변수 정보를 리턴한다.
	 * 예외가 발생하면 WorkflowException을 던진다.
	 *
	 * @param var :
	 *            추가할 변수 정보
	 * @return : 변수 정보
	 */
	public Variable saveVariable(Variable var)  {
		// Inserts the variable and returns the input. When the insert fails with a message
		// containing "Duplicate", the stored variable with the same name and type is returned
		// instead. Callers must take the id from the returned object.
		try {
			_dao_.insertVariable(var);
			return var;
		}catch(SQLException e) {
			logger.error("error code:{}",e.getErrorCode());
			logger.error("sql state :{}",e.getSQLState());
			String msg = e.getMessage();
			if(msg.contains("Duplicate")) {
				Variable dbVar;
				try {
					dbVar = _dao_.selectVariableByNmTp(var);
				} catch (Exception e1) {
					throw new WorkflowException(e1, Message.var_insert_error, var,e1.getLocalizedMessage());
				}
				

				// A duplicate whose stored row cannot be found is reported as the original insert
				// failure.
				if(WflowUtil.isEmptyStr(dbVar.getVarId()))
					throw new WorkflowException(e, Message.var_insert_error, var,e.getLocalizedMessage());

				return dbVar;

			}else {
				throw new WorkflowException(e, Message.var_insert_error, var,e.getLocalizedMessage());
			}

		}catch(Exception e) {
			throw new WorkflowException(e, Message.var_insert_error, var,e.getLocalizedMessage());
		}
	}

	/**
	 * 단계의 역할을 추가한다.
	 * 단계의 역할을 수신하고 예외가 발생하면 WorkflowException을
	 * 던진다.
	 *
	 * @param role :
	 *            추가할 단계 역할 정보
	 */
	public void addStepRole(StepRole role)  {
		// A zero row count from both the update and the insert, and any other failure, all surface
		// as role_insert_error.
		try {
			//update first,, insert after
			int result = _dao_.updateStepRole(role);
			if(result == 0) result = _dao_.insertStepRole(role);

			if (result == 0)
				throw new WorkflowException(Message.role_insert_error, role.getRoleNm(),"No Record Inserted");

			logger.debug("Service Role : [{}] : Created",role.getRoleNm());

		}catch(Exception e) {
			e.printStackTrace();
			throw new WorkflowException(Message.role_insert_error, role.getRoleNm(),e.getLocalizedMessage());
		}
	}

	/**
	 * 서비스에 대한 역할을 저장한다.
	 * 서비스의 역할을 수신하고 예외가 발생하면 WorkflowException을
	 * 던진다.
	 *
	 * @param role :
	 *            저장할 서비스 역할 정보
	 */
	public ServiceRole saveServiceRole(ServiceRole role)  {
		try {
			//update first,, insert after
			int result = _dao_.updateServiceRole(role);
			if(result == 0) result = _dao_.insertServiceRole(role);
			
			if (result == 0)
				throw new WorkflowException(Message.srvc_role_insert_error, role.getRoleNm(),"No Record Inserted");

			logger.debug("Service Role : [{}] : Saved",role.getRoleNm());
			return role;
		}catch(Exception e) {
			e.printStackTrace();
			throw new WorkflowException(e, Message.srvc_role_insert_error, role.getRoleNm(),e.getLocalizedMessage());
		}
	}
	private void saveServiceRole(Service service)  {
		try {
			//update first,, insert after
			int result = _dao_.updateServiceRole(service);
			if(result == 0) result = _dao_.insertServiceRole(service);
			if (result == 0)
				throw new WorkflowException(Message.srvc_role_insert_error, service.getRoleNm(),"No Record Inserted");

			logger.debug("Service Role : [{}] : Created",service.getRoleNm());

		}catch(Exception e) {
			e.printStackTrace();
			throw new WorkflowException(e, Message.srvc_role_insert_error, service.getRoleNm(),e.getLocalizedMessage());
		}
	}

	/**
	 * 서비스에 Post Action을 추가한다.
	 * Post Action을 수신하고 예외가 발생하면 WorkflowException을 던진다.
	 *
	 * @param post : 추가할 Post Action 정보
	 */
	public void addServicePost(ServicePost post)  {
		try {
			int result = _dao_.insertServicePost(post);
			if (result == 0)
				throw new WorkflowException(Message.post_insert_error, post.getSrvcNm(), post.getPostSrvcNm(),"No Record Inserted");

			// A user-specific row is written only when a class name or URL is set. It needs the
			// post sequence assigned by the first insert, which is read back by guid.
			if(WflowUtil.isEmptyStr(post.getSrvcClassNm()) && WflowUtil.isEmptyStr(post.getSrvcUrl()))
				return;

			ServicePost spost 	= _dao_.selectServicePostByGuid(post);
			// A sequence below 1 means the row just inserted was not found.
			if(spost.getPostSeq() < 1) {
				throw new WorkflowException(Message.post_insert_error, post.getSrvcNm(), post.getPostSrvcNm(), "No Record Inserted");
			}
			post.setPostSeq(spost.getPostSeq());
			result = _dao_.insertServicePostUser(post);
			if (result == 0)
				throw new WorkflowException(Message.post_insert_error, post.getSrvcNm(), post.getPostSrvcNm(),"No Record Inserted");

			logger.debug("Service post action : [{}] : Created",post.getPostSrvcNm());

		}catch(Exception e) {
			e.printStackTrace();
			throw new WorkflowException(e, Message.post_insert_error, post.getSrvcNm(), post.getPostSrvcNm(),e.getLocalizedMessage());
		}
	}

	/**
	 * Post Action을 수정한다. Post Action 정보를 수신하고 예외가 발생하면 WorkflowException 예외를 발생시킨다.
	 *
	 * @param post : 수정할 Post Action 정보
	 */
	public boolean updateServicePost(ServicePost post) {
		logger.debug("Update service post action in repository");

		try {
			int result = _dao_.updateServicePost(post);
			if(result == 0) return false;

			// Clearing both class name and URL removes the user-specific row. Otherwise that row
			// is updated, or inserted when absent. If the main update touched no row, false is
			// returned and the user row is left alone.
			if(WflowUtil.isEmptyStr(post.getSrvcClassNm()) && WflowUtil.isEmptyStr(post.getSrvcUrl())) {
				_dao_.deleteServicePostUser(post);
			}else {
				result = _dao_.updateServicePostUser(post);
				if(result == 0) result = _dao_.insertServicePostUser(post);
				if(result == 0) return false;
			}

		} catch (Exception e) {
			throw new WorkflowException(e, Message.post_update_error, post.getPostSrvcNm(), e.getLocalizedMessage());
		}
		logger.debug("[{}] : Service post action Updated!", post.getPostSrvcNm());
		return true;
	}

	/**
	 * Post Action을 삭제한다. Post Action 정보를 수신하고 삭제에 실패하면 WorkflowException 예외를 발생시킨다.
	 *
	 * @param post : 삭제할 Post Action 정보
	 */
	public boolean deleteServicePost(ServicePost post) {
		logger.debug("Delete service post action in repository");

		try {
			int result = _dao_.deleteServicePost(post);
			if (result == 0) return false;
			
		} catch (Exception e) {
			throw new WorkflowException(e, Message.post_delete_error, post.getPostSrvcNm(), e.getLocalizedMessage());
		}
		logger.debug("[{}] : Service post action Deleted !", post.getPostSrvcNm());
		return true;
	}

	/**
	 * Post Action을 리턴한다.
	 * 서비스ID와 Seq Number을 수신하고
	 * 예외가 발생하면 WorkflowException을
	 * 던진다.
	 *
	 * @param post : Post Action 정보
	 */
	public ServicePost getServicePost(ServicePost post) {
		try {
			return _dao_.getServicePost(post);
		}catch(Exception e) {
			throw new WorkflowException(e, Message.post_select_error, post.getPostSrvcNm(), e.getLocalizedMessage());
		}
	}

	/**
	 * 서비스의 Post Action 리스트를 조회한다.
	 * 서비스ID를 수신하고
	 * 예외가 발생하면 WorkflowException을
	 * 던진다.
	 *
	 * @param post : Post Action 정보
	 */
	public ArrayList<ServicePost> selectServicePostList(ServicePost post) {
		try {
			return _dao_.selectServicePostList(post);
		}catch(Exception e) {
			throw new WorkflowException(e, Message.post_list_error, post.getSrvcNm(), e.getLocalizedMessage());
		}
	}

	/**
	 * Post Action Paramater 를 추가한다.
	 * Post Action Paramater 를 수신하고 예외가 발생하면 WorkflowException을 던진다.
	 *
	 * @param var : 추가할 Post Action Paramater 정보
	 */
	public void addServicePostVariable(ServicePostVariable var)  {
		try {
			int result = _dao_.insertServicePostVariable(var);
			if (result == 0)
				throw new WorkflowException(Message.post_var_insert_error, var,"No Record Inserted");

			logger.debug("Service post action variable : [{}] : Created",var.getVarNm());

		}catch(Exception e) {
			e.printStackTrace();
			throw new WorkflowException(Message.post_var_insert_error, var,e.getLocalizedMessage());
		}
	}

	/**
	 * Post Action Paramater 를 수정한다. Post Action Paramater 를 수신하고 예외가 발생하면 WorkflowException 예외를 발생시킨다.
	 *
	 * @param var : 수정할 Post Action Paramater 정보
	 */
	public boolean updateServicePostVariable(ServicePostVariable var) {
		logger.debug("Update Service post action variable in repository");

		try {
			int result = _dao_.updateServicePostVariable(var);

			if (result == 0)
				return false;

		} catch (Exception e) {
			throw new WorkflowException(e, Message.post_var_update_error, var, e.getLocalizedMessage());
		}
		logger.debug("[{}] : Service post action variable updated !", var.getPostVarNm());
		return true;
	}

	/**
	 * Post Action Paramater 를 삭제한다. Post Action Paramater 를 수신하고 삭제에 실패하면 WorkflowException 예외를 발생시킨다.
	 *
	 * @param var : 삭제할 Post Action Paramater 정보
	 */
	public boolean deleteServicePostVariable(ServicePostVariable var) {
		logger.debug("Delete Service post action variable in repository");

		try {
			int result = _dao_.deleteServicePostVariable(var);

			if (result == 0)
				return false;

		} catch (Exception e) {
			throw new WorkflowException(e, Message.post_var_delete_error, var, e.getLocalizedMessage());
		}
		logger.debug("[{}] : Service post action variable Deleted !", var.getPostVarNm());
		return true;
	}

	/**
	 * Post Action Paramater 를 조회한다.
	 * Post Action Paramater 를 수신하고
	 * 예외가 발생하면 WorkflowException을
	 * 던진다.
	 *
	 * @param var : Post Action Paramater 정보
	 */
	public ServicePostVariable getServicePostVariable(ServicePostVariable var) {
		try {
			return _dao_.getServicePostVar(var);
		}catch(Exception e) {
			throw new WorkflowException(e, Message.post_var_select_error, var, e.getLocalizedMessage());
		}
	}

	/**
	 * Post Action의 Paramater 리스트를 조회한다.
	 * Post Action key를 수신하고
	 * 예외가 발생하면 WorkflowException을
	 * 던진다.
	 *
	 * @param var : 조회할 Parmeter 정보
	 */
	public ArrayList<ServicePostVariable> selectServicePostVariableList(ServicePostVariable var) {
		try {
			return _dao_.selectServicePostVarList(var);
		}catch(Exception e) {
			throw new WorkflowException(e, Message.post_var_list_error, var, e.getLocalizedMessage());
		}
	}

	/**
	 * 서비스에 등록한 역할들을 조회한다.
	 * 서비스 역할을 수신하고
	 * 예외가 발생하면 WorkflowException을
	 * 던진다.
	 *
	 * @param srole : 조회할 서비스ID
	 */
	public ArrayList<ServiceRole> selectServiceRoleList(ServiceRole srole) {
		try {
			return _dao_.selectServiceRoleList(srole);
		}catch(Exception e) {
			throw new WorkflowException(e, Message.service_role_list_error,srole,e.getLocalizedMessage());
		}
	}

	/**
	 * 서비스에 등록한 역할를 조회한다.
	 * 서비스 역할을 수신하고
	 * 예외가 발생하면 WorkflowException을
	 * 던진다.
	 *
	 * @param srole : 조회할 서비스 Key
	 */
	public ServiceRole getServiceRole(ServiceRole srole) {
		try {
			return _dao_.selectServiceRole(srole);
		}catch(Exception e) {
			throw new WorkflowException(e, Message.service_role_select_error, srole, e.getLocalizedMessage());
		}
	}

	/**
	 * 변수명, 변수타입으로 변수 정보를 리턴한다.
	 * 예외가 발생하면 WorkflowException을
	 * 던진다.
	 *
	 * @param var : 조회할 변수 Key
	 */
	public Variable getVariableByNmTp(Variable var) {
		try {
			return _dao_.selectVariableByNmTp(var);
		}catch(Exception e) {
			throw new WorkflowException(e, Message.var_select_error, var, e.getLocalizedMessage());
		}
	}

	/**
	 * 서비스 역할을 삭제한다. 서비스 역할 정보를 수신하고 예외가 발생하면 WorkflowException 예외를 발생시킨다.
	 *
	 * @param srole : 삭제할 서비스 역할 정보
	 */
	public boolean deleteServiceRole(ServiceRole srole) {
		logger.debug("Delete Service role in repository");

		try {
			int result = _dao_.deleteServiceRole(srole);

			if (result == 0)
				return false;

		} catch (Exception e) {
			throw new WorkflowException(e, Message.srvc_role_delete_error, srole, e.getLocalizedMessage());
		}
		logger.debug("[{}] : Service role Deleted !", srole.getRoleNm());
		return true;
	}
	
	public boolean deleteWorkflowRole(WorkflowRole wRole) {
		logger.debug("Delete Service role in repository");

		try {
			int result = _dao_.deleteWorkflowRole(wRole);

			if (result == 0)
				return false;

		} catch (Exception e) {
			throw new WorkflowException(e, Message.srvc_role_delete_error, wRole, e.getLocalizedMessage());
		}
		logger.debug("[{}] : Service role Deleted !", wRole.getRoleNm());
		return true;
	}

	/**
	 * 단계 역할을 삭제한다. 단계 역할 정보를 수신하고 예외가 발생하면 WorkflowException 예외를 발생시킨다.
	 *
	 * @param srole : 삭제할 단계 역할 정보
	 */
	public boolean deleteStepRole(StepRole srole) {
		logger.debug("Delete Service role in repository");

		try {
			int result = _dao_.deleteStepRole(srole);

			if (result == 0)
				return false;

		} catch (Exception e) {
			throw new WorkflowException(e, Message.srvc_role_delete_error, srole, e.getLocalizedMessage());
		}
		logger.debug("[{}] : Service role Deleted !", srole.getRoleNm());
		return true;
	}

	
	public boolean updateRuleItemCompare(RuleCmp ruleCmp) {
		logger.debug("Delete Service role in repository");

		try {
			int result = _dao_.updateRuleItemCompare(ruleCmp);

			if (result == 0)
				return false;

		} catch (Exception e) {
			throw new WorkflowException(e, Message.rule_cmp_update_error, ruleCmp, e.getLocalizedMessage());
		}
		logger.debug("[{}] : Service role Deleted !", ruleCmp.getRuleNm());
		return true;
	}

	
	public RuleCmp selectRuleItemCompare(RuleCmp ruleCmp) {
		try {
			return _dao_.selectRuleItemCompare(ruleCmp);
		}catch(Exception e) {
			throw new WorkflowException(e, Message.rule_cmp_select_error, ruleCmp, e.getLocalizedMessage());
		}
	}

	/**
	 * 인스턴스에 등록된 단계의 리스트를 가져온다.
	 *
	 * @param step : 단계 조회 정보
	 */
	public ArrayList<Step> selectStepList(Step step) {
		return _dao_.selectStepList(step);
	}

	/**
	 * 단계에 등록된 서비스의 리스트를 가져온다.
	 *
	 * @param step : 단계 조회 정보
	 */
	public ArrayList<Service> selectStepServiceList(Step step) {
		return _dao_.selectStepServiceList(step);
	}

	/**
	 * 단계에서 추가로 사용할 변수 정보를 등록한다
	 *
	 * @param sVar : 단계 변수 정보
	 */
	public void addStepVariable(StepVariable sVar) {
		_dao_.insertStepVariable(sVar);
	}

	/**
	 * 단계에서 추가한 변수를 삭제한다.
	 *
	 * @param sVar : 단계 변수 정보
	 */
	public boolean deleteStepVariable(StepVariable sVar) {
		return _dao_.deleteStepVariable(sVar);
	}

	/**
	 * 단계의 변수를 변경한다.
	 *
	 * @param sVar : 단계 변수 정보
	 */
	public boolean updateStepVariable(StepVariable sVar) {
		return _dao_.updateStepVariable(sVar);
	}

	/**
	 * 단계 변수를 조회한다.
	 *
	 * @param sVar : 단계 변수 정보
	 */
	public StepVariable selectStepVariable(StepVariable sVar) {
		return _dao_.selectStepVariable(sVar);
	}

	/**
	 * 워크플로우 변수를 조회한다.
	 *
	 * @param var : 워크플로우 변수 정보
	 */
	public WorkflowVariable selectWorkflowVariable(WorkflowVariable var) {
		return _dao_.selectWorkflowVariable(var);
	}

	/**
	 * 단계 변수 리스트를 조회한다.
	 *
	 * @param step : 단계 정보
	 */
	public ArrayList<StepVariable> selectStepVariableList(Step step) {
		return _dao_.selectStepVariableList(step);
	}

	/**
	 * 워크플로우에 등록된 단계의 리스트를 가져온다.
	 *
	 * @param wflow : 워크플로우 정보
	 */
	public ArrayList<WorkflowStep> selectWorkflowStepList(Workflow wflow) {
		return _dao_.selectWorkflowStepList(wflow);
	}

	/**
	 * 단계의 역할 리스트를 조회한다.
	 *
	 * @param step : 단계 정보
	 */
	public ArrayList<StepRole> selectStepRoleList(Step step) {
		return _dao_.selectStepRoleList(step);
	}

	/**
	 * 워크플로우 변수를 저장한다.
	 *
	 * @param wVar : 워크플로우 변수 정보
	 */
	public WorkflowVariable saveWorkflowVariable(WorkflowVariable wVar) {
		return _dao_.saveWorkflowVariable(wVar);
	}

	/**
	 * 워크플로우 변수를 업데이트 한다.
	 *
	 * @param wVar : 워크플로우 변수 정보
	 */
	public boolean updateWorkflowVariable(WorkflowVariable wVar) {
		return _dao_.updateWorkflowVariable(wVar);
	}

	/**
	 * 워크플로우 변수를 삭제한다.
	 *
	 * @param wVar : 워크플로우 변수 정보
	 */
	public boolean deleteWorkflowVariable(WorkflowVariable wVar) {
		return _dao_.deleteWorkflowVariable(wVar);
	}

	/**
	 * 역할 정보를 조회한다.
	 *
	 * @param role : 역할 정보
	 */
	public Role getRole(Role role) {
		return CbpAccess.getInstance().getRole(role);
	}

	/**
	 * 단계의 이전 단계 리스트를 조회한다.
	 *
	 * @param step : 단계 정보
	 */
	public ArrayList<StepPrev> selectStepPrevStepList(Step step) {
		return _dao_.selectStepPrevStepList(step);
	}

	/**
	 * 이전 단계 정보를 변경한다.
	 *
	 * @param prvStep : 이전 단계 정보
	 */
	public boolean updatePrvsStep(StepPrev prvStep) {
		return _dao_.updatePrvsStep(prvStep);
	}

	/**
	 * 단계의 다음 단계 리스트를 조회한다.
	 *
	 * @param step : 단계 정보
	 */
	public ArrayList<StepNext> selectStepNextStepList(Step step) {
		return _dao_.selectStepNextStepList(step);
	}

	/**
	 * 워크플로우 변수 리스트를 조회한다.
	 *
	 * @param wflow : 워크플로우 정보
	 */
	public ArrayList<WorkflowVariable> selectWorkflowVariableList(Workflow wflow) {
		return _dao_.selectWorkflowVariableList(wflow);
	}

	/**
	 * 워크플로우에 역할을 추가한다.
	 * 워크플로우 역할을 수신하고 예외가 발생하면 WorkflowException을 던진다.
	 *
	 * @param wRole : 워크플로우 역할 정보
	 */
	public void addWorkFlowRole(WorkflowRole wRole) {
		try {
			//update first,, insert after
			int result = _dao_.updateWorkflowRole(wRole);
			// The insert's row count is not checked here.
			if(result == 0) _dao_.insertWorkflowRole(wRole);
		}catch(SQLException e) {
			throw new WorkflowException(e, Message.wflow_role_insert_error, wRole, e.getLocalizedMessage());
		}
	}

	/**
	 * 워크플로우의 역할 리스트를 조회한다.
	 *
	 * @param wflow : 워크플로우 정보
	 */
	public ArrayList<WorkflowRole> selectWorkflowRoleList(Workflow wflow) {
		return _dao_.selectWorkflowRoleList(wflow);
	}

	/**
	 * 다음단계 정보를 조회한다.
	 *
	 * @param stepNext : 다음 단계 정보
	 */
	public StepNext getStepNextStep(StepNext stepNext) {
		return _dao_.selectStepNextStep(stepNext);
	}

	/**
	 * 워크플로우 단계 정보를 조회한다.
	 *
	 * @param wflowStep : 워크플로우 단계 정보
	 */
	public WorkflowStep getWorkflowStep(WorkflowStep wflowStep) {
		return _dao_.selectWorkflowStep(wflowStep);
	}

	/**
	 * 워크플로우의 Key변수의 정보를 가져온다.
	 *
	 * @param step : Step Service 정보
	 */
	public ArrayList<WorkflowVariable> getWorkflowKeyVariables(WflowStepService step) {
		return _dao_.selectWorkflowKeyVariable(step);
	}
	
	public Rule getStartRule(WflowStepService step) throws SQLException {
		return _dao_.selectStartRule(step);
	}

	public void addUserRole(Role role) {
		_dao_.insertUserRole(role);
	}

	public void addDeptRole(Role role) {
		_dao_.insertDeptRole(role);
	}

	public void deleteUserRole(Role role) {
		_dao_.deleteUserRole(role);
	}

	public void deleteDeptRole(Role role) {
		_dao_.deleteDeptRole(role);
	}
	
	
	/**
	 * 서비스가 등록된 단계를 찾는다.
	 * 화면ID가 없으면 서비스로, 있으면 서비스와 화면으로 찾는다.
	 *
	 * @param service : 찾을 서비스 정보
	 */
	public ArrayList<WflowStepService> findStep(Service service) {
		if (WflowUtil.isEmptyStr(service.getScrnId())) return _dao_.searchStepBySrvc(service);
		else return _dao_.searchStepBySrvcScrn(service);
	}

	private void setServiceTypeCode(Service service) {
		if (WflowUtil.isEmptyStr(service.getScrnId()))
			service.setSrvcTpCd(Service.SERVICE_TYPE_CALL);
		else
			service.setSrvcTpCd(Service.SERVICE_TYPE_UI);
	}

	/**
	 * Empty yields null; text already containing '%' is kept as a pattern; anything else is
	 * wrapped, for example "ab" → "%ab%".
	 */
	private String _getLikeString(String str) {
		if (WflowUtil.isEmptyStr(str)) return null;
		if (str.contains("%")) return str;
		return "%" + str + "%";
	}

	/**
	 * Checks run in a fixed order and the first failure throws. The loop check comes first, then
	 * steps whose roles match no agent, then steps whose role permissions leave no agent, then
	 * steps with unset variables. Only the first offending step of each query is named. The method
	 * never returns false; it either returns true or throws.
	 */
	@Override
	public boolean validateWorkflowFinish(Workflow wf) {

		// all the workflow's links: a Step without a step id (a Workflow has no getStepId to read)
		Step wfStep = new Step();
		wfStep.setInstCd(wf.getInstCd());
		wfStep.setWflowId(wf.getWflowId());
		List<StepNext> nxtStepList = _dao_.selectStepNextStepList(wfStep);

		//1. 단계 순환 확인
		Stack<String> cycleList = new Stack<String>();
		if (_isCycle(nxtStepList, cycleList)) {
			// cycleList holds the names from the start node to the repeated step. Popping reverses
			// them, so for the path [A, B, C, B] the message reads "B - C - B - A".
			StringBuilder str = new StringBuilder();
			while (!cycleList.isEmpty()) str.append((str.length() == 0 ? "" : " - ")).append(cycleList.pop());
			throw new WorkflowException(Message.wflow_step_cycle, "대상 : " + str);
		}

		//2. Step에 역할 매칭에 따라 Agent가 없는 경우
		List<Step> stepList = _dao_.selectStepListByWorkflowStepRole(wf);
		if (stepList.size() > 0) throw new WorkflowException(Message.wflow_step_role, stepList.get(0).getStepNm());

		//3. 역할별 권한 설정에 따라 Agent가 없는 경우
		stepList = _dao_.selectStepListByWorkflowStepAuth(wf);
		if (stepList.size() > 0) throw new WorkflowException(Message.wflow_step_auth, stepList.get(0).getStepNm());

		//4. 변수에 따라 값 설정이 안 된 경우
		stepList = _dao_.selectStepListByWorkflowStepVar(wf);
		if (stepList.size() > 0) throw new WorkflowException(Message.wflow_step_var, stepList.get(0).getStepNm());

		return true;
	}

	/**
	 * Builds an adjacency list of step id to next step ids from the link rows and searches it from
	 * every source step. Rows with no next step id and rows whose process code is "B" add no edge,
	 * so they can never form a loop. On the first loop found, the step names along the path are
	 * pushed into cycleList in path order and true is returned.
	 */
	private boolean _isCycle(List<StepNext> stepNext, Stack<String> cycleList) {
		Map<String, List<String>> map = new HashMap<String, List<String>>();
		Map<String, String> stepName = new HashMap<String, String>();
		for (StepNext step: stepNext) {
			// Names are recorded for every row, including rows that add no edge. A step that
			// appears only as a target has no entry, and its name comes back null.
			stepName.put(step.getStepId(), step.getStepNm());
			if (WflowUtil.isEmptyStr(step.getNxtStepId())) continue;
			if (!WflowUtil.isEmptyStr(step.getPrcsCd()) && step.getPrcsCd().equals(StepNext.PRCS_BACKWARD)) continue;
			List<String> nextNode = map.get(step.getStepId());
			if (nextNode == null) {
				List<String> tmp = new ArrayList<String>();
				tmp.add(step.getNxtStepId());
				map.put(step.getStepId(), tmp);
			}
			else {
				nextNode.add(step.getNxtStepId());
				map.put(step.getStepId(), nextNode);
			}
		}
		Iterator<Map.Entry<String, List<String>>> iterator = map.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, List<String>> elem = iterator.next();
			String init = elem.getKey();
			Stack<String> rtn = _search(init, map, new Stack<String>());
			if (rtn != null) {
				for (String r : rtn) cycleList.add(stepName.get(r));
				return true;
			}
		}
		return false;
	}

	/**
	 * Depth-first search from cur, returning the first path that revisits a step, or null when no
	 * path from cur loops. The returned stack runs from the start node to the repeated step, with
	 * that step at both ends of the loop. For A→B→C→B the result is [A, B, C, B].
	 */
	private Stack<String> _search(String cur, Map<String, List<String>> map, Stack<String> path) {
		// A step already on the current path closes a loop. It is pushed a second time so the
		// caller can see where the loop re-enters.
		if (path.contains(cur)) {
			path.add(cur);
			return path;
		}
		path.add(cur);
		List<String> candidate = map.get(cur);
		// A step with no outgoing links ends this branch without finding a loop.
		if (candidate == null) return null;
		Iterator<String> iterator = candidate.iterator();
		while (iterator.hasNext()) {
			String next = iterator.next();
			// Each branch gets its own copy of the path. Steps visited by a sibling branch
			// therefore do not count as a loop, and only a true return along one path does.
			Stack<String> newPath = new Stack<String>();
			newPath.addAll(path);
			Stack<String> rtn = _search(next, map, newPath);
			if (rtn != null) return rtn;
		}
		return null;
	}

	/**
	 * Copies a workflow, its roles, variables, steps, step services, step roles, step variables
	 * and next-step links into instCd under a new id and the name wflowNm. The copy is always
	 * created with status "E".
	 */
	@Override
	public void copyWorkflow(String oldInstCd, String oldWflowId, String instCd, String wflowNm) {

		Workflow wflow = new Workflow();
		wflow.setInstCd(oldInstCd);
		wflow.setWflowId(oldWflowId);
		wflow = _dao_.selectWorkflow(wflow);

		// Rules are reused as-is within the same institution. Across institutions each referenced
		// rule is resolved through copyRule.
		boolean isSameInst = oldInstCd.equals(instCd);

		wflow.setWflowNm(wflowNm);
		wflow.setInstCd(instCd);
		// The id is cleared so that addWorkflow takes the id issued by the DAO insert.
		wflow.setWflowId(null);
		wflow.setWflowStsCd(Workflow.STATUS_EDIT);

		String wflowId = addWorkflow(wflow);
		copyWorkflowRole(oldWflowId, oldInstCd, instCd, wflowId);

		Step step = new Step();
		step.setInstCd(oldInstCd);
		step.setWflowId(oldWflowId);
		ArrayList<Step> oldStepList = selectStepList(step);

		int size = oldStepList.size();
		ArrayList<Step> stepList = new ArrayList<>(size);

		Step oStep;
		String oldStepId;
		String stepId;

		HashMap<String, Step> map = new HashMap<String, Step>(size);

		// First pass: load every old step and give it a fresh id. No rows are written yet, so the
		// second pass can map any old step id to its new step.
		for (int i = 0; i < size; i++) {

			/*
			 * --- 단계 정보 복사 Start --------------------------/
			 */
			oStep = oldStepList.get(i);
			oldStepId = oStep.getStepId();

			// 새로운 단계정보 설정
			step = getStep(oStep); // 단일 단계 정보 가져오기
			// The map holds the same Step object whose id is set on the following lines. A lookup
			// by the old id therefore yields the new step id.
			map.put(oldStepId, step);  // 기존 단계ID -> 새 단계 매핑
			stepId = _dao_.getId(CodeValue.STEP_ID); // 새로운 단계 ID
			step.setInstCd(instCd);        // 새로이 추가될 인스턴스CD
			step.setWflowId(wflowId); // 새로이 추가될 인스턴스ID
			step.setStepId(stepId);        // 새로이 추가될 단계ID

			// Rule ID를 새롭게 설정한다.
			if (!isSameInst &&
				step.getRuleId() != null && step.getRuleId().length() > 0)
				step.setRuleId(copyRule(oldInstCd, instCd, step.getRuleId()));

			stepList.add(step);

		}

		// the workflow variables need the map of old to new steps
		copyWorkflowVariable(oldInstCd, oldWflowId, instCd, wflowId, map);

		// Second pass: insert each step with its services, roles and variables, and rewrite its
		// next-step links to new ids. This needs the complete map from the first pass.
		for (int i = 0; i < size; i++) {

			/*
			 * --- 단계에 설정되어진 Service 정보 복사  ----------------------/
			 */

			Step oldStep = oldStepList.get(i);
			step = stepList.get(i);

			// Approval Step Id를 설정한다.
			if (step.getAprvlRgstrnStepId() != null && step.getAprvlRgstrnStepId().length() > 0)
				step.setAprvlRgstrnStepId(map.get(step.getAprvlRgstrnStepId()).getStepId());

			//서비스 설정하기
			setStepService(step, oldStep, isSameInst);

			copyStep(step);

			// 다음 단계 정보는 여기서 설정만 하고, 모든 단계를 복사한 후에 추가한다.
			setNextStep(step, oldStep, map);    // 다음 단계 설정

			// 단계 역할 복사
			copyStepRole(oldWflowId, instCd, oldInstCd, wflowId, step, oldStep);

			// 단계 변수 복사
			copyStepVariable(instCd, wflowId, step.getStepId(), oldStep);
		}

		// Third pass: add the next-step links only after every step row exists. addNextStep
		// reloads and updates the target step, so the target must already be inserted.
		for (int i = 0; i < size; i++) {
			/*
			 * --- Step NEXT (Start)  	 --------------------------/
			 */
			step = stepList.get(i);
			ArrayList<StepNext> nxtStepList = step.getNextStep();
			for (StepNext next: nxtStepList)
				addNextStep(next);
			/*
			 * --- Step NEXT (END)  	  --------------------------/
			 */
		}
	}

	/**
	 * Each variable is saved in the target institution first; an existing one with the same name
	 * and type is returned instead. The step variable is then written with the id that comes back,
	 * which may differ from the source id.
	 */
	private void copyStepVariable(String instCd, String wflowId, String stepId, Step oldStep) {
		ArrayList<StepVariable> varList = selectStepVariableList(oldStep);
		for (StepVariable sVar: varList) {
			sVar.setInstCd(instCd);
			sVar.setWflowId(wflowId);
			sVar.setStepId(stepId);
			sVar.setLastChngGuid("COPY");
			sVar.setLastChngTmstmp(new Timestamp(System.currentTimeMillis()));
			Variable v = this.saveVariable(sVar);
			sVar.setVarId(v.getVarId());
			addStepVariable(sVar);
		}
	}

	/**
	 * The step row is inserted first, because the service links added next refer to it.
	 */
	private void copyStep(Step step) {
		try {
			int result = _dao_.insertCopyStep(step);
			if (result == 0)
				throw new WorkflowException(Message.step_insert_error, step, "No Record Inserted");

			addService(step);

		} catch (WorkflowException e) {
			throw e; // do not wrap with same Exception
		} catch (Exception e) {
			throw new WorkflowException(e, Message.step_insert_error, step.getStepNm(), e.getLocalizedMessage());
		}
	}

	/**
	 * Setting workflow and step ids on each service makes addService(Service) take the branch that
	 * links the service to this step.
	 */
	private void addService(Step step) {
		for (Service srvc : step.getServices()) {
			srvc.setInstCd(step.getInstCd());
			srvc.setWflowId(step.getWflowId());
			srvc.setStepId(step.getStepId());
			addService(srvc);
		}
	}

	private void copyWorkflowRole(String oldWflowId, String oldInstCd, String instCd, String wflowId) {
		WorkflowRole wRole = new WorkflowRole();
		wRole.setOldInstCd(oldInstCd);
		wRole.setOldWflowId(oldWflowId);
		wRole.setInstCd(instCd);
		wRole.setWflowId(wflowId);
		_dao_.insertCopyWorkflowRole(wRole);
	}

	/**
	 * A variable's step is mapped to the copy's step. In another institution the variable is
	 * saved there first, as in copyStepVariable.
	 */
	private void copyWorkflowVariable(String oldInstCd, String oldWflowId, String instCd, String wflowId, HashMap<String, Step> map) {
		Workflow wflow = new Workflow();
		wflow.setInstCd(oldInstCd);
		wflow.setWflowId(oldWflowId);

		ArrayList<WorkflowVariable> vlist = selectWorkflowVariableList(wflow);
		for (WorkflowVariable v: vlist) {
			v.setInstCd(instCd);
			v.setWflowId(wflowId);
			if (v.getStepId() != null && v.getStepId().length() > 0)
				v.setStepId(map.get(v.getStepId()).getStepId());
			if (!oldInstCd.equals(instCd))
				v.setVarId(this.saveVariable(v).getVarId());
			this.saveWorkflowVariable(v);
		}
	}

	private void copyStepRole(String oldWflowId, String instCd, String oldInstCd, String wflowId, Step step, Step oldStep) {
		StepRole sRole = new StepRole();
		sRole.setOldInstCd(oldInstCd);
		sRole.setOldWflowId(oldWflowId);
		sRole.setOldStepId(oldStep.getStepId());

		sRole.setInstCd(instCd);
		sRole.setWflowId(wflowId);
		sRole.setStepId(step.getStepId());

		_dao_.insertCopyStepRole(sRole);
	}

	/**
	 * Loads the old step's outgoing links and rewrites them to point from the new step to the new
	 * targets. Every target must be a step of the copied workflow; a target missing from the map
	 * fails on the next-step lookup.
	 */
	private void setNextStep(Step step, Step oldStep, HashMap<String, Step> map) {
		ArrayList<StepNext> nxtStepList = selectStepNextStepList(oldStep); // 기존 단계의 다음 단계 리스트
		step.setNextStep(nxtStepList);

		String oldInstCd = oldStep.getInstCd();

		String instCd = step.getInstCd();

		boolean isSameInst = oldInstCd.equals(instCd);

		for (StepNext next: nxtStepList){
			next.setInstCd(step.getInstCd());
			next.setWflowId(step.getWflowId());
			next.setStepId(step.getStepId());
			next.setNxtWflowId(step.getWflowId());

			Step nxtStep = map.get(next.getNxtStepId());
			next.setNxtStepId(nxtStep.getStepId());

			// Rule ID를 새롭게 설정한다.
			if (!isSameInst &&
				next.getRuleId() != null && next.getRuleId().length() > 0)
				next.setRuleId(copyRule(oldInstCd, instCd, next.getRuleId()));
		}
	}

	/**
	 * Attaches the old step's services to the new step. Rule ids are moved to the target
	 * institution when it differs.
	 */
	private void setStepService(Step step, Step oldStep, boolean isSameInst) {
		ArrayList<Service> serviceList = selectStepServiceList(oldStep); //단계에 설정된 서비스 목록을 가져온다.
		step.setServices(serviceList);	  // 단계에 설정한다.

		for (Service srvc: serviceList) {
			srvc.setInstCd(step.getInstCd());
			// The id is cleared so that addService either finds the service by service and screen
			// in the target institution or issues a new one.
			srvc.setSrvcId(null); //서비스ID는 새로이 만들어 진다.

			// Rule ID를 새롭게 설정한다.
			if (!isSameInst &&
				srvc.getSrvcRuleId() != null && srvc.getSrvcRuleId().length() > 0)
				srvc.setSrvcRuleId(copyRule(oldStep.getInstCd(), step.getInstCd(), srvc.getSrvcRuleId()));

			if (!isSameInst &&
				srvc.getDsplyRuleId() != null && srvc.getDsplyRuleId().length() > 0)
				srvc.setDsplyRuleId(copyRule(oldStep.getInstCd(), step.getInstCd(), srvc.getDsplyRuleId()));
		}
	}

	/**
	 * Returns the id of a rule in instCd that matches the source rule's name, creating one if none
	 * exists.
	 */
	private String copyRule(String oldInstCd, String instCd, String ruleId) {

		// Rule 정보 조회
		Rule rule = getRule(oldInstCd, ruleId);

		rule.setRuleId(null); 		 // 새로운 Rule을  만들 것이기 때문에 Rule을 null로 만든다.
		rule.setInstCd(instCd);    // 새로운 InstCd를 설정한다.
		String ruleNm = rule.getRuleNm();
		String ruleDescCntnt = rule.getRuleDescCntnt();

		// 대상 기관에 같은 이름의 Rule이 있는지 확인
		ArrayList<Rule> ruleList = searchRule(rule);
		// searchRule has wrapped the name and description in '%', so this is a contains match, and
		// only a hit with the very same name is reused. When there is none, every '%' is stripped
		// from the name before the insert, including any '%' that was part of the original name,
		// and the description is put back as read.
		for (Rule found : ruleList)
			if (found.getRuleNm().equals(ruleNm))
				return found.getRuleId(); // 기존 RuleId를 리턴

		// 검색용으로 붙은 '%'를 제거한다.
		rule.setRuleNm(rule.getRuleNm().replace("%", ""));
		rule.setRuleDescCntnt(ruleDescCntnt);

		// 없다면 새로이 추가한다.
		addRule(rule);

		return rule.getRuleId();
	}


}
