import galralia.workflow.engine.HeaderFields;
import galralia.workflow.engine.IWorkflow;
import galralia.workflow.engine.IWorkflowEngine;
import galralia.workflow.engine.WorkflowEngineImpl;
import galralia.workflow.engine.WorkflowImpl;
import galralia.workflow.engine.model.RequestHeader;
import galralia.workflow.engine.model.RequestInput;
import galralia.workflow.engine.model.RequestOutput;
import galralia.workflow.engine.model.Role;
import galralia.workflow.engine.model.Service;
import galralia.workflow.engine.model.Step;
import galralia.workflow.engine.model.StepNext;
import galralia.workflow.engine.model.TodoEvent;
import galralia.workflow.engine.model.Workflow;
import galralia.workflow.engine.model.WorkflowRole;
import galralia.workflow.engine.model.WorkflowStep;
import galralia.workflow.engine.model.WorkflowVariable;
import galralia.workflow.engine.util.DBConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.stream.Collectors;

/**
 * What a caller writes: define a workflow through IWorkflow (start step, two steps linked by
 * next-step links up to the terminate step, a key workflow variable, an executor role), check it,
 * put it in operation, commit as the host's transaction would, and read it back. Then, as a host,
 * run a loan's two business service calls through the engine, list the todo the first one left for
 * the next step, and print the loan's path.
 * It is a test source; run with: mvn -q test-compile exec:java (README).
 */
public class WorkflowExample {

	public static void main(String[] args) throws Exception {
		// off the application server: connect by JDBC with wf_db.properties
		System.setProperty("wf.unit.test.mode", "true");
		IWorkflow workflow = WorkflowImpl.getInstance();
		DBConnection db = DBConnection.getInstance();
		try {
			Workflow loan = new Workflow();
			loan.setInstCd("001");
			loan.setWflowNm("Loan approval");
			loan.setWflowTpCd("S");
			loan.setWflowDescCntnt("Application, review, payout");
			loan.setLastChngGuid("example");
			String wflowId = workflow.addWorkflow(loan);
			Workflow key = new Workflow();
			key.setInstCd("001");
			key.setWflowId(wflowId);

			// addWorkflow made the start (first) and terminate (last) steps
			Step query = step(wflowId, null, 0);
			ArrayList<Step> ends = workflow.selectStepList(query);
			String review = workflow.addStep(step(wflowId, "Review", 1)).getStepId();
			String payout = workflow.addStep(step(wflowId, "Payout", 2)).getStepId();
			workflow.addNextStep(link(wflowId, ends.get(0).getStepId(), review));
			workflow.addNextStep(link(wflowId, review, payout));
			workflow.addNextStep(link(wflowId, payout, ends.get(ends.size() - 1).getStepId()));

			// the loan number, read from the service data, finds the loan's instance
			WorkflowVariable loanNo = new WorkflowVariable();
			loanNo.setInstCd("001");
			loanNo.setWflowId(wflowId);
			loanNo.setVarId("loanNo");
			loanNo.setKeyYn("Y");
			loanNo.setKeyGrpNm("LOAN");
			loanNo.setLastChngGuid("example");
			workflow.saveWorkflowVariable(loanNo);

			WorkflowRole officer = new WorkflowRole();
			officer.setInstCd("001");
			officer.setWflowId(wflowId);
			officer.setRoleId("LOAN_OFFICER");
			officer.setAthrtyCd(Role.AUTH_CD_EXECUTOR);
			officer.setLastChngGuid("example");
			workflow.addWorkFlowRole(officer);

			// the services the steps call: the review screen, then the payout booking
			for (Service service : new Service[] { service(wflowId, review, "Loan review", "LN.REVIEW", "LN0200"),
					service(wflowId, payout, "Loan payout", "LN.PAYOUT", null) }) {
				service = workflow.addService(service);
				System.out.println("service " + service.getSrvcId() + " '" + service.getSrvcNm() + "' on step " + service.getStepId());
			}

			workflow.validateWorkflowFinish(key);
			key.setWflowStsCd(Workflow.STATUS_RUN);
			key.setLastChngGuid("example");
			workflow.updateWorkflowStatus(key);
			db.commit();

			Workflow stored = workflow.getWorkflow(key);
			System.out.println("workflow " + stored.getWflowId() + " '" + stored.getWflowNm() + "' status "
					+ stored.getWflowStsCd() + ", stored " + stored.getLastChngTmstmp());
			for (Step s : workflow.selectStepList(query))
				System.out.println("  step " + s.getStepId() + " '" + s.getStepNm() + "' start " + s.getStartStepYn()
						+ ", next " + workflow.selectStepNextStepList(s).stream().map(StepNext::getNxtStepNm).collect(Collectors.toList()));

			// ---- the host's business services run through the workflow (IWorkflowEngine) ----
			// the loan officer S0001; earlier runs' loan workflows go out of operation
			Role officerS0001 = new Role();
			officerS0001.setInstCd("001");
			officerS0001.setRoleId("LOAN_OFFICER");
			officerS0001.setStaffId("S0001");
			officerS0001.setLastChngGuid("example");
			workflow.deleteUserRole(officerS0001);
			workflow.addUserRole(officerS0001);
			for (Workflow old : workflow.findWorkflow(loan))
				if (!old.getWflowId().equals(wflowId) && Workflow.STATUS_RUN.equals(old.getWflowStsCd())) {
					old.setWflowStsCd(Workflow.STATUS_CLOSE);
					workflow.updateWorkflowStatus(old);
				}
			db.commit();
			// one loan: the review screen starts its instance, the payout finishes it
			String loanNumber = "L" + System.currentTimeMillis();
			call(db, "LN.REVIEW", loanNumber);
			// the todo the review left for the payout step, in the officer's list with the loan's values
			for (TodoEvent todo : WorkflowEngineImpl.getInstance().getListTodo("001", "S0001", "D001"))
				if (loanNumber.equals(todo.getParameter().get("loanNo")))
					System.out.println("todo for " + todo.getRoleId() + ": " + todo.getSrvcCd() + " on '" + todo.getStepNm()
							+ "' of instance " + todo.getInstncId() + ", loan " + todo.getParameter());
			call(db, "LN.PAYOUT", loanNumber);
			HashMap<String, Object> loanKey = new HashMap<>();
			loanKey.put(HeaderFields.instCd, "001");
			loanKey.put("loanNo", loanNumber);
			WorkflowStep instance = new WorkflowStep();
			instance.setInstCd("001");
			for (Service s : workflow.getPath(loanKey)) {
				System.out.println("loan " + loanNumber + " instance " + s.getInstncId() + ": " + s.getSrvcCd() + " on '" + s.getStepNm()
						+ "' status " + s.getStepStsCd());
				instance.setInstncId(s.getInstncId());
			}
			System.out.println("instance " + instance.getInstncId() + " status "
					+ WorkflowEngineImpl.getInstance().getWorkflowInstance(instance).get(0).getWflowStsCd()
					+ "; workflow " + wflowId + " instances: " + workflow.getWorkflow(key).getInstncCnt());
		} catch (Exception e) {
			db.rollback();
			throw e;
		} finally {
			db.close();
		}
	}

	/** one business service call as the host makes it: check, the service itself, process, commit */
	static void call(DBConnection db, String srvcCd, String loanNo) throws Exception {
		IWorkflowEngine engine = WorkflowEngineImpl.getInstance();
		HashMap<String, Object> header = new HashMap<>(), input = new HashMap<>(), output = new HashMap<>();
		header.put(HeaderFields.instCd, "001");
		header.put(HeaderFields.srvcCd, srvcCd);
		header.put(HeaderFields.staffId, "S0001");
		header.put(HeaderFields.deptId, "D001");
		header.put(HeaderFields.guid, "example-" + srvcCd);
		input.put("loanNo", loanNo);
		try {
			engine.checkWorkflow(new RequestHeader(header), new RequestInput(input));
			output.put("result", srvcCd + " done"); // the host's own service
			engine.doProcess(new RequestHeader(header), new RequestInput(input), new RequestOutput(output));
			db.commit();
		} catch (Exception e) {
			db.rollback();
			throw e;
		} finally {
			engine.close();
		}
	}

	static Step step(String wflowId, String name, int seq) {
		Step step = new Step();
		step.setInstCd("001");
		step.setWflowId(wflowId);
		step.setStepNm(name);
		step.setStepSeq(seq);
		step.setLastChngGuid("example");
		return step;
	}

	static Service service(String wflowId, String stepId, String name, String code, String screenId) {
		Service service = new Service();
		service.setInstCd("001");
		service.setSrvcNm(name);
		service.setSrvcCd(code);
		service.setScrnNm(screenId == null ? null : name);
		service.setScrnId(screenId);
		service.setWflowId(wflowId);
		service.setStepId(stepId);
		service.setStepSeq(1);
		service.setScrnDsplyCd(Service.SCREEN_DISP_TODO); // a todo when its step is ready
		service.setLastChngGuid("example");
		return service;
	}

	static StepNext link(String wflowId, String from, String to) {
		StepNext next = new StepNext();
		next.setInstCd("001");
		next.setWflowId(wflowId);
		next.setStepId(from);
		next.setNxtWflowId(wflowId);
		next.setNxtStepId(to);
		next.setPrcsCd(StepNext.PRCS_NORMAL);
		next.setLastChngGuid("example");
		return next;
	}
}
