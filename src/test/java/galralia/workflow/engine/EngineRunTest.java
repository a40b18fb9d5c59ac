package galralia.workflow.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import galralia.workflow.engine.history.HistoryImpl;
import galralia.workflow.engine.impl.EngineImpl;
import galralia.workflow.engine.instance.InstanceImpl;
import galralia.workflow.engine.model.RequestHeader;
import galralia.workflow.engine.model.RequestInput;
import galralia.workflow.engine.model.RequestOutput;
import galralia.workflow.engine.model.Role;
import galralia.workflow.engine.model.Rule;
import galralia.workflow.engine.model.Service;
import galralia.workflow.engine.model.Step;
import galralia.workflow.engine.model.StepNext;
import galralia.workflow.engine.model.StepPrev;
import galralia.workflow.engine.model.StepVariable;
import galralia.workflow.engine.model.Workflow;
import galralia.workflow.engine.model.WorkflowModel;
import galralia.workflow.engine.model.WorkflowRole;
import galralia.workflow.engine.model.WorkflowVariable;
import galralia.workflow.engine.util.DBConnection;
import galralia.workflow.engine.util.WflowUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

/**
 * Service calls run through workflows defined with IWorkflow, as a host makes them. The engine
 * keeps the institution's workflow service codes for the JVM from its first call, so each test
 * defines all of this class's workflows (each with its own service codes) before it calls the
 * engine, as a host has its definitions before it serves.
 */
public class EngineRunTest extends DbTestBase {

	static final String INST = "I5A", STAFF = "I5S1", GUID = "i5";
	final IWorkflowEngine engine = WorkflowEngineImpl.getInstance();
	Flow line, branch, back, join, other, gate, pair;

	/** A workflow being defined: its steps by name ("start" and "end" made by addWorkflow). */
	class Flow {
		final Workflow def = new Workflow();
		final String id;
		final HashMap<String, String> steps = new HashMap<>();

		Flow(String name) {
			def.setInstCd(INST);
			def.setWflowNm(name);
			def.setWflowTpCd("S");
			def.setLastChngGuid(GUID);
			id = workflow.addWorkflow(def);
			def.setWflowStsCd(Workflow.STATUS_RUN);
			workflow.updateWorkflowStatus(def); // in operation
			ArrayList<Step> ends = workflow.selectStepList(step(null, 0));
			steps.put("start", ends.get(0).getStepId());
			steps.put("end", ends.get(1).getStepId());
			WorkflowVariable key = new WorkflowVariable();
			key.setInstCd(INST);
			key.setWflowId(id);
			key.setVarId("acctNo");
			key.setKeyYn("Y");
			key.setKeyGrpNm("ACCT");
			workflow.saveWorkflowVariable(key);
			key.setVarId("amount");
			key.setKeyYn("N");
			workflow.saveWorkflowVariable(key);
			WorkflowRole role = new WorkflowRole();
			role.setInstCd(INST);
			role.setWflowId(id);
			role.setRoleId("I5EXEC");
			role.setAthrtyCd("E");
			workflow.addWorkFlowRole(role);
		}

		Step step(String name, int seq) {
			Step step = new Step();
			step.setInstCd(INST);
			step.setWflowId(id);
			step.setStepNm(name);
			step.setStepSeq(seq);
			step.setLastChngGuid(GUID);
			return step;
		}

		Flow step(String name, int seq, String srvcCd) {
			Step step = step(name, seq);
			Service srvc = new Service();
			srvc.setSrvcCd(srvcCd);
			srvc.setSrvcNm(srvcCd);
			srvc.setLastChngGuid(GUID);
			step.addService(srvc);
			steps.put(name, workflow.addStep(step).getStepId());
			return this;
		}

		/** a link; with a formula, taken when the formula is true; prcsCd B moves back */
		Flow link(String from, String to, String formula, String prcsCd) {
			StepNext next = new StepNext();
			next.setInstCd(INST);
			next.setWflowId(id);
			next.setStepId(steps.get(from));
			next.setNxtWflowId(id);
			next.setNxtStepId(steps.get(to));
			next.setPrcsCd(prcsCd);
			next.setLastChngGuid(GUID);
			if (formula != null) {
				Rule rule = new Rule();
				rule.setInstCd(INST);
				rule.setRuleNm(formula);
				rule.setFormulaCntnt(formula);
				rule.setLastChngGuid(GUID);
				next.setRuleId(workflow.addRule(rule).getRuleId());
				next.setRuleRsltCd("T");
			}
			workflow.addNextStep(next);
			return this;
		}

		Flow link(String from, String to) {
			return link(from, to, null, null);
		}

		/** how the link's source counts when its target opens: its level group and operator */
		Flow prev(String from, String to, int lvl, String oprtr) {
			StepPrev prev = new StepPrev();
			prev.setInstCd(INST);
			prev.setWflowId(id);
			prev.setStepId(steps.get(from));
			prev.setNxtWflowId(id);
			prev.setNxtStepId(steps.get(to));
			prev.setPrvsCmprsnLvl(lvl);
			prev.setPrvsCmprsnOprtrCd(oprtr);
			prev.setLastChngGuid(GUID);
			workflow.updatePrvsStep(prev);
			return this;
		}

		/** each instance as "status: its steps' statuses in step order" ('-' for none), by id */
		String state() throws Exception {
			return query("SELECT GROUP_CONCAT(s ORDER BY i SEPARATOR ' | ') FROM (SELECT w.INSTNC_ID i, CONCAT(w.WFLOW_STS_CD, ': ',"
					+ " GROUP_CONCAT(CONCAT(d.STEP_NM, '=', IFNULL(r.STEP_STS_CD, '-')) ORDER BY d.STEP_SEQ SEPARATOR ' ')) s"
					+ " FROM WF_RUN_WFLOW w JOIN WF_RUN_STEP r ON r.INSTNC_ID = w.INSTNC_ID JOIN WF_REP_STEP d"
					+ " ON d.INST_CD = r.INST_CD AND d.WFLOW_ID = r.WFLOW_ID AND d.STEP_ID = r.STEP_ID"
					+ " WHERE w.INST_CD = ? AND w.WFLOW_ID = ? GROUP BY w.INSTNC_ID) t", INST, id)
					.replace(Message.START, "start").replace(Message.END, "end");
		}
	}

	@Before
	public void define() {
		Role role = new Role();
		role.setInstCd(INST);
		role.setRoleId("I5EXEC");
		role.setStaffId(STAFF);
		role.setLastChngGuid(GUID);
		workflow.addUserRole(role);
		line = new Flow("I5 line").step("A", 1, "I5.L1").step("B", 2, "I5.L2").link("start", "A").link("A", "B").link("B", "end");
		StepVariable result = new StepVariable();
		result.setInstCd(INST);
		result.setWflowId(line.id);
		result.setStepId(line.steps.get("A"));
		result.setVarId("result");
		workflow.addStepVariable(result);
		// B is also found by its own key
		result.setStepId(line.steps.get("B"));
		result.setVarId("acctNo");
		result.setKeyYn("Y");
		workflow.addStepVariable(result);
		// the start step A is also found by a step key of its own, custNo
		pair = new Flow("I5 pair").step("A", 1, "I5.P1").step("B", 2, "I5.P2").link("start", "A").link("A", "B").link("B", "end");
		result.setWflowId(pair.id);
		result.setStepId(pair.steps.get("A"));
		result.setVarId("custNo");
		workflow.addStepVariable(result);
		branch = new Flow("I5 branch").step("A", 1, "I5.R1").step("B", 2, "I5.R2").step("C", 3, "I5.R3").link("start", "A")
				.link("A", "B", "#SI.amount > 1000", null).link("A", "C", "#SI.amount <= 1000", null).link("B", "end").link("C", "end");
		// B sends the case back to A while ok is 0; the back link leaves A a start step
		back = new Flow("I5 back").step("A", 1, "I5.K1").step("B", 2, "I5.K2").link("B", "A", "#SI.ok == 0", "B")
				.link("start", "A").link("A", "B").link("B", "end", "#SI.ok == 1", null);
		// C opens when B1 and (B2 or B3) are done
		join = new Flow("I5 join").step("A", 1, "I5.J1").step("B1", 2, "I5.J2").step("B2", 3, "I5.J3").step("B3", 4, "I5.J5")
				.step("C", 5, "I5.J4").link("start", "A").link("A", "B1").link("A", "B2").link("A", "B3").link("B1", "C")
				.link("B2", "C").link("B3", "C").link("C", "end").prev("B2", "C", 2, "||").prev("B3", "C", 2, "||");
		// another workflow whose second step runs the line's second service
		// the start link's rule decides whether a call of A starts an instance
		gate = new Flow("I5 gate").step("A", 1, "I5.G1").step("B", 2, "I5.G2").link("start", "A", "#SI.amount > 1000", null)
				.link("A", "B").link("B", "end");
		other = new Flow("I5 other").step("A", 1, "I5.O1").step("B", 2, "I5.L2").link("start", "A").link("A", "B").link("B", "end");
	}

	/** one service call as a host makes it: check, its own service, process, close */
	void call(String staff, String srvcCd, Object... inputs) {
		HashMap<String, Object> hdr = header(staff, srvcCd), in = new HashMap<>(), out = new HashMap<>();
		for (int i = 0; i < inputs.length; i += 2)
			in.put((String) inputs[i], inputs[i + 1]);
		try {
			RequestHeader header = new RequestHeader(hdr);
			RequestInput input = new RequestInput(in);
			assertNull(engine.checkWorkflow(header, input).getMessage());
			out.put("result", "done " + srvcCd);
			engine.doProcess(header, input, new RequestOutput(out));
		} finally {
			engine.close();
		}
	}

	static HashMap<String, Object> header(String staff, String srvcCd) {
		HashMap<String, Object> hdr = new HashMap<>();
		hdr.put(HeaderFields.instCd, INST);
		hdr.put(HeaderFields.srvcCd, srvcCd);
		hdr.put(HeaderFields.staffId, staff);
		hdr.put(HeaderFields.deptId, "I5D");
		hdr.put(HeaderFields.guid, GUID + srvcCd);
		return hdr;
	}

	static String query(String sql, Object... args) throws Exception {
		try (PreparedStatement stmt = DBConnection.getInstance().getConnection().prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++)
				stmt.setObject(i + 1, args[i]);
			ResultSet rs = stmt.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		}
	}

	static HashMap<String, Object> key(Object acctNo) {
		HashMap<String, Object> key = new HashMap<>();
		key.put(HeaderFields.instCd, INST);
		key.put("acctNo", acctNo);
		return key;
	}

	static String codes(ArrayList<Service> path) {
		return path.stream().map(s -> s.getSrvcCd() + "=" + s.getStepStsCd()).collect(Collectors.joining(" "));
	}

	@Test
	public void startThenAdvanceToTheEnd() throws Exception {
		// the start step's call makes the instance, its steps and variables, and readies B
		call(STAFF, "I5.L1", "acctNo", 1001, "amount", 5000);
		assertEquals("R: start=- A=F B=S end=-", line.state());
		String instncId = query("SELECT INSTNC_ID FROM WF_RUN_WFLOW WHERE WFLOW_ID = ?", line.id);
		assertEquals("acctNo=1001 amount=5000", query("SELECT GROUP_CONCAT(CONCAT(VAR_ID, '=', VAR_VALUE) ORDER BY VAR_ID"
				+ " SEPARATOR ' ') FROM WF_RUN_WFLOW_VAR WHERE INSTNC_ID = ?", instncId));
		String stepVars = "SELECT GROUP_CONCAT(CONCAT(VAR_ID, '=', IFNULL(VAR_VALUE, '-')) ORDER BY STEP_ID, VAR_ID SEPARATOR ' ')"
				+ " FROM WF_RUN_STEP_VAR WHERE INSTNC_ID = ?";
		assertEquals("result=done I5.L1 acctNo=-", query(stepVars, instncId));
		Step a = line.step("A", 1);
		a.setStepId(line.steps.get("A"));
		try {
			workflow.deleteStep(a);
			fail("a step that an instance uses was deleted");
		} catch (WorkflowException e) {
			assertEquals(WflowUtil.replaceParam(Message.delete_step_error_w_instnc_exist, "A"), e.getMessage());
		}

		// the same key (a number, stored as text) finds the instance: no second one
		call(STAFF, "I5.L1", "acctNo", 1001);
		call(STAFF, "I5.L2", "acctNo", 1001);
		assertEquals(Integer.valueOf(1), workflow.getWorkflow(line.def).getInstncCnt());
		assertEquals("F: start=E A=F B=F end=F", line.state());
		assertEquals("result=done I5.L1 acctNo=1001", query(stepVars, instncId));
	}

	@Test
	public void refusals() throws Exception {
		try {
			call("I5NOBODY", "I5.L1", "acctNo", "7");
			fail("a caller without roles ran a workflow step");
		} catch (WorkflowException e) {
			assertEquals("업무( 워크플로우 ) 처리 권한이 없습니다.", e.getMessage());
		}
		// the engine pass on its own, with no status bound, runs nothing for that caller either
		assertNull(EngineImpl.getInstance().doEngineProcess(new RequestHeader(header("I5NOBODY", "I5.L1")),
				new RequestInput(key("7")), new RequestOutput(new HashMap<>())));
		call(STAFF, "I5.NONE", "acctNo", "7"); // no workflow's service: passes through
		assertNull(query("SELECT INSTNC_ID FROM WF_RUN_WFLOW WHERE INST_CD = ?", INST));

		// two workflows' instances hold the key of a service both run
		call(STAFF, "I5.L1", "acctNo", "7");
		call(STAFF, "I5.O1", "acctNo", "7");
		try {
			call(STAFF, "I5.L2", "acctNo", "7");
			fail("a call matching two instances was run");
		} catch (WorkflowException e) {
			assertEquals(WflowUtil.replaceParam(Message.multiple_instance_list, 2), e.getMessage());
		}
	}

	@Test
	public void pathOfTheMatchingInstance() throws Exception {
		call(STAFF, "I5.L1", "acctNo", "A-1");
		assertEquals("I5.L1=F I5.L2=S", codes(engine.getPath(key("A-1"))));
		call(STAFF, "I5.L2", "acctNo", "A-1");
		assertEquals("I5.L1=F I5.L2=F", codes(workflow.getPath(key("A-1"))));
		try {
			engine.getPath(key("A-2"));
			fail("a path without an instance");
		} catch (WorkflowException e) {
			assertEquals(WflowUtil.replaceParam(Message.no_instance_found, "{acctNo=A-2}"), e.getMessage());
		}
	}

	@Test
	public void serviceWithoutOutput() throws Exception {
		try {
			RequestHeader header = new RequestHeader(header(STAFF, "I5.L1"));
			assertNull(engine.checkWorkflow(header, new RequestInput(key("N-1"))).getMessage());
			engine.doProcess(header, new RequestInput(key("N-1")), null);
		} finally {
			engine.close();
		}
		assertEquals("R: start=- A=F B=S end=-", line.state());
	}

	@Test
	public void stepKeyOfAnotherInstance() throws Exception {
		call(STAFF, "I5.P1", "acctNo", "P-1", "custNo", "C");
		// the step key finds P-1's instance, but the workflow key P-2 does not: a new instance
		call(STAFF, "I5.P1", "acctNo", "P-2", "custNo", "C");
		// both instances hold the step key; the workflow key picks P-2's
		call(STAFF, "I5.P1", "acctNo", "P-2", "custNo", "C");
		assertEquals("R: start=- A=F B=S end=- | R: start=- A=F B=S end=-", pair.state());
	}

	@Test
	public void branchChosenByRule() throws Exception {
		call(STAFF, "I5.R1", "acctNo", "B-1", "amount", 5000);
		assertEquals("R: start=- A=F B=S C=K end=-", branch.state());
		assertEquals("I5.R1=F I5.R2=S", codes(engine.getPath(key("B-1"))));
		call(STAFF, "I5.R2", "acctNo", "B-1");
		assertEquals("F: start=E A=F B=F C=E end=F", branch.state());
	}

	@Test
	public void backMove() throws Exception {
		call(STAFF, "I5.K1", "acctNo", "K-1");
		call(STAFF, "I5.K2", "acctNo", "K-1", "ok", 0); // back to A
		assertEquals("R: start=- A=S B=- end=-", back.state());
		call(STAFF, "I5.K1", "acctNo", "K-1");
		call(STAFF, "I5.K2", "acctNo", "K-1", "ok", 1);
		assertEquals("F: start=E A=F B=F end=F", back.state());
	}

	@Test
	public void joinOpensAsItsPreviousStepsSay() throws Exception {
		call(STAFF, "I5.J1", "acctNo", "J-1");
		call(STAFF, "I5.J3", "acctNo", "J-1");
		call(STAFF, "I5.J1", "acctNo", "J-2");
		call(STAFF, "I5.J2", "acctNo", "J-2");
		// J-1: B1 is not done; J-2: neither B2 nor B3 is
		assertEquals("R: start=- A=F B1=S B2=F B3=S C=- end=- | R: start=- A=F B1=F B2=S B3=S C=- end=-", join.state());
		call(STAFF, "I5.J3", "acctNo", "J-2");
		call(STAFF, "I5.J4", "acctNo", "J-2");
		assertEquals("R: start=- A=F B1=S B2=F B3=S C=- end=- | F: start=E A=F B1=F B2=F B3=E C=F end=F", join.state());
	}

	@Test
	public void startRuleDecidesTheStart() throws Exception {
		call(STAFF, "I5.G1", "acctNo", "G-1", "amount", 500);
		assertNull(query("SELECT INSTNC_ID FROM WF_RUN_WFLOW WHERE WFLOW_ID = ?", gate.id));
		call(STAFF, "I5.G1", "acctNo", "G-1", "amount", 5000);
		assertEquals("R: start=- A=F B=S end=-", gate.state());
	}

	@Test
	public void closeEndsTheChangeTimeWithoutAConnection() throws Exception {
		// closeSession leaves the thread without a connection, as on the server
		Rule rule = new Rule();
		rule.setInstCd(INST);
		rule.setRuleNm("I12 time");
		rule.setLastChngGuid(GUID);
		Timestamp first = workflow.addRule(rule).getLastChngTmstmp();
		DBConnection.getInstance().closeSession();
		DBConnection.getInstance().close();
		Thread.sleep(5);
		assertNotEquals(first, workflow.addRule(rule).getLastChngTmstmp()); // a new time
	}

	@Test
	public void instanceAndHistorySearches() throws Exception {
		call(STAFF, "I5.L1", "acctNo", "S-1");
		call(STAFF, "I5.L1", "acctNo", "S-2");
		Workflow ended = new Workflow();
		ended.setInstCd(INST);
		ended.setWflowId(line.id);
		ended.setInstncId(query("SELECT MAX(INSTNC_ID) FROM WF_RUN_WFLOW WHERE WFLOW_ID = ?", line.id));
		engine.finishWorkflowInstance(ended);
		WorkflowModel search = new WorkflowModel();
		search.setInstCd(INST);
		ArrayList<Workflow> running = new InstanceImpl().searchWorkflow(search);
		assertEquals(1, running.size());
		assertEquals("I5 line R", running.get(0).getWflowNm() + " " + running.get(0).getWflowStsCd());
		ArrayList<Workflow> history = new HistoryImpl().searchWorkflow(search);
		assertEquals(ended.getInstncId() + " " + line.id + " E", history.get(0).getInstncId() + " "
				+ history.get(0).getWflowId() + " " + history.get(0).getWflowStsCd());
		assertEquals(1, history.size());
		// IWorkflow searches the history with any model
		search.setInstncId(ended.getInstncId());
		assertEquals(ended.getInstncId(), workflow.searchWorkflow(search).get(0).getInstncId());
		search.setInstncId(running.get(0).getInstncId());
		assertEquals(0, workflow.searchWorkflow(search).size());
	}
}
