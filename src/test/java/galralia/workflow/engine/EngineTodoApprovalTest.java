package galralia.workflow.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import galralia.workflow.engine.model.RequestHeader;
import galralia.workflow.engine.model.RequestInput;
import galralia.workflow.engine.model.RequestOutput;
import galralia.workflow.engine.model.Role;
import galralia.workflow.engine.model.Service;
import galralia.workflow.engine.model.Step;
import galralia.workflow.engine.model.StepNext;
import galralia.workflow.engine.model.StepPushMessage;
import galralia.workflow.engine.model.StepVariable;
import galralia.workflow.engine.model.TodoEvent;
import galralia.workflow.engine.model.Workflow;
import galralia.workflow.engine.model.WorkflowRole;
import galralia.workflow.engine.model.WorkflowStep;
import galralia.workflow.engine.model.WorkflowStepApproval;
import galralia.workflow.engine.model.WorkflowVariable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

/**
 * Todos, events and approvals of instances that service calls made, as a host makes them. The
 * workflow: start, P (service I6.P), A (I6.A with a todo, I6.AE with an event), B (I6.B, whose
 * approvers A registers), end. Role I6EXEC (authority E) is held by the staff I6S1-I6S3 and by
 * department I6D.
 */
public class EngineTodoApprovalTest extends DbTestBase {

	/**
	 * The institution, the change id written on every definition row, and the role that holds
	 * every workflow entry in these tests.
	 */
	static final String INST = "I6A", GUID = "i6", ROLE = "I6EXEC";
	final IWorkflowEngine engine = WorkflowEngineImpl.getInstance();
	/**
	 * Step ids by name, including start and end taken from addWorkflow's result; define fills it,
	 * and link, runStep and approvals read from it.
	 */
	final HashMap<String, String> steps = new HashMap<>();
	/**
	 * Set by define before any step, link or variable is built, because step and link copy it into
	 * what they build.
	 */
	String wflowId;

	@Before
	public void define() {
		// Three staff get the executor role by staff id; they are the callers and approvers in the
		// tests below.
		for (String staff : new String[] { "I6S1", "I6S2", "I6S3" }) {
			Role role = new Role();
			role.setInstCd(INST);
			role.setRoleId(ROLE);
			role.setStaffId(staff);
			workflow.addUserRole(role);
		}
		Role dept = new Role();
		dept.setInstCd(INST);
		dept.setRoleId(ROLE);
		dept.setDeptId("I6D");
		workflow.addDeptRole(dept);

		Workflow w = new Workflow();
		w.setInstCd(INST);
		w.setWflowNm("I6 approval");
		w.setWflowTpCd("S");
		w.setLastChngGuid(GUID);
		wflowId = workflow.addWorkflow(w);
		// A step with no name lists the workflow's steps; right after addWorkflow only the start
		// and end steps exist, and they are taken in that order.
		ArrayList<Step> ends = workflow.selectStepList(step(null));
		steps.put("start", ends.get(0).getStepId());
		steps.put("end", ends.get(1).getStepId());
		addStep("P", 1, null, "I6.P", null);
		addStep("A", 2, null, "I6.A", "T", "I6.AE", "E");
		// B names A as the step where its approvers are registered, which is why the approvals
		// test adds them during A's call.
		addStep("B", 3, steps.get("A"), "I6.B", "T");
		link("start", "P");
		link("P", "A");
		link("A", "B");
		link("B", "end");
		// acctNo is the key that later calls and getPath use to find the instance; amount is saved
		// with key flag N.
		WorkflowVariable key = new WorkflowVariable();
		key.setInstCd(INST);
		key.setWflowId(wflowId);
		key.setVarId("acctNo");
		key.setKeyYn("Y");
		key.setKeyGrpNm("ACCT");
		workflow.saveWorkflowVariable(key);
		key.setVarId("amount");
		key.setKeyYn("N");
		workflow.saveWorkflowVariable(key);
		// step A's own amount, which getListTodo puts over the workflow's
		StepVariable amount = new StepVariable();
		amount.setInstCd(INST);
		amount.setWflowId(wflowId);
		amount.setStepId(steps.get("A"));
		amount.setVarId("amount");
		workflow.addStepVariable(amount);
		WorkflowRole role = new WorkflowRole();
		role.setInstCd(INST);
		role.setWflowId(wflowId);
		role.setRoleId(ROLE);
		role.setAthrtyCd("E");
		workflow.addWorkFlowRole(role);
		Workflow run = new Workflow();
		run.setInstCd(INST);
		run.setWflowId(wflowId);
		// The definition is checked before its status is set to run.
		workflow.validateWorkflowFinish(run);
		run.setWflowStsCd(Workflow.STATUS_RUN);
		run.setLastChngGuid(GUID);
		workflow.updateWorkflowStatus(run);
	}

	Step step(String name) {
		Step step = new Step();
		step.setInstCd(INST);
		step.setWflowId(wflowId);
		step.setStepNm(name);
		step.setLastChngGuid(GUID);
		return step;
	}

	/** a step with its services: code, display code pairs */
	void addStep(String name, int seq, String aprvlRgstrnStepId, String... services) {
		Step step = step(name);
		step.setStepSeq(seq);
		step.setAprvlRgstrnStepId(aprvlRgstrnStepId);
		// Services come in code and display-code pairs; each pair's sequence within the step is
		// its pair index plus one, so for A, I6.A is 1 and I6.AE is 2.
		for (int i = 0; i < services.length; i += 2) {
			Service srvc = new Service();
			srvc.setSrvcCd(services[i]);
			srvc.setSrvcNm(services[i]);
			srvc.setScrnDsplyCd(services[i + 1]);
			srvc.setStepSeq(i / 2 + 1);
			srvc.setLastChngGuid(GUID);
			step.addService(srvc);
		}
		steps.put(name, workflow.addStep(step).getStepId());
	}

	void link(String from, String to) {
		StepNext next = new StepNext();
		next.setInstCd(INST);
		next.setWflowId(wflowId);
		next.setStepId(steps.get(from));
		next.setNxtWflowId(wflowId);
		next.setNxtStepId(steps.get(to));
		next.setLastChngGuid(GUID);
		workflow.addNextStep(next);
	}

	/** one service call as a host makes it; between check and process the host may act */
	StepPushMessage call(String staff, String srvcCd, String acctNo, Consumer<IWorkflowEngine> act) {
		HashMap<String, Object> hdr = new HashMap<>(), in = new HashMap<>();
		hdr.put(HeaderFields.instCd, INST);
		hdr.put(HeaderFields.srvcCd, srvcCd);
		hdr.put(HeaderFields.staffId, staff);
		hdr.put(HeaderFields.deptId, "I6D");
		hdr.put(HeaderFields.guid, GUID + srvcCd);
		in.put("acctNo", acctNo);
		// amount is the account number's length times 100, so T-1 and Q-1 give 300 and T-22 gives
		// 400; the tests read these values back as run variables.
		in.put("amount", acctNo.length() * 100);
		try {
			RequestHeader header = new RequestHeader(hdr);
			RequestInput input = new RequestInput(in);
			engine.checkWorkflow(header, input);
			// act runs after the check and before doProcess; this is where the approvals test
			// registers, confirms, cancels or rejects approvals.
			if (act != null)
				act.accept(engine);
			engine.doProcess(header, input, new RequestOutput(new HashMap<>()));
			// The push message is read before close runs in finally, so it is the one this call's
			// process left; in approvals it names the approver to notify next.
			return engine.getPushMessage();
		} finally {
			engine.close();
		}
	}

	void call(String staff, String srvcCd, String acctNo) {
		call(staff, srvcCd, acctNo, null);
	}

	static HashMap<String, Object> key(String acctNo) {
		HashMap<String, Object> key = new HashMap<>();
		key.put(HeaderFields.instCd, INST);
		key.put("acctNo", acctNo);
		return key;
	}

	/**
	 * The first path entry's instance id; getPath throws a WorkflowException when no instance
	 * holds the key.
	 */
	String instance(String acctNo) {
		return engine.getPath(key(acctNo)).get(0).getInstncId();
	}

	/**
	 * A step of the account's instance, addressed by instance and step id, as assignTodo,
	 * transferManager and the status updates need.
	 */
	Step runStep(String acctNo, String name) {
		Step step = step(name);
		step.setInstncId(instance(acctNo));
		step.setStepId(steps.get(name));
		return step;
	}

	/** each entry as "step service holder" */
	static String list(List<TodoEvent> list) {
		return list.stream().map(t -> t.getStepNm() + " " + t.getSrvcCd() + " " + (t.getStaffId() == null ? t.getRoleId() : t.getStaffId()))
				.collect(Collectors.joining(", "));
	}

	String approvals(String acctNo) {
		// Approvals of step B in the account's instance, each written as sequence, staff id and
		// status, for example "1I6S2=R 2I6S3=R" for two approvers still waiting.
		WorkflowStepApproval search = approval(null, null);
		search.setInstncId(instance(acctNo));
		search.setStepId(steps.get("B"));
		return engine.getStepApprovalList(search).stream().map(a -> a.getStaffSeq() + a.getStaffId() + "=" + a.getApprvStsCd())
				.collect(Collectors.joining(" "));
	}

	WorkflowStepApproval approval(String acctNo, String staff) {
		WorkflowStepApproval a = new WorkflowStepApproval();
		a.setInstCd(INST);
		a.setWflowId(wflowId);
		// With no account, no key map is set; searches and updates then give the instance and step
		// ids themselves.
		a.setWflowKeyMap(acctNo == null ? null : key(acctNo));
		a.setStaffId(staff);
		return a;
	}

	@Test
	public void todosAndEvents() {
		// T-1 and T-22 each start an instance at P, which leaves step A ready in both instances.
		call("I6S1", "I6.P", "T-1");
		call("I6S1", "I6.P", "T-22");
		// step A is ready in both instances: its todo and its event, for the role
		assertEquals("A I6.A I6EXEC, A I6.A I6EXEC", list(engine.getTodo(INST, ROLE, "I6S3")));
		assertEquals("A I6.AE I6EXEC, A I6.AE I6EXEC", list(engine.getEvent(INST, ROLE, null)));
		// the department holds the role; each todo with its run variables (step A has not set its
		// amount yet, so the workflow's stays)
		ArrayList<TodoEvent> todos = engine.getListTodo(INST, "I6S9", "I6D");
		assertEquals("A I6.A I6EXEC, A I6.A I6EXEC", list(todos));
		assertEquals("T-1 300", todos.get(0).getParameter().get("acctNo") + " " + todos.get(0).getParameter().get("amount"));

		// T-1's step A to I6S3, then over to I6S2: its todo and event follow
		Step a = runStep("T-1", "A");
		a.setRspblPersonId("I6S3");
		a.setStepStsCd("S");
		engine.assignTodo(a);
		assertEquals("A I6.A I6S3", list(engine.getTodo(INST, null, "I6S3")));
		a.setRspblPersonId("I6S2");
		engine.transferManager(a);
		assertEquals("A I6.A I6S2, A I6.A I6EXEC", list(engine.getTodo(INST, ROLE, "I6S2")));
		assertEquals("A I6.AE I6S2", list(engine.getEvent(INST, null, "I6S2")));
		assertEquals("", list(engine.getTodo(INST, null, "I6S3")));
		assertEquals("I6S2", engine.getStepInstance(a).get(0).getRspblPersonId());

		// I6S2 does T-1's step A: its entries go, and B's todo comes for the role
		call("I6S2", "I6.A", "T-1");
		assertEquals("B I6.B I6EXEC, A I6.A I6EXEC", list(engine.getTodo(INST, ROLE, "I6S2")));

		// T-22's step A: its entries removed, back with the step set running, gone when it is done
		Step a2 = runStep("T-22", "A");
		engine.deleteTodoEvent(a2);
		assertEquals("B I6.B I6EXEC", list(engine.getTodo(INST, ROLE, null)) + list(engine.getEvent(INST, ROLE, null)));
		a2.setStepStsCd("R");
		engine.updateStepRunStatus(a2);
		assertEquals("R", engine.getStepInstance(a2).get(0).getStepStsCd());
		assertEquals("B I6.B I6EXEC, A I6.A I6EXEC", list(engine.getTodo(INST, ROLE, null)));
		assertEquals("A I6.AE I6EXEC", list(engine.getEvent(INST, ROLE, null)));
		a2.setStepStsCd("F");
		// Updating with status F removes them again.
		engine.updateTodoEvent(a2);
		assertEquals("B I6.B I6EXEC", list(engine.getTodo(INST, ROLE, null)) + list(engine.getEvent(INST, ROLE, null)));
	}

	@Test
	public void approvals() {
		call("I6S1", "I6.P", "AP-1");
		// at step A the caller registers B's approvers; when B gets ready the first one is told
		StepPushMessage msg = call("I6S1", "I6.A", "AP-1", e -> {
			for (String staff : new String[] { "I6S2", "I6S3" }) {
				WorkflowStepApproval a = approval("AP-1", staff);
				a.setStaffSeq(staff.equals("I6S2") ? 1 : 2);
				e.addStepApprovalWithSearchKey(a);
			}
		});
		assertEquals("I6S2 1 AP-1", msg.getStaffId() + " " + msg.getStaffSeq() + " " + msg.getWflowKeyMap().get("acctNo"));
		assertEquals("1I6S2=R 2I6S3=R", approvals("AP-1"));
		assertEquals("B I6.B I6S2", list(engine.getTodo(INST, null, "I6S2")));

		// the first confirms: the next one gets the todo, and B waits
		msg = call("I6S2", "I6.B", "AP-1", e -> e.confirmApproval(approval("AP-1", null)));
		assertEquals("I6S3", msg.getStaffId());
		assertEquals("1I6S2=C 2I6S3=R", approvals("AP-1"));
		assertEquals("B I6.B I6S3", list(engine.getTodo(INST, null, "I6S3")));
		assertEquals("S", engine.getStepInstance(runStep("AP-1", "B")).get(0).getStepStsCd());

		// the second sends it back to the first, who confirms again; the second confirms last
		call("I6S3", "I6.B", "AP-1", e -> e.cancelApproval(approval("AP-1", null)));
		assertEquals("1I6S2=R 2I6S3=R", approvals("AP-1"));
		assertEquals("B I6.B I6S2", list(engine.getTodo(INST, null, "I6S2")) + list(engine.getTodo(INST, null, "I6S3")));
		call("I6S2", "I6.B", "AP-1", e -> e.confirmApproval(approval("AP-1", null)));
		call("I6S3", "I6.B", "AP-1", e -> e.confirmApproval(approval("AP-1", null)));
		assertEquals("1I6S2=C 2I6S3=C", approvals("AP-1"));
		// Once the last approver has confirmed, the instance status is F.
		assertEquals("F", engine.getWorkflowInstance(wflowStep(instance("AP-1"))).get(0).getWflowStsCd());

		// a rejection; then a new approver at sequence 1, whose status stays (an update without one
		// must not empty it: the run path reads it); one added and removed; the list removed at A
		call("I6S1", "I6.P", "AP-2");
		call("I6S1", "I6.A", "AP-2", e -> {
			WorkflowStepApproval a = approval("AP-2", "I6S3");
			a.setStaffSeq(1);
			e.addStepApprovalWithSearchKey(a);
		});
		call("I6S3", "I6.B", "AP-2", e -> e.rejectApproval(approval("AP-2", null)));
		assertEquals("1I6S3=E", approvals("AP-2"));
		assertEquals("", list(engine.getTodo(INST, null, "I6S3")));
		WorkflowStepApproval one = approval(null, "I6S2");
		one.setInstncId(instance("AP-2"));
		one.setStepId(steps.get("B"));
		one.setSrvcId(engine.getPath(key("AP-2")).get(3).getSrvcId()); // the path: P, A's two, B
		one.setStaffSeq(1);
		engine.updateStepApproval(one);
		one.setStaffSeq(2);
		one.setStaffId("I6S1");
		// A second approver, I6S1 at sequence 2, starts in R; deleteStepApproval then removes that
		// approver through the same object.
		engine.addStepApproval(one);
		assertEquals("1I6S2=E 2I6S1=R", approvals("AP-2"));
		engine.deleteStepApproval(one);
		assertEquals("1I6S2=E", approvals("AP-2"));
		// Removing through A's call with the key leaves B with no approvers.
		call("I6S1", "I6.A", "AP-2", e -> e.deleteStepApprovalWithSearchKey(approval("AP-2", null)));
		assertEquals("", approvals("AP-2"));
	}

	WorkflowStep wflowStep(String instncId) {
		WorkflowStep search = new WorkflowStep();
		search.setInstCd(INST);
		search.setWflowId(wflowId);
		search.setInstncId(instncId);
		return search;
	}

	@Test
	public void instanceControlAndQueries() {
		call("I6S1", "I6.P", "Q-1");
		call("I6S2", "I6.P", "Q-22");
		call("I6S1", "I6.A", "Q-1");
		String q1 = instance("Q-1");
		// by institution alone, by instance, by staff
		WorkflowStep search = wflowStep(null);
		search.setWflowId(null);
		// Each found instance is written as name, status and whether it is Q-1; the search object
		// is changed between queries.
		Function<WorkflowStep, String> found = s -> engine.getWorkflowInstance(s).stream()
				.map(w -> w.getWflowNm() + " " + w.getWflowStsCd() + " " + w.getInstncId().equals(q1)).collect(Collectors.joining(", "));
		assertEquals("I6 approval R true, I6 approval R false", found.apply(search));
		// With a staff id, only Q-22 is found, the instance whose call I6S2 made.
		search.setStaffId("I6S2");
		assertEquals("I6 approval R false", found.apply(search));
		assertEquals("I6 approval R true", found.apply(wflowStep(q1)));

		Step p = runStep("Q-1", "P");
		// Clearing the step id widens both queries to every step of Q-1's instance: the history of
		// step states, and the instance's steps including start and end, with "-" for a step that
		// was not reached.
		p.setStepId(null);
		assertEquals("P F, A S, A F, B S", engine.getStepHistory(p).stream().map(s -> s.getStepNm() + " " + s.getStepStsCd())
				.collect(Collectors.joining(", ")));
		assertEquals("start - P F A F B S end -", engine.getStepInstance(p).stream()
				.map(s -> s.getStepNm().replace(Message.START, "start").replace(Message.END, "end") + " "
						+ (s.getStepStsCd() == null ? "-" : s.getStepStsCd()))
				.collect(Collectors.joining(" ")));

		WorkflowVariable wv = new WorkflowVariable();
		wv.setInstCd(INST);
		wv.setWflowId(wflowId);
		wv.setInstncId(q1);
		assertEquals("acctNo=Q-1 amount=300", engine.getWorkflowRunVarList(wv).stream().map(v -> v.getVarId() + "=" + v.getVarValue())
				.collect(Collectors.joining(" ")));
		// The history for Q-1's amount holds a single entry, sequence 1, with value 300.
		wv.setVarId("amount");
		assertEquals("1 300", engine.getWorkflowVariableHistory(wv).stream().map(v -> v.getHstSeq() + " " + v.getVarValue())
				.collect(Collectors.joining(", ")));
		StepVariable sv = new StepVariable();
		sv.setInstCd(INST);
		sv.setWflowId(wflowId);
		sv.setInstncId(q1);
		sv.setStepId(steps.get("A"));
		// Step A's own amount is 300, the same as the workflow's.
		assertEquals("amount=300", engine.getStepRunVarList(sv).stream().map(v -> v.getVarId() + "=" + v.getVarValue())
				.collect(Collectors.joining(" ")));
		assertEquals("1 300", engine.getStepVariableHistory(sv).stream().map(v -> v.getHstSeq() + " " + v.getVarValue())
				.collect(Collectors.joining(", ")));

		// editing is refused while an instance runs; finishing ends both and clears their entries
		try {
			// With no instance id, the check covers the whole workflow; Q-1 and Q-22 are still
			// running, so it is refused with the workflow's name in the message.
			engine.validateWorkflowEdit(wflowStep(null));
			fail("edited with running instances");
		} catch (WorkflowException e) {
			assertEquals(Message.wflow_instance.replace("{0}", "I6 approval"), e.getMessage());
		}
		for (String acctNo : new String[] { "Q-1", "Q-22" }) {
			Workflow w = new Workflow();
			w.setInstCd(INST);
			w.setWflowId(wflowId);
			w.setInstncId(instance(acctNo));
			engine.finishWorkflowInstance(w);
		}
		assertEquals("I6 approval E true, I6 approval E false", found.apply(wflowStep(null)));
		assertEquals("", list(engine.getTodo(INST, ROLE, null)) + list(engine.getEvent(INST, ROLE, null)));
		assertEquals("start E P F A F B E end E", engine.getStepInstance(p).stream()
				.map(s -> s.getStepNm().replace(Message.START, "start").replace(Message.END, "end") + " " + s.getStepStsCd())
				.collect(Collectors.joining(" ")));
		// With no running instance left, the edit check passes.
		assertTrue(engine.validateWorkflowEdit(wflowStep(null)));
	}

	@Test
	public void confirmWithoutApprovers() {
		call("I6S1", "I6.P", "N-1");
		call("I6S1", "I6.A", "N-1");
		try {
			// B has no registered approvers, so confirming throws the approval error; doProcess is
			// skipped and only close runs.
			call("I6S1", "I6.B", "N-1", e -> e.confirmApproval(approval("N-1", null)));
			fail("confirmed without approvers");
		} catch (WorkflowException e) {
			assertEquals(Message.apporve_error, e.getMessage());
		}
	}
}
