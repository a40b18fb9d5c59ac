import galralia.workflow.engine.IWorkflow;
import galralia.workflow.engine.WorkflowImpl;
import galralia.workflow.engine.model.Rule;
import galralia.workflow.engine.model.Service;
import galralia.workflow.engine.model.Step;
import galralia.workflow.engine.model.StepNext;
import galralia.workflow.engine.model.Workflow;
import galralia.workflow.engine.model.WorkflowRole;
import galralia.workflow.engine.model.WorkflowVariable;
import galralia.workflow.engine.util.DBConnection;

import java.util.ArrayList;
import java.util.stream.Collectors;

/**
 * What a caller writes: define a workflow through IWorkflow (start step, two steps linked by
 * next-step links up to the terminate step, a key workflow variable, an executor role), check it,
 * put it in operation, commit as the host's transaction would, and read it back.
 * Run with: mvn -q compile exec:java (README).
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
			officer.setAthrtyCd("E");
			officer.setLastChngGuid("example");
			workflow.addWorkFlowRole(officer);

			// the services the steps call: the review screen, then the payout booking
			for (Service service : new Service[] { service(wflowId, review, "Loan review", "LN.REVIEW", "LN0200"),
					service(wflowId, payout, "Loan payout", "LN.PAYOUT", null) }) {
				service = workflow.addService(service);
				System.out.println("service " + service.getSrvcId() + " '" + service.getSrvcNm() + "' on step " + service.getStepId());
			}
			// the rule a link can ask: the reviewer approved the loan (the review screen's input)
			Rule approved = new Rule();
			approved.setInstCd("001");
			approved.setRuleNm("Loan approved");
			approved.setFormulaCntnt("#SI.aprvlYn == 'Y'");
			approved.setLastChngGuid("example");
			workflow.addRule(approved);
			System.out.println("rule " + approved.getRuleId() + " '" + approved.getRuleNm() + "': " + approved.getFormulaCntnt());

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
		} catch (Exception e) {
			db.rollback();
			throw e;
		} finally {
			db.close();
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
