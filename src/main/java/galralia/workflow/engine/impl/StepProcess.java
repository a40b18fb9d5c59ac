package galralia.workflow.engine.impl;

import galralia.workflow.engine.IWorkflowEngine;
import galralia.workflow.engine.WorkflowEngineImpl;
import galralia.workflow.engine.model.Step;
import galralia.workflow.engine.model.StepNext;
import galralia.workflow.engine.model.StepPrev;
import galralia.workflow.engine.model.TodoEvent;
import galralia.workflow.engine.model.WflowStepService;
import galralia.workflow.engine.model.Workflow;
import galralia.workflow.engine.model.WorkflowStepApproval;
import galralia.workflow.engine.util.FormulaOperator;
import galralia.workflow.engine.util.WflowUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Workflow engine Step processor.
 */
final class StepProcess {

	private Logger logger = LoggerFactory.getLogger(this.getClass().getName());

	private EngineDAO _dao_ = EngineDAO.run();

	private IWorkflowEngine engine;

	/** 종료 스텝 */
	private Step finStep;

	private TodoEventProcess todo;

	/**
	 * 실행인스턴스 생성
	 * 스텝별 추가 변수값을 인스턴스에 추가한다.
	 * 모든 다음 실행 path 정보를 조회와 동시에 현재 스텝 instance에서 조건을 체크하여 pathYn 정보를 갱신한다.
	 * @param step
	 * @param rule
	 * @throws Exception
	 */
	void createInstance(Step step, RuleProcess rule) throws Exception {

		this._dao_.insertRunStep(step);

		// Step variables
		this._dao_.insertRunStepVar(step);

		// path Y
		step.setPathYn("Y");
		// The current step is marked on the path before its outgoing paths are evaluated.
		this._dao_.updateRunStepPathYN(step);

		// check the step path in|not
		this.checkPathYn(step, rule);
	}

	/**
	 * Rule 에 따른 현재 step에서 이동할 스텝을 결정하고 인스턴스의 pathyn 으로 설정한다.
	 * @param step
	 * @throws Exception
	 */
	private void checkPathYn(Step step, RuleProcess rule) throws Exception {

		logger.debug("\n\nST.checkPathYn >>>>>>>>>> 스텝 진행 규칙 확인 <<<<<<<<<<\n");

		ArrayList<StepNext> steps = this._dao_.selectStepProceedRuleList(step);

		for (StepNext s : steps) {
			// Rule이 설정되지 않았거나 Rule을 만족하면 PathYn을 Y로 세팅한다
			s.setPathYn("Y");
			// A path with no rule id keeps pathYn Y.
			if (!WflowUtil.isEmptyStr(s.getRuleId())) {
				// ! check the rule
				Boolean rslt = rule.checkRule(true, s.getFormulaCntnt());
				// A null rule result skips the DB write, so the stored pathYn stays unchanged.
				if (rslt == null) {
					continue;
				}
				s.setPathYn(rslt ? "Y" : "N");
			}

			this._dao_.updateRunStepPathYN(s);
		}
	}

	/**
	 * 서비스 이후 스텝을 찾아 업무 진행을 처리한다.<br>
	 * 다음 스텝을 찾아 서비스를 호출 및 스텝 상태를 변경한다.
	 * @param step
	 * @param rule
	 * @param status
	 * @throws Exception
	 */
	void doStepProcess(WflowStepService step, RuleProcess rule, ProcStatus status) throws Exception {

		logger.debug("\n\nST.1 >>>>>>>>>> 스텝 처리 <<<<<<<<<<\n");

		TodoEventProcess todo = new TodoEventProcess(rule);
		this.todo = todo;

		// before service call
		this.doPreProcess(step, rule);

		// 결재 완료 체크
		if (!this._isApprovalFinished(step))
			return;

		boolean ruleResult = rule.checkServiceRule(step);

		// copy by initial service status
		String currentStatusCd = step.getStepStsCd();

		// When the service rule fails, both service and step go to R and no next step is
		// evaluated.
		if (!ruleResult) {
			logger.debug("\n\nST.2 >>>>>>>>>> ruleResult is false <<<<<<<<<<\n");

			this.updateServiceStatus(step, Workflow.RUN_STATUS_RUN);
			this.changeStepStatus(step, Workflow.RUN_STATUS_RUN);

			// add todo event
			todo.updateTodoEvent(step);

			return;
		}

		boolean isFinalStep = false;
		boolean hasNext = false;
		boolean isRegressionMove = false;

		ArrayList<StepNext> nxtSteps = this.getNextSteps(step);

		if (!(isFinalStep = nxtSteps.size() == 0)) {
			// '종료'스텝이 아닌 경우만 실행
			this.fillNextStep(step, nxtSteps, new HashMap<String, Step>());

			Step tmpStep = this.getStep(null, step);
			tmpStep.setLastChngGuid(step.getLastChngGuid()); // for history

			tmpStep.addPrevStep(step);

			// check the rule of next steps for branch
			for (StepNext nextStep : nxtSteps) {

				// One Step object is reused. getStep overwrites its fields from each next path in
				// turn.
				tmpStep = this.getStep(tmpStep, nextStep);

				hasNext |= this.checkNextStepStatus(tmpStep, step, nextStep, rule);

				// 종료스텝을 만났으면 for loop 탈출
				if ("_L_".equals(step.getNxtStepNm())) {
					break;
				}
			}

			// skip next step
			// 이전 최소 단계에서 다음으로 이동한 경우
			if (hasNext && nxtSteps.size() > 1) {
				// The check for moving back is made only when there is more than one branch.
				isRegressionMove = this.doSkipNextStep(step);
			}

		} else {
			// With no next steps, this step is the last one and is marked _L_.
			step.setNxtStepNm("_L_");
		}

		// update service status to "F"
		this.updateServiceStatus(step, Workflow.RUN_STATUS_FINISH);

		// The step finishes when it is last or at least one branch advanced, and no move back to
		// an earlier step was found.
		if ((isFinalStep || hasNext) && !isRegressionMove) {
			logger.debug("\n\nST.5 >>>>>>>>>> step status udpate <<<<<<<<<<\n");

			this.changeStepStatus(step, Workflow.RUN_STATUS_FINISH);

			// 최종스텝을 만났을 경우 실행데이터 '종료' 코드, 스텝상태, 엔진상태 변경
			if ("_L_".equals(step.getNxtStepNm()) && this.finStep == null) {
				this._dao_.updateStepStatusFinish(step);
			}

			// update to-do event
			todo.clearAndUpdateTodoEvent(step);

		} else {

			if (isRegressionMove) {
				this.changeStepStatus(step, null);

				// update to-do event
				todo.clearAndUpdateTodoEvent(step);

			} else {

				this.changeStepStatus(step, Workflow.RUN_STATUS_RUN);

				// 처리되지 않던 회귀 스텝에 대한 상태 정보 재설정 처리
				if (currentStatusCd != null && !Workflow.RUN_STATUS_START.equals(currentStatusCd) && !Workflow.RUN_STATUS_RUN.equals(currentStatusCd)) {
					this.resetAfterStepStatus(step, step);
				}

				// add todo event
				todo.updateTodoEvent(step);
			}
		}

		// 스테프개인함등록
		if (hasNext) {
			this._addApprovalTodoEvent(step, status);
		}

		// after service call
		this.doPostProcess(step, rule);

	}

	private void _addApprovalTodoEvent(WflowStepService step, ProcStatus status) {

		ArrayList<StepNext> nextSteps = step.getNextStep();

		if (nextSteps == null) {
			return;
		}

		for (StepNext next : nextSteps) {

			// Only next steps in waiting status (S) get a staff to-do, and only from the first
			// approval row.
			if (Workflow.RUN_STATUS_START.equals(next.getStepStsCd())) { // 대기중 상태만

				WorkflowStepApproval approval = new WorkflowStepApproval();
				approval.setInstncId(step.getInstncId());
				approval.setInstCd(step.getInstCd());
				approval.setWflowId(next.getNxtWflowId());
				approval.setStepId(next.getNxtStepId());
				approval.setStepNm(next.getNxtStepNm());
				approval.setSrvcId(next.getSrvcId());

				ArrayList<WorkflowStepApproval> result = this._getEngine().getStepApprovalList(approval);

				if (result != null && result.size() > 0) {
					WorkflowStepApproval tmp = result.get(0);
					TodoEvent todoEvent = new TodoEvent();
					todoEvent.setInstncId(tmp.getInstncId());
					todoEvent.setInstCd(tmp.getInstCd());
					todoEvent.setWflowId(tmp.getWflowId());
					todoEvent.setStepId(tmp.getStepId());
					todoEvent.setSrvcId(tmp.getSrvcId());
					todoEvent.setStaffId(tmp.getStaffId());
					this.todo.addStaffTodo(todoEvent, status, tmp);
				}
			}
		}
	}

	private IWorkflowEngine _getEngine() {
		// Falls back to the engine singleton when no engine is set.
		if (this.engine == null)
			return WorkflowEngineImpl.getInstance();
		return this.engine;
	}

	/**
	 * 결재 완료 체크
	 */
	private boolean _isApprovalFinished(WflowStepService step) throws SQLException {
		WorkflowStepApproval workflowStepApproval = new WorkflowStepApproval();
		workflowStepApproval.setInstncId(step.getInstncId());
		workflowStepApproval.setInstCd(step.getInstCd());
		workflowStepApproval.setWflowId(step.getWflowId());
		workflowStepApproval.setStepId(step.getStepId());
		workflowStepApproval.setSrvcId(step.getSrvcId());

		// 결재 목록 조회
		ArrayList<WorkflowStepApproval> result = this._dao_.selectStepApprvList(workflowStepApproval);

		if (result != null) {
			for (WorkflowStepApproval e : result) {
				// Every approval must have status C. No approval rows counts as finished.
				if (!e.getApprvStsCd().equals(WorkflowStepApproval.CONFIRM)) {
					return false;
				}
			}
		}
		return true;
	}

	/** 서비스 상태 변경 */
	private void updateServiceStatus(WflowStepService step, String status) throws SQLException {

		// The DAO reads the status from the step, so the new code is swapped in only for this
		// write. The old code is restored so callers still see the step's own status.
		String stepStatus = step.getStepStsCd();
		step.setStepStsCd(status);

		// Upsert: an insert happens only when the update touched no row.
		if (this._dao_.updateServiceStatus(step) == 0) {
			this._dao_.insertServiceStatus(step);
		}

		step.setStepStsCd(stepStatus);
	}

	/**
	 * 다음 스텝의 진행상태를 복귀형태에 따라 변경한다.
	 * @param cStep
	 * @param step
	 * @param nextStep
	 * @param rule
	 * @return
	 * @throws Exception
	 */
	private boolean checkNextStepStatus(Step cStep, Step step, StepNext nextStep, RuleProcess rule) throws Exception {

		boolean moveToNext = false;
		// A path without a rule expects true. With a rule, it expects true only when the stored
		// rule result code is T.
		boolean expctRslt =
				nextStep.getRuleId() == null || "T".equals(nextStep.getRuleRsltCd()); // if null, true

		// do next step rule & prev status check
		if (rule.checkNextStepRule(cStep) == expctRslt) {

			moveToNext = true;

			// clear path and others
			this.resetAfterStepStatus(step, cStep);

			// last step update >> add other status update
			if (nextStep.getStepSeq() == Integer.MAX_VALUE) {
				step.setNxtStepNm("_L_");

				// final update
				this.changeStepStatus(cStep, Workflow.RUN_STATUS_FINISH);

				this.finStep = nextStep;

			} else {

				/** 이전 스텝 상태와 비교 */
				if (this.checkPrevStepStatus(nextStep)) {
					// ready
					this.changeStepStatus(cStep, Workflow.RUN_STATUS_START);

					// The next step's service status is reset before its service call, so it
					// starts from a clean state.
					this._dao_.updateStepServiceStatusReset(cStep);

					this.callService(cStep);

					// 다음 path 갱신
					nextStep.setStepStsCd(Workflow.RUN_STATUS_START);
				}
			}
		} else {
			// stand by
			if (nextStep.getStepSeq() != Integer.MAX_VALUE && nextStep.getStepStsCd() == null) {

				// K (stand by) is set only on paths not yet touched and never on the end step.
				nextStep.setStepStsCd(Workflow.RUN_STATUS_SKIP);
			}
		}

		return moveToNext;
	}

	/**
	 * 다음 가능한 스텝의 최종 진행가능 스텝을 결정하고 현재-선행진행 경로 데이터도 이와 맞추어 갱신한다.
	 * 수행 결과 현재 스텝 이후의 경로 스텝의 복귀가 있는 경우 스텝 변경 데이터를 초기화 한다.<br>
	 * 판단 규칙은 다음 가능한 스텝 중 스텝상태가 null(진행처리전)가 아닌 다음스텝 경로 데이터에 대하여 수행한다.
	 * @param step
	 * @return 회귀이동 여부
	 */
	private boolean doSkipNextStep(WflowStepService step) throws SQLException {

		ArrayList<StepNext> nxtSteps = step.getNextStep();
		ArrayList<StepNext> startSteps = new ArrayList<StepNext>(nxtSteps.size());

		boolean isRegressionMove = false;

		for (StepNext ns : nxtSteps) {

			// 최소이동스텝을 찾아 경로상의 이러한 스텝으로 이동처리한다.
			if (Workflow.RUN_STATUS_START.equals(ns.getStepStsCd())) {

				// 명시적 이동경로처리형 또는 사전 이동경로 체크
				if (ns.getPrcsCd() == null) {
					isRegressionMove |= this.isOnThePath(ns, step);

				} else {
					// An explicit process code of B marks a move back. With no code, the move is
					// inferred from the path lists.
					isRegressionMove |= StepNext.PRCS_BACKWARD.equals(ns.getPrcsCd());
				}

				// 이동경로 찾기용 스텝 지정
				startSteps.add(ns);
			}
		}

		// 회귀 이동이면 작업 리턴
		if (isRegressionMove)
			return true;

		StepNext sStep;

		// 다음이동 가능 스텝에 대하여 경로에 의해 이동하지 않으면 미진행처리
		// 경로에 의한 이동만 고려하여 결과를 반환
		boolean isOnThePath = false;

		for (StepNext ns : nxtSteps) {
			// 대기 상태의 스텝에 대하여 검토
			if (Workflow.RUN_STATUS_SKIP.equals(ns.getStepStsCd())) {
				isOnThePath = false;
				for (Iterator<StepNext> iterator = startSteps.iterator(); iterator.hasNext(); ) {
					sStep = iterator.next();
					isOnThePath |= this.isOnThePath(sStep, ns);
					if (isOnThePath) {
						// 경로상에 있는 경우 현재 스텝 상태를 유지한다.
						break;
					}
				}

				// 경로상에 없는 경우 '미진행처리' 상태로 변경
				if (!isOnThePath) {
					// getStep returns the object passed in, so the cast holds. It copies the ids
					// and status of the current step onto ns. The next lines restore the workflow
					// and step ids from ns's own target.
					ns = (StepNext) this.getStep(ns, step);
					ns.setWflowId(ns.getNxtWflowId());
					ns.setStepId(ns.getNxtStepId());
					this.changeStepStatus(ns, Workflow.RUN_STATUS_SKIP);
				}
			}
		}

		return false;
	}

	/**
	 * 선행이동 검증 - 현재스텝에서 이전스텝으로 이동처리 가능한지 검증한다.
	 * @param ns
	 * @param step
	 * @return
	 */
	private boolean isOnThePath(StepNext ns, Step step) {

		ArrayList<StepNext> subList = ns.getNextStep();
		if (subList == null) {
			// 다음 스텝 진행정보를 읽어 들이지 않은 경우
			return false;
		}

		boolean found = false;
		// A StepNext is identified by its target (nxtStepId), a plain Step by stepId. The first
		// match returns true at once.
		boolean isNextStep = step instanceof StepNext;

		for (StepNext sub : subList) {

			if (!isNextStep && sub.getNxtStepId().equals(step.getStepId())) {
				return true;
			}

			if (isNextStep && sub.getNxtStepId().equals(step.getNxtStepId())) {
				return true;
			}

			if (sub.getNextStep() != null) {
				found |= this.isOnThePath(sub, step);
			}
		}
		return found;
	}

	/**
	 * 서비스 호출 처리
	 * @param cStep
	 */
	private void callService(Step cStep) {
	}

	/** 서비스 이전 처리 스텝 */
	private void doPreProcess(WflowStepService step, RuleProcess rule) {
		logger.debug("\n\nST.doPreProcess >>>>>>>>>> 서비스 전처리 <<<<<<<<<<\n");
	}

	/** 서비스 이후 처리 스텝 */
	private void doPostProcess(WflowStepService step, RuleProcess rule) {
		logger.debug("\n\nST.doPostProcess >>>>>>>>>> 서비스 후처리 <<<<<<<<<<\n");
	}

	/**
	 * 다음으로 진행할 수 있는 스텝을 조회한다.
	 * @param step
	 * @return
	 * @throws SQLException
	 */
	private ArrayList<StepNext> getNextSteps(Step step) throws SQLException {
		logger.debug("\n\nST.getNextSteps >>>>>>>>>> 다음 스텝 조회 <<<<<<<<<<{}\n", step.getStepNm());

		return this._dao_.selectNextStepList(step);
	}

	/**
	 * 다음 이동 스텝의 이전 스텝 상태를 검증하여 스텝 이동 가능 여부를 판정한다.
	 * @param step
	 * @throws SQLException
	 */
	boolean checkPrevStepStatus(StepNext step) throws SQLException {

		logger.debug("\n\nST.checkPrevStepStatus >>>>>>>>>> 이전 스텝 상태 확인 <<<<<<<<<<\n");

		ArrayList<StepPrev> prevSteps = this._dao_.selectPrevStepList(step);

		boolean result = true;
		boolean lvlRslt = true;

		// The start value is above any real level, so the first entry always folds the starting
		// true into result and starts a new level group.
		int pLvl = 100; // big number, initial lvl

		for (StepPrev pStep : prevSteps) {

			// A missing comparison level counts as level 1.
			int lvl = pStep.getPrvsCmprsnLvl() == null ? 1 : pStep.getPrvsCmprsnLvl().intValue();

			// 이전 레벨보다 낮아지면 지금까지의 레벨 결과를 result에 반영한다.
			if (pLvl > lvl) {
				result &= lvlRslt;
				// 초기로 돌림: an OR group starts from false, any other from true
				lvlRslt = !FormulaOperator.COMPARE_OP_OR.getValue().equals(pStep.getPrvsCmprsnOprtrCd());
			}

			// OR 조건이면 선행스텝 진행완료 여부를 OR로 누적한다.
			if (FormulaOperator.COMPARE_OP_OR.getValue().equals(pStep.getPrvsCmprsnOprtrCd())) {

				// F means the preceding step finished. OR entries accumulate with OR and the rest
				// with AND within one level group.
				lvlRslt |= Workflow.RUN_STATUS_FINISH.equals(pStep.getStepStsCd());

			} else {
				//조건 AND 에 대하여 모든 선행스텝이 진행완료인 경우만 결과가 True이다.
				lvlRslt &= Workflow.RUN_STATUS_FINISH.equals(pStep.getStepStsCd());
			}

			pLvl = lvl;
		}
		// the last level group
		return result & lvlRslt;
	}

	/** 지정한 수행스텝 이후의 각 스텝들의 상태를 초기화 한다.
	 * @param startStep
	 * @param step
	 */
	private void resetAfterStepStatus(Step startStep, Step step) throws SQLException {

		// A null status means this subtree is already reset. This ends the recursion.
		if (step.getStepStsCd() == null) // already cleared
			return;

		logger.debug("\n\nST.resetAfterStepStatus >>>>>>>>>> 다음 스텝 이후 스텝들 상태 초기화  <<<<<<<<<<{} \n", step.getStepNm());

		ArrayList<StepNext> nxtSteps = step.getNextStep();
		if (nxtSteps == null || nxtSteps.size() == 0)
			return;

		int rows = 0;
		for (StepNext ns : nxtSteps) {

			ns.setWflowId(ns.getNxtWflowId());
			ns.setStepId(ns.getNxtStepId());

			ns.setRoleId(startStep.getRoleId());

			// A path with no status is only walked and its to-do removed. No reset is written.
			if (ns.getStepStsCd() == null) {

				// 하위 스텝 처리
				this.resetAfterStepStatus(startStep, ns);

				todo.deleteTodoEvent(ns);

			} else {

				// 스텝 서비스 상태 초기화
				rows = 0;
				this._dao_.updateStepServiceStatusReset(ns);

				todo.deleteTodoEvent(ns);

				// 스텝 상태 초기화
				if (ns.getStepStsCd() != null) {
					rows = this._dao_.updateStepStatusReset(ns);
				}

				// history for step status
				if (rows == 0)
					continue;

				this._dao_.insertStepHistory(ns);

				// Recursion does not go back into the start step.
				if (ns.getNxtStepId().equals(startStep.getStepId())) {
					continue;
				}

				// 하위 스텝 처리
				ns.setLastChngGuid(startStep.getLastChngGuid());
				this.resetAfterStepStatus(startStep, ns);

				// The path is marked as cleared so later visits stop at the null check.
				ns.setStepStsCd(null);
			}
		}
	}

	/**
	 * 실행인스턴스와 변수정보에 따른 스텝 실행인스턴스을 찾아 인스턴스 ID를 갱신한다.<br>
	 * @param step
	 * @return 스텝 실행인스턴스 발견 여부
	 */
	boolean findStepInstance(WflowStepService step, VariableProcess variable) throws SQLException {

		logger.debug("\n\nST.findStepInstance >>>>>>>>>> 스텝 인스턴스 찾기 <<<<<<<<<< \n");

		String instncId = variable.findStepInstance(step);

		// An empty id means no step instance was found.
		if (instncId.length() > 0)
			step.setInstncId(instncId);

		if (instncId.length() > 0)
			return true;

		return false;
	}

	/**
	 * 다음 스텝 경로 정보를 재귀적으로 채운다.
	 * @param step
	 * @param nxtSteps
	 * @param path
	 * @throws SQLException
	 */
	private void fillNextStep(Step step, ArrayList<StepNext> nxtSteps, HashMap<String, Step> path) throws SQLException {

		if (step instanceof StepNext) {
			// The path map is keyed by each step's target id. Already-visited steps and B paths
			// are not expanded, so loops in the step graph do not recurse forever.
			path.put(step.getNxtStepId(), step);
		} else {
			path.put(step.getStepId(), step);
		}

		step.setNextStep(nxtSteps);

		int m = nxtSteps.size();
		for (int i = 0; i < m; i++) {
			StepNext next = nxtSteps.get(i);
			Step curStep = this.getStep(null, next);
			if (!path.containsKey(curStep.getStepId()) && !StepNext.PRCS_BACKWARD.equals(next.getPrcsCd())) {
				path.put(curStep.getStepId(), next);

				ArrayList<StepNext> list = this.getNextSteps(curStep);
				if (list.size() != 0) {
					this.fillNextStep(next, list, path);
				}
			}
		}
	}

	/**
	 * 다음 스텝을 현재 스텝으로 전환한다.
	 * @param step
	 * @param cStep
	 */
	private Step getStep(Step step, Step cStep) {
		if (step == null) {
			step = new Step();
		}
		step.setInstncId(cStep.getInstncId());
		step.setInstCd(cStep.getInstCd());
		step.setWflowId(cStep.getNxtWflowId());
		step.setStepId(cStep.getNxtStepId());
		step.setRoleId(cStep.getRoleId());
		step.setSrvcId(cStep.getSrvcId());
		step.setStaffId(cStep.getStaffId());
		step.setRuleId(cStep.getRuleId());
		step.setStepStsCd(cStep.getStepStsCd());
		// 한글명을 남겨야 후속 진행에 대한 trace 가능함.
		step.setStepNm(cStep.getNxtStepNm());

		step.setRuleId(cStep.getRuleId());

		step.setNextStep(cStep.getNextStep());

		if (!WflowUtil.isEmptyStr(cStep.getLastChngGuid())) {
			// 실행인스턴스의 마지막 변경자를 찾기 위해 stepNext 에 설정됨
			step.setLastChngGuid(cStep.getLastChngGuid());
		}

		return step;
	}

	/**
	 * 스텝 진행 상태 변경
	 * @param step 대상 스텝
	 * @param runStatusRun 스텝상태, 즉 실행상태
	 */
	private void changeStepStatus(Step step, String runStatusRun) throws SQLException {
		logger.debug("\n\nST.changeStepStatus >>>>>>>>>> [{}] 스텝 상태 변경 <<<<<<<<<< {} \n", step.getStepNm(), runStatusRun);

		step.setStepStsCd(runStatusRun);
		// History is written before the assignee fields are cleared, so the history row still
		// holds staff, role and dept.
		this._dao_.insertStepHistory(step);

		// Role & Staff clears if the step status is neither 'R' nor 'F'
		final String staffId = step.getStaffId();
		final String roleId = step.getRoleId();
		final String deptId = step.getDeptId();

		if (!Workflow.RUN_STATUS_RUN.equals(runStatusRun) && !Workflow.RUN_STATUS_FINISH.equals(runStatusRun)) {
			step.setStaffId(null);
			step.setRoleId(null);
			step.setDeptId(null);
		}

		this._dao_.updateStep(step);

		step.setStaffId(staffId);
		step.setRoleId(roleId);
		step.setDeptId(deptId);
	}

	/**
	 * 실행인스턴스 종료처리
	 */
	public void setEndRemainStep(WflowStepService wflowStpSrvc) throws SQLException {
		this._dao_.updateStepStatusEnd(wflowStpSrvc);
	}

	/**
	 * 실행인스턴스 종료 취소
	 */
	public void revokeEndRemainStep(WflowStepService wflowStpSrvc) throws SQLException {

		WflowStepService step = this._dao_.selectStepByStatusEnd(wflowStpSrvc);

		if (step == null || WflowUtil.isEmptyStr(step.getStepId())) {
			return;
		}
		this._dao_.insertStepHistoryStatusRevoke(wflowStpSrvc);
		this._dao_.updateStepStatusRevoke(wflowStpSrvc);

	}

} // eof
