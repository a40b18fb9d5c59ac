package galralia.workflow.engine;

import static galralia.workflow.engine.WorkflowDefinitionTest.key;
import static galralia.workflow.engine.WorkflowDefinitionTest.newWorkflow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import galralia.workflow.engine.model.Role;
import galralia.workflow.engine.model.Rule;
import galralia.workflow.engine.model.Service;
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
import galralia.workflow.engine.util.WflowUtil;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.slf4j.LoggerFactory;

/** Workflows, steps, step links, workflow and step variables, roles. */
public class StepDefinitionTest extends DbTestBase {

	static final String I = "I3A";

	/**
	 * A null stepId turns the step into a filter for all steps of the workflow, as selectStepList
	 * uses it.
	 */
	static Step step(String wflowId, String stepId) {
		Step s = new Step();
		s.setInstCd(I);
		s.setWflowId(wflowId);
		s.setStepId(stepId);
		s.setLastChngGuid("test");
		return s;
	}

	/**
	 * Returns the generated step id; the sequence places the step in step lists, which begin with
	 * the start step and end with the terminate step at Integer.MAX_VALUE.
	 */
	String addStep(String wflowId, String name, int seq) {
		Step s = step(wflowId, null);
		s.setStepNm(name);
		s.setStepSeq(seq);
		return workflow.addStep(s).getStepId();
	}

	static StepNext link(String wflowId, String from, String to) {
		StepNext n = new StepNext();
		n.setInstCd(I);
		n.setWflowId(wflowId);
		n.setStepId(from);
		n.setNxtWflowId(wflowId);
		n.setNxtStepId(to);
		n.setPrcsCd("N");
		n.setLastChngGuid("test");
		return n;
	}

	/** start and terminate step ids of a new workflow, in that order */
	String[] ends(String wflowId) {
		// Works because the terminate step's sequence is Integer.MAX_VALUE, so it stays last
		// whatever steps are added.
		ArrayList<Step> steps = workflow.selectStepList(step(wflowId, null));
		return new String[] {steps.get(0).getStepId(), steps.get(steps.size() - 1).getStepId()};
	}

	static WorkflowVariable wvar(String wflowId, String varId, String keyYn, String grp) {
		WorkflowVariable v = new WorkflowVariable();
		v.setInstCd(I);
		v.setWflowId(wflowId);
		v.setVarId(varId);
		v.setKeyYn(keyYn);
		v.setKeyGrpNm(grp);
		v.setLastChngGuid("test");
		return v;
	}

	static WorkflowRole wrole(String wflowId, String roleId, String athrtyCd) {
		WorkflowRole r = new WorkflowRole();
		r.setInstCd(I);
		r.setWflowId(wflowId);
		r.setRoleId(roleId);
		r.setAthrtyCd(athrtyCd);
		r.setLastChngGuid("test");
		return r;
	}

	static StepRole srole(String wflowId, String stepId, String roleId, String athrtyCd) {
		StepRole r = new StepRole();
		r.setInstCd(I);
		r.setWflowId(wflowId);
		r.setStepId(stepId);
		r.setRoleId(roleId);
		r.setAthrtyCd(athrtyCd);
		r.setLastChngGuid("test");
		return r;
	}

	static StepVariable svar(String wflowId, String stepId, String varId, int seq) {
		StepVariable v = new StepVariable();
		v.setInstCd(I);
		v.setWflowId(wflowId);
		v.setStepId(stepId);
		v.setVarId(varId);
		v.setVarSeq(seq);
		v.setKeyYn("Y");
		v.setLastChngGuid("test");
		return v;
	}

	static void assertRefused(String message, Runnable job) {
		try {
			job.run();
			fail("not refused: " + message);
		} catch (WorkflowException e) {
			if (message != null)
				assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void workflows() {
		String loan = workflow.addWorkflow(newWorkflow(I, "Loan"));
		String deposit = workflow.addWorkflow(newWorkflow(I, "Deposit"));
		ArrayList<Step> ends = workflow.selectStepList(step(loan, null));
		// A new workflow comes with exactly two steps: start, named Message.START, and terminate,
		// at sequence Integer.MAX_VALUE.
		assertEquals(2, ends.size());
		assertEquals(Message.START, ends.get(0).getStepNm());
		assertEquals(Integer.MAX_VALUE, ends.get(1).getStepSeq());

		Workflow w = workflow.getWorkflow(key(I, loan));
		// New workflows begin with status E and no instances.
		assertEquals("E", w.getWflowStsCd());
		assertEquals(Integer.valueOf(0), w.getInstncCnt());
		w.setWflowNm("Loan review");
		w.setWflowBizDscd("LN");
		assertTrue(workflow.updateWorkflow(w));
		// A key-only workflow carrying the new status and a guid is enough for
		// updateWorkflowStatus.
		Workflow status = key(I, deposit);
		status.setWflowStsCd(Workflow.STATUS_RUN);
		status.setLastChngGuid("test");
		assertTrue(workflow.updateWorkflowStatus(status));

		Workflow filter = key(I, null);
		assertEquals(2, workflow.searchWorkflow(filter).size());
		// Upper-case REVIEW still finds Loan review, so the name filter ignores case; the business
		// code narrows the result to loan.
		filter.setWflowNm("REVIEW");
		filter.setWflowBizDscd("LN");
		assertEquals(loan, workflow.searchWorkflow(filter).get(0).getWflowId());
		filter = key(I, null);
		filter.setWflowStsCd(Workflow.STATUS_RUN);
		assertEquals(deposit, workflow.searchWorkflow(filter).get(0).getWflowId());
		filter = key(I, null);
		filter.setWflowNm("posi");
		// posi is a part of Deposit.
		assertEquals(deposit, workflow.findWorkflow(filter).get(0).getWflowId());

		assertTrue(workflow.deleteWorkflow(key(I, deposit)));
		// Deletion only marks the workflow with the delete status, and getWorkflow still reads it.
		assertEquals(Workflow.STATUS_DELETE, workflow.getWorkflow(key(I, deposit)).getWflowStsCd());
	}

	@Test
	public void steps() {
		String wf = workflow.addWorkflow(newWorkflow(I, "Steps"));
		String a = addStep(wf, "Apply", 1);
		String b = addStep(wf, "Review", 2);
		Step stored = workflow.getStep(step(wf, b));
		// Steps added through addStep get type S.
		assertEquals("S", stored.getStepTpCd());
		stored.setStepNm("Check");
		assertTrue(workflow.updateStep(stored));
		assertEquals(wf, stored.copy().getWflowId());
		// Four steps: start, terminate, Apply and Review.
		assertEquals(4, workflow.selectStepList(step(wf, null)).size());

		Step byName = step(wf, null);
		byName.setStepNm("hec");
		// The partial name hec finds the step renamed to Check, so findStep sees the update.
		assertEquals(b, workflow.findStep(byName).get(0).getStepId());
		// A null workflow id searches the steps of all workflows of the institution.
		Step search = step(null, null);
		search.setStepNm("Apply");
		assertEquals(a, workflow.searchStep(search).get(0).getStepId());
		search = step(null, null);
		search.setWflowNm("Steps");
		assertEquals("Steps", workflow.searchStep(search).get(0).getWflowNm());

		String start = ends(wf)[0];
		workflow.addNextStep(link(wf, start, a));
		assertTrue(workflow.deleteStep(step(wf, a)));
		assertEquals(3, workflow.selectStepList(step(wf, null)).size());
		// the step's links go with it
		assertEquals(0, workflow.selectStepNextStepList(step(wf, start)).size());
		// An empty name is refused when adding, with step_no_nm filled for ADD.
		assertRefused(WflowUtil.replaceParam(Message.step_no_nm, Message.ADD), () -> addStep(wf, "", 3));
	}

	@Test
	public void stepLinks() {
		String wf = workflow.addWorkflow(newWorkflow(I, "Links"));
		String[] ends = ends(wf);
		String a = addStep(wf, "Apply", 1);
		String b = addStep(wf, "Review", 2);
		workflow.addNextStep(link(wf, ends[0], a));
		workflow.addNextStep(link(wf, a, b));
		workflow.addNextStep(link(wf, b, ends[1]));
		// only a step the start step leads to is a start step
		assertEquals("Y", workflow.getStep(step(wf, a)).getStartStepYn());
		// b is reached only from a, so it is not a start step.
		assertEquals("N", workflow.getStep(step(wf, b)).getStartStepYn());
		// a link back from another step leaves the target a start step
		workflow.addNextStep(link(wf, b, a));
		assertEquals("Y", workflow.getStep(step(wf, a)).getStartStepYn());

		// The link reads back with the name of the step it leads to.
		StepNext ab = workflow.getStepNextStep(link(wf, a, b));
		assertEquals("Review", ab.getNxtStepNm());
		ab.setRuleRsltCd("T");
		assertTrue(workflow.updateNextStep(ab));
		// A link with no next step is refused on update.
		assertRefused(WflowUtil.replaceParam(Message.nxt_step_no_next_step_id, Message.UPDATE), () -> workflow.updateNextStep(link(wf, a, null)));
		assertEquals("T", workflow.selectStepNextStepList(step(wf, a)).get(0).getRuleRsltCd());

		workflow.addNextStep(link(wf, ends[0], b));
		List<StepPrev> prev = workflow.selectStepPrevStepList(step(wf, b));
		// b is now reached from a and from start, which gives two previous-step rows.
		assertEquals(2, prev.size());
		prev.get(1).setPrvsCmprsnOprtrCd("||");
		prev.get(1).setPrvsCmprsnLvl(2);
		assertTrue(workflow.updatePrvsStep(prev.get(1)));
		StepPrev changed = workflow.selectStepPrevStepList(step(wf, b)).get(1);
		// Index 1 still holds the same previous step after the update, so the change did not
		// reorder the list.
		assertEquals(prev.get(1).getStepId(), changed.getStepId());
		assertEquals(Integer.valueOf(2), changed.getPrvsCmprsnLvl());

		assertTrue(workflow.deleteNextStep(link(wf, a, b)));
		// a's only outgoing link led to b.
		assertEquals(0, workflow.selectStepNextStepList(step(wf, a)).size());
		// without the link from the start step, b is no start step
		workflow.deleteNextStep(link(wf, ends[0], b));
		assertEquals("N", workflow.getStep(step(wf, b)).getStartStepYn());
	}

	@Test
	public void structureAndValidation() {
		String wf = workflow.addWorkflow(newWorkflow(I, "Structure"));
		String[] ends = ends(wf);
		String a = addStep(wf, "Apply", 1);
		String b = addStep(wf, "Approve", 2);
		workflow.addNextStep(link(wf, ends[0], a));
		workflow.addNextStep(link(wf, a, b));
		workflow.addNextStep(link(wf, b, ends[1]));
		Step approve = workflow.getStep(step(wf, b));
		// Approve records Apply as its approval registration step.
		approve.setAprvlRgstrnStepId(a);
		workflow.updateStep(approve);

		ArrayList<WorkflowStep> rows = workflow.selectWorkflowStepList(key(I, wf));
		assertEquals(4, rows.size());
		// The second row carries the link from Apply into Approve.
		assertEquals("Approve", rows.get(1).getNxtStepNm());
		WorkflowStep byApproval = new WorkflowStep();
		byApproval.setInstCd(I);
		byApproval.setWflowId(wf);
		byApproval.setAprvlRgstrnStepId(a);
		// A lookup by approval registration step finds the step that names it, Approve.
		assertEquals(b, workflow.getWorkflowStep(byApproval).getStepId());

		Workflow w = key(I, wf);
		// The finish check stops at the first problem and names the failing step: with no roles at
		// all, Apply fails the role check.
		assertRefused(WflowUtil.replaceParam(Message.wflow_step_role, "Apply"), () -> workflow.validateWorkflowFinish(w));
		workflow.addWorkFlowRole(wrole(wf, "R1", "R"));
		// A workflow role with authority R alone does not give Apply enough authority.
		assertRefused(WflowUtil.replaceParam(Message.wflow_step_auth, "Apply"), () -> workflow.validateWorkflowFinish(w));
		workflow.addStepRole(srole(wf, a, "R2", "E"));
		// An E step role settles Apply, but Approve still has only R.
		assertRefused(WflowUtil.replaceParam(Message.wflow_step_auth, "Approve"), () -> workflow.validateWorkflowFinish(w));
		workflow.addWorkFlowRole(wrole(wf, "R1", "E"));
		// Re-adding R1 with E replaces its R, so the authority check passes for both steps; next
		// the check asks for a key variable.
		assertRefused(WflowUtil.replaceParam(Message.wflow_step_var, "Apply"), () -> workflow.validateWorkflowFinish(w));
		workflow.saveWorkflowVariable(wvar(wf, "V1", "Y", "G1"));
		// A key workflow variable completes the definition.
		assertTrue(workflow.validateWorkflowFinish(w));
		// The link back from Approve to Apply closes a cycle.
		workflow.addNextStep(link(wf, b, a));
		try {
			workflow.validateWorkflowFinish(w);
			fail("a cycle passed");
		} catch (WorkflowException e) {
			// The message names the cycle by its step names joined with ' - '.
			assertTrue(e.getMessage().contains("Apply - Approve"));
		}
	}

	@Test
	public void workflowVariables() {
		String wf = workflow.addWorkflow(newWorkflow(I, "Variables"));
		workflow.saveWorkflowVariable(wvar(wf, "V1", "Y", "G2"));
		workflow.saveWorkflowVariable(wvar(wf, "V2", "Y", "G1"));
		workflow.saveWorkflowVariable(wvar(wf, "V3", "N", null));
		// a duplicate returns the stored row
		assertEquals("G2", workflow.saveWorkflowVariable(wvar(wf, "V1", "Y", "G9")).getKeyGrpNm());

		WorkflowVariable v3 = wvar(wf, "V3", "Y", "G1");
		v3.setAliasId("V9");
		// The update sets alias V9 and makes V3 a key in group G1.
		assertTrue(workflow.updateWorkflowVariable(v3));
		assertEquals("V9", workflow.selectWorkflowVariable(wvar(wf, "V3", null, null)).getAliasId());
		assertEquals(3, workflow.selectWorkflowVariableList(key(I, wf)).size());

		WflowStepService svc = new WflowStepService();
		svc.setInstCd(I);
		svc.setWflowId(wf);
		StringBuilder keys = new StringBuilder();
		for (WorkflowVariable v : workflow.getWorkflowKeyVariables(svc))
			keys.append(v.getKeyGrpNm()).append(v.getVarId()).append(' ');
		// Only key variables are returned, ordered by group and then by variable id: the update
		// put V3 into G1 after V2, and V1, in G2, comes last.
		assertEquals("G1V2 G1V3 G2V1 ", keys.toString());

		assertTrue(workflow.deleteWorkflowVariable(wvar(wf, "V2", null, null)));
		assertEquals(2, workflow.selectWorkflowVariableList(key(I, wf)).size());
	}

	@Test
	public void stepVariables() {
		String wf = workflow.addWorkflow(newWorkflow(I, "Step variables"));
		String a = addStep(wf, "Apply", 1);
		workflow.addStepVariable(svar(wf, a, "V1", 1));
		workflow.addStepVariable(svar(wf, a, "V2", 2));
		StepVariable v2 = svar(wf, a, "V2", 2);
		v2.setParmNm("amount");
		assertTrue(workflow.updateStepVariable(v2));
		// Sequence 0 in the key still finds V2, so the variable id picks the row rather than the
		// sequence; the delete below relies on the same.
		assertEquals("amount", workflow.selectStepVariable(svar(wf, a, "V2", 0)).getParmNm());
		assertEquals(2, workflow.selectStepVariableList(step(wf, a)).size());
		assertTrue(workflow.deleteStepVariable(svar(wf, a, "V1", 0)));
		assertEquals("V2", workflow.selectStepVariableList(step(wf, a)).get(0).getVarId());
	}

	@Test
	public void roles() {
		String wf = workflow.addWorkflow(newWorkflow(I, "Roles"));
		String a = addStep(wf, "Apply", 1);
		workflow.addWorkFlowRole(wrole(wf, "R1", "E"));
		workflow.addWorkFlowRole(wrole(wf, "R2", "R"));
		// Adding R2 again with E replaces its R, and the list keeps two rows.
		workflow.addWorkFlowRole(wrole(wf, "R2", "E"));
		ArrayList<WorkflowRole> wroles = workflow.selectWorkflowRoleList(key(I, wf));
		assertEquals(2, wroles.size());
		assertEquals("E", wroles.get(1).getAthrtyCd());
		assertTrue(workflow.deleteWorkflowRole(wrole(wf, "R1", null)));
		assertEquals(1, workflow.selectWorkflowRoleList(key(I, wf)).size());

		workflow.addStepRole(srole(wf, a, "R1", "E"));
		workflow.addStepRole(srole(wf, a, "R3", "A"));
		// R3, with authority A, is second after R1.
		assertEquals("A", workflow.selectStepRoleList(step(wf, a)).get(1).getAthrtyCd());
		assertTrue(workflow.deleteStepRole(srole(wf, a, "R1", null)));
		assertEquals(1, workflow.selectStepRoleList(step(wf, a)).size());

		Role user = new Role();
		user.setInstCd(I);
		user.setRoleId("R1");
		user.setStaffId("S1");
		user.setDeptId("D1");
		user.setLastChngGuid("test");
		// One Role object carries both the staff and the department, so it feeds both assignments.
		workflow.addUserRole(user);
		workflow.addDeptRole(user);
		// a second assignment is refused until the first is deleted
		assertRefused(null, () -> workflow.addUserRole(user));
		assertRefused(null, () -> workflow.addDeptRole(user));
		// After deletion, both assignments can be made again.
		workflow.deleteUserRole(user);
		workflow.deleteDeptRole(user);
		workflow.addUserRole(user);
		workflow.addDeptRole(user);
	}

	@Test
	public void headerKeysFromProperties() throws Exception {
		// a header.properties naming its own key for guid, read by a HeaderFields loaded apart
		Path dir = Files.createTempDirectory("header");
		Files.write(dir.resolve("header.properties"), "guid=txGuid\n".getBytes("UTF-8"));
		// The null parent keeps the test's own copy of HeaderFields out, so the class is loaded
		// afresh with the temp folder first on its path; the slf4j jar is listed because nothing
		// else would supply it.
		URLClassLoader loader = new URLClassLoader(new URL[] {dir.toUri().toURL(),
				HeaderFields.class.getProtectionDomain().getCodeSource().getLocation(),
				LoggerFactory.class.getProtectionDomain().getCodeSource().getLocation()}, null);
		// guid is a public static field; reading it on the freshly loaded class shows the value
		// came from the temp header.properties.
		assertEquals("txGuid", loader.loadClass(HeaderFields.class.getName()).getField("guid").get(null));
	}

	@Test
	public void copyWorkflow() {
		String wf = workflow.addWorkflow(newWorkflow(I, "Source"));
		String[] ends = ends(wf);
		String a = addStep(wf, "Apply", 1);
		String b = addStep(wf, "Approve", 2);
		workflow.addNextStep(link(wf, ends[0], a));
		Rule approved = ServiceDefinitionTest.rule("Approved", "reviewer approved the loan", null);
		approved.setInstCd(I);
		StepNext ab = link(wf, a, b);
		// The link from Apply to Approve carries a rule whose formula is null.
		ab.setRuleId(workflow.addRule(approved).getRuleId());
		workflow.addNextStep(ab);
		workflow.addNextStep(link(wf, b, ends[1]));
		Step approve = workflow.getStep(step(wf, b));
		approve.setAprvlRgstrnStepId(a);
		workflow.updateStep(approve);
		workflow.addWorkFlowRole(wrole(wf, "R1", "E"));
		workflow.addStepRole(srole(wf, b, "R2", "A"));
		Variable amount = new Variable();
		amount.setInstCd(I);
		amount.setVarNm("amount");
		amount.setLastChngGuid("test");
		workflow.addStepVariable(svar(wf, a, workflow.saveVariable(amount).getVarId(), 1));
		Variable term = new Variable();
		term.setInstCd(I);
		term.setVarNm("term");
		term.setLastChngGuid("test");
		WorkflowVariable wv = wvar(wf, workflow.saveVariable(term).getVarId(), "Y", "G1");
		// The workflow variable is tied to step b.
		wv.setStepId(b);
		workflow.saveWorkflowVariable(wv);
		Service pay = new Service();
		pay.setInstCd(I);
		pay.setSrvcNm("Pay");
		pay.setSrvcCd("I3.PAY");
		pay.setWflowId(wf);
		pay.setStepId(b);
		pay.setStepSeq(1);
		pay.setLastChngGuid("test");
		// The service is mapped to Approve at position 1; its id is compared below with the copy's
		// mapping.
		String payId = workflow.addService(pay).getSrvcId();

		// Copies into the same institution under the name Copy.
		workflow.copyWorkflow(I, wf, I, "Copy");
		Workflow name = key(I, null);
		name.setWflowNm("Copy");
		String copy = workflow.findWorkflow(name).get(0).getWflowId();
		ArrayList<Step> steps = workflow.selectStepList(step(copy, null));
		HashSet<String> ids = new HashSet<String>();
		for (Step s : steps)
			ids.add(s.getStepId());
		ids.addAll(Arrays.asList(ends[0], ends[1], a, b));
		// Eight distinct ids show that the copy's four steps all got new ids.
		assertEquals(8, ids.size());
		// Ordering by sequence puts the copied Apply and Approve at indexes 1 and 2.
		Step a2 = steps.get(1), b2 = steps.get(2);
		assertEquals("Approve", b2.getStepNm());
		// The approval reference points at the copied Apply, not the source one.
		assertEquals(a2.getStepId(), b2.getAprvlRgstrnStepId());
		assertEquals("Y", a2.getStartStepYn());
		// The copied link from Apply leads to the copied Approve.
		assertEquals(b2.getStepId(), workflow.selectStepNextStepList(a2).get(0).getNxtStepId());
		WorkflowStep b2row = workflow.selectWorkflowStepList(key(I, copy)).get(2);
		assertEquals(Integer.valueOf(1), b2row.getSrvcCnt());
		// The service is mapped rather than duplicated: the copied Approve row counts one service
		// with the source's service id.
		assertEquals(payId, b2row.getSrvcId());
		assertEquals(amount.getVarId(), workflow.selectStepVariableList(a2).get(0).getVarId());
		// Variable ids stay the same within one institution.
		assertEquals(term.getVarId(), workflow.selectWorkflowVariableList(key(I, copy)).get(0).getVarId());
		// the copy's workflow variable is on the copy's step
		assertEquals(b2.getStepId(), workflow.selectWorkflowVariableList(key(I, copy)).get(0).getStepId());
		assertEquals("R1", workflow.selectWorkflowRoleList(key(I, copy)).get(0).getRoleId());
		assertEquals("R2", workflow.selectStepRoleList(b2).get(0).getRoleId());

		// into another institution: the link rule reads as the source's, the variable has its name there
		Rule notApproved = ServiceDefinitionTest.rule("Not approved", "reviewer approved the loan", null);
		notApproved.setInstCd("I3B");
		// I3B already holds a rule with the same description but a different name.
		workflow.addRule(notApproved);
		workflow.copyWorkflow(I, wf, "I3B", "Copy");
		Step other = step(null, null);
		other.setInstCd("I3B");
		// Takes the first workflow found in I3B as the copy.
		other.setWflowId(workflow.searchWorkflow(key("I3B", null)).get(0).getWflowId());
		approved.setInstCd("I3B");
		// Index 1 is the copied Apply, and its first link, to Approve, gives the rule id.
		approved.setRuleId(workflow.selectStepNextStepList(workflow.selectStepList(other).get(1)).get(0).getRuleId());
		assertEquals("reviewer approved the loan", workflow.getRule(approved).getRuleDescCntnt());
		// The name is the source's, not that of the I3B rule sharing the description.
		assertEquals("Approved", workflow.getRule(approved).getRuleNm());
		// The variable reads back in I3B under the name term.
		assertEquals("term", workflow.selectWorkflowVariableList(key("I3B", other.getWflowId())).get(0).getVarNm());
	}
}
