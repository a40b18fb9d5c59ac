/*
 * Runs service-side definitions against the database through the workflow object inherited from
 * DbTestBase: services and their mapping to steps, variables and service variables, service posts
 * with their variables, rules with item comparisons, and service roles. Static builders fill the
 * institution code, the change guid and the key fields, so each test sets only what it checks.
 * refused asserts that a call throws WorkflowException whose message is a Message template filled
 * with the operation. Many assertions depend on the engine's list order, its cascading deletes and
 * its reuse of stored rows for duplicates.
 */
package galralia.workflow.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import galralia.workflow.engine.model.Condition;
import galralia.workflow.engine.model.Role;
import galralia.workflow.engine.model.Rule;
import galralia.workflow.engine.model.RuleCmp;
import galralia.workflow.engine.model.Service;
import galralia.workflow.engine.model.ServicePost;
import galralia.workflow.engine.model.ServicePostVariable;
import galralia.workflow.engine.model.ServiceRole;
import galralia.workflow.engine.model.ServiceVariable;
import galralia.workflow.engine.model.Step;
import galralia.workflow.engine.model.Variable;
import galralia.workflow.engine.model.WflowStepService;
import galralia.workflow.engine.util.DBConnection;
import galralia.workflow.engine.util.WflowUtil;

import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.ArrayList;

import org.junit.Test;

/** Services, service variables, variables, service posts, rules and service roles. */
public class ServiceDefinitionTest extends DbTestBase {

	/**
	 * Stamped on every row this class creates; the filters passed to the search calls carry it as
	 * well.
	 */
	static final String INST = "I4A";

	/**
	 * Leaving scrnNm and scrnId null makes addService store a call service of type C; with both
	 * set, it stores a screen service of type U.
	 */
	static Service service(String nm, String cd, String scrnNm, String scrnId) {
		Service s = new Service();
		s.setInstCd(INST);
		s.setSrvcNm(nm);
		s.setSrvcCd(cd);
		s.setScrnNm(scrnNm);
		s.setScrnId(scrnId);
		s.setLastChngGuid("test");
		return s;
	}

	/**
	 * The expected text is the template with its parameter filled by the operation, for example
	 * Message.ADD; an exception of any other type is not caught and errors the test.
	 */
	static void refused(Runnable call, String template, String type) {
		try {
			call.run();
			fail("not refused");
		} catch (WorkflowException e) {
			assertEquals(WflowUtil.replaceParam(template, type), e.getMessage());
		}
	}

	@Test
	public void services() {
		Service call = workflow.addService(service("Loan apply", "I4.LOAN", null, null));
		Service ui = workflow.addService(service("Loan review", "I4.LOAN", "Review screen", "SCR01"));
		assertEquals("C", call.getSrvcTpCd());
		assertEquals("U", ui.getSrvcTpCd());
		assertNotEquals(call.getSrvcId(), ui.getSrvcId());
		// the same code and screen gives the stored service
		assertEquals(call.getSrvcId(), workflow.addService(service("Other name", "I4.LOAN", null, null)).getSrvcId());

		Service upd = service("Loan application", "I4.LOAN", null, null);
		upd.setSrvcId(call.getSrvcId());
		upd.setRoleId("R1");
		// Only the id locates the row to update; the roleId carried on the update also gives the
		// service a role, which is read back below with authority E.
		assertTrue(workflow.updateService(upd));
		Service key = service(null, null, null, null);
		key.setSrvcId(call.getSrvcId());
		assertEquals("Loan application", workflow.getService(key).getSrvcNm());
		ServiceRole role = new ServiceRole();
		role.setInstCd(INST);
		role.setSrvcId(call.getSrvcId());
		role.setRoleId("R1");
		assertEquals("E", workflow.getServiceRole(role).getAthrtyCd());

		// either name alone is a contains match
		assertEquals(2, workflow.searchService(service("loan", null, null, null)).size());
		// The lower-case 'review' finds 'Review screen', and 'loan' above found both names, so
		// these matches ignore case.
		ArrayList<Service> byScreen = workflow.searchService(service(null, null, "review", null));
		assertEquals(1, byScreen.size());
		assertEquals(ui.getSrvcId(), byScreen.get(0).getSrvcId());
		// With both name and code given, findService matches only the review service of the two
		// that share I4.LOAN.
		assertEquals(1, workflow.findService(service("Loan review", "I4.LOAN", null, null)).size());

		assertTrue(workflow.deleteSerivce(key));
		// A missing service reads back as an object with a null id, not as null.
		assertNull(workflow.getService(key).getSrvcId());
		// the service's role goes with it
		assertEquals(0, workflow.selectServiceRoleList(role).size());
		// A second delete finds nothing and returns false instead of throwing.
		assertFalse(workflow.deleteSerivce(key));
	}

	static Step step(String wflowId, String nm, int seq) {
		Step s = new Step();
		s.setInstCd(INST);
		s.setWflowId(wflowId);
		s.setStepNm(nm);
		s.setStepSeq(seq);
		s.setLastChngGuid("test");
		return s;
	}

	/**
	 * The step id is read at the time of the call, so for a step not yet saved it is null, as with
	 * review in servicesOfSteps; addStep then stores the services against the new step.
	 */
	static Service onStep(Service s, Step step, int seq) {
		s.setWflowId(step.getWflowId());
		s.setStepId(step.getStepId());
		s.setStepSeq(seq);
		return s;
	}

	@Test
	public void servicesOfSteps() {
		String wflowId = workflow.addWorkflow(WorkflowDefinitionTest.newWorkflow(INST, "Loan"));
		// a step added with several new services: each gets its own id
		Step review = step(wflowId, "Review", 1);
		review.addService(onStep(service("Loan apply", "I4.APPLY", null, null), review, 1));
		review.addService(onStep(service("Apply screen", "I4.APPLY", "Apply screen", "SCR1"), review, 2));
		// addStep saves the step together with its attached services and returns the step carrying
		// its new id.
		review = workflow.addStep(review);
		ArrayList<Service> onReview = workflow.selectStepServiceList(review);
		assertEquals(2, onReview.size());
		assertNotEquals(onReview.get(0).getSrvcId(), onReview.get(1).getSrvcId());
		assertEquals(2, onReview.get(1).getStepSeq());
		assertEquals("SCR1", onReview.get(1).getScrnId());

		// stored services put on another step, by relation and by addService
		Step payout = workflow.addStep(step(wflowId, "Payout", 2));
		// A service read back from review is re-pointed at payout and mapped there by relation.
		Service call = onStep(onReview.get(0), payout, 1);
		workflow.addStepServiceRelation(call);
		// addService with a known code and screen maps the stored service to the step instead of
		// creating a new one, so screen carries the id of review's screen service.
		Service screen = workflow.addService(onStep(service("Apply screen", "I4.APPLY", "Apply screen", "SCR1"), payout, 2));
		assertEquals(onReview.get(1).getSrvcId(), screen.getSrvcId());
		ArrayList<Service> onPayout = workflow.selectStepServiceList(payout);
		assertEquals(2, onPayout.size());
		assertEquals(2, onPayout.get(1).getStepSeq());

		// the steps a service code, or a code and screen, is mapped to
		ArrayList<WflowStepService> byCode = workflow.findStep(service(null, "I4.APPLY", null, null));
		// Two I4.APPLY services, each mapped to two steps, give four step rows.
		assertEquals(4, byCode.size());
		ArrayList<WflowStepService> byScreen = workflow.findStep(service(null, "I4.APPLY", null, "SCR1"));
		// Adding the screen id narrows the result to the screen service's two mappings; the second
		// is payout's, at service position 2.
		assertEquals(2, byScreen.size());
		assertEquals("Payout", byScreen.get(1).getStepNm());
		assertEquals(2, byScreen.get(1).getSrvcSeq());
	}

	/**
	 * Builds a service variable of the service use type; callers add a variable name, an id or a
	 * default value, because a row with none of these is refused.
	 */
	static ServiceVariable srvcVar(String srvcId, String parmNm) {
		ServiceVariable v = new ServiceVariable();
		v.setInstCd(INST);
		v.setSrvcId(srvcId);
		v.setParmNm(parmNm);
		v.setUseTpCd(ServiceVariable.USE_TP_CD_SRVC);
		v.setLastChngGuid("test");
		return v;
	}

	@Test
	public void variablesAndServiceVariables() {
		Variable amt = new Variable();
		amt.setInstCd(INST);
		amt.setVarNm("loanAmt");
		Variable saved = workflow.saveVariable(amt);
		// With no type given, the variable is saved as TX.
		assertEquals("TX", saved.getVarTpCd());
		Variable again = new Variable();
		again.setInstCd(INST);
		again.setVarNm("loanAmt");
		// Saving the same name again returns the stored variable, so both lookups by name and type
		// also give its id.
		assertEquals(saved.getVarId(), workflow.saveVariable(again).getVarId());
		assertEquals(saved.getVarId(), workflow.findVariableByNmTp(again).getVarId());
		assertEquals(saved.getVarId(), workflow.getVariableByNmTp(again).getVarId());

		String srvcId = workflow.addService(service("Loan apply", "I4.VAR", null, null)).getSrvcId();
		// a name without id is saved as a variable first
		ServiceVariable byName = srvcVar(srvcId, "amount");
		byName.setVarNm("loanAmt");
		byName.setVarTpCd("TX");
		ServiceVariable first = workflow.addServiceVariable(byName);
		// Service variable sequences count per service from 1: amount gets 1, term 2 and channel
		// 3.
		assertEquals(1, first.getVarSeq());
		assertEquals(saved.getVarId(), first.getVarId());
		ServiceVariable byNewName = srvcVar(srvcId, "term");
		byNewName.setVarNm("loanTerm");
		// loanTerm did not exist yet, so it is saved as a new variable and the service variable
		// carries its name.
		assertEquals("loanTerm", workflow.addServiceVariable(byNewName).getVarNm());
		ServiceVariable byValue = srvcVar(srvcId, "channel");
		// A default value alone, with no variable name or id, is enough to add the row.
		byValue.setDfltValue("BRANCH");
		ServiceVariable third = workflow.addServiceVariable(byValue);
		assertEquals(3, third.getVarSeq());

		third.setDfltValue("WEB");
		assertTrue(workflow.updateServiceVariable(third));
		assertEquals("WEB", workflow.getServiceVariable(third).getDfltValue());
		// an update by a new name saves the variable first, as on add
		ServiceVariable renamed = srvcVar(srvcId, "amount");
		// The service and sequence 1 pick the row to update, so this renames amount's variable.
		renamed.setVarSeq(1);
		renamed.setVarNm("secondName");
		workflow.updateServiceVariable(renamed);
		assertEquals("secondName", workflow.getServiceVariable(renamed).getVarNm());
		assertEquals(3, workflow.searchServiceVariable(srvcVar(srvcId, null)).size());
		assertTrue(workflow.deleteServiceVariable(first));
		ArrayList<ServiceVariable> left = workflow.searchServiceVariable(srvcVar(srvcId, null));
		assertEquals(2, left.size());
		// term, added second, now heads the list.
		assertEquals("term", left.get(0).getParmNm());

		// With no name, id or default value, the add is refused with srvc_var_no_value filled for
		// ADD.
		refused(() -> workflow.addServiceVariable(srvcVar(srvcId, "empty")), Message.srvc_var_no_value, Message.ADD);
	}

	static ServicePost post(String srvcId, String nm, String tpCd) {
		ServicePost p = new ServicePost();
		p.setInstCd(INST);
		p.setSrvcId(srvcId);
		p.setPostSrvcNm(nm);
		p.setPostSrvcTpCd(tpCd);
		p.setLastChngGuid("test");
		return p;
	}

	static ServicePostVariable postVar(String srvcId, int postSeq, String nm) {
		ServicePostVariable v = new ServicePostVariable();
		v.setInstCd(INST);
		v.setSrvcId(srvcId);
		v.setPostSeq(postSeq);
		v.setPostVarNm(nm);
		v.setInpOutpCd(ServicePostVariable.INPUT);
		v.setLastChngGuid("test");
		return v;
	}

	@Test
	public void servicePostsAndTheirVariables() {
		String srvcId = workflow.addService(service("Loan payout", "I4.POST", null, null)).getSrvcId();
		workflow.addServicePost(post(srvcId, "Notify", "I"));
		ServicePost ext = post(srvcId, "Book", "E");
		ext.setSrvcClassNm("bank.Booking");
		ext.setSrvcMthdNm("book");
		workflow.addServicePost(ext);
		// addServicePost numbers posts per service and writes the number back onto the argument:
		// Notify got 1 and Book got 2.
		assertEquals(2, ext.getPostSeq());
		ArrayList<ServicePost> posts = workflow.selectServicePostList(post(srvcId, null, null));
		assertEquals(2, posts.size());
		assertNull(posts.get(0).getSrvcClassNm());
		assertEquals("bank.Booking", posts.get(1).getSrvcClassNm());

		ext.setPostSrvcTpCd("U");
		ext.setSrvcClassNm(null);
		ext.setSrvcUrl("http://book");
		assertTrue(workflow.updateServicePost(ext));
		ServicePost read = workflow.getServicePost(ext);
		// Switching the post to U drops the class name and keeps the URL.
		assertNull(read.getSrvcClassNm());
		assertEquals("http://book", read.getSrvcUrl());
		ext.setPostSrvcTpCd("I");
		assertTrue(workflow.updateServicePost(ext));
		assertNull(workflow.getServicePost(ext).getSrvcUrl());

		// Post variables attach to a post through the service id and post sequence 2, which is the
		// Book post.
		ServicePostVariable amount = postVar(srvcId, 2, "amount");
		amount.setVarId("V1");
		workflow.addServicePostVariable(amount);
		ServicePostVariable ccy = postVar(srvcId, 2, "ccy");
		ccy.setDfltValue("EUR");
		workflow.addServicePostVariable(ccy);
		ccy.setDfltValue("USD");
		assertTrue(workflow.updateServicePostVariable(ccy));
		assertEquals("USD", workflow.getServicePostVariable(ccy).getDfltValue());
		assertEquals(2, workflow.selectServicePostVariableList(postVar(srvcId, 2, null)).size());
		assertTrue(workflow.deleteServicePostVariable(amount));
		assertEquals(1, workflow.selectServicePostVariableList(postVar(srvcId, 2, null)).size());

		// a post goes with its class/URL part and variables; the next post may take its number
		ServicePost withClass = post(srvcId, "Book", "E");
		withClass.setSrvcClassNm("bank.Booking");
		withClass.setPostSeq(2);
		assertTrue(workflow.updateServicePost(withClass));
		assertTrue(workflow.deleteServicePost(withClass));
		// ccy, the post's remaining variable, is gone with it.
		assertEquals(0, workflow.selectServicePostVariableList(postVar(srvcId, 2, null)).size());
		ServicePost again = post(srvcId, "Book again", "E");
		again.setSrvcUrl("http://book");
		workflow.addServicePost(again);
		// Only post 1 remains, so the new post gets 2 again rather than 3.
		assertEquals(2, again.getPostSeq());
		assertEquals(2, workflow.selectServicePostList(post(srvcId, null, null)).size());

		// An E post with neither a class nor a URL is refused.
		refused(() -> workflow.addServicePost(post(srvcId, "Nothing", "E")), Message.post_no_user_def_info, Message.ADD);
	}

	static Rule rule(String nm, String desc, String formula) {
		Rule r = new Rule();
		r.setInstCd(INST);
		r.setRuleNm(nm);
		r.setRuleDescCntnt(desc);
		r.setFormulaCntnt(formula);
		r.setLastChngGuid("test");
		return r;
	}

	/**
	 * Every comparison built here is item > 1000; the tests change the value afterwards.
	 */
	static RuleCmp ruleCmp(String ruleId, int seq, String itmId) {
		RuleCmp c = new RuleCmp();
		c.setInstCd(INST);
		c.setRuleId(ruleId);
		c.setCmprsnSeq(seq);
		c.setItmId(itmId);
		c.setItmOprtrCd(">");
		c.setCmprsnVal("1000");
		c.setLastChngGuid("test");
		return c;
	}

	@Test
	public void rulesAndComparisons() {
		Rule big = workflow.addRule(rule("Big loan", "amount over limit", "loanAmt > 1000"));
		Rule small = workflow.addRule(rule("Small loan", "amount in limit", "loanAmt <= 1000"));
		// Rules added back to back get distinct generated ids.
		assertNotEquals(big.getRuleId(), small.getRuleId());
		Rule key = rule(null, null, null);
		key.setRuleId(big.getRuleId());
		Rule read = workflow.getRule(key);
		assertEquals("loanAmt > 1000", read.getFormulaCntnt());
		// findRule by the full name gives the one rule; searchRule by 'loan' gives both rules, and
		// by 'over' only the one whose description holds it.
		assertEquals(1, workflow.findRule(rule("Big loan", null, null)).size());
		assertEquals(2, workflow.searchRule(rule("loan", null, null)).size());
		assertEquals(1, workflow.searchRule(rule(null, "over", null)).size());

		// updated only with the change time read with the rule
		Timestamp stale = new Timestamp(read.getLastChngTmstmp().getTime() - 1000);
		read.setFormulaCntnt("loanAmt > 2000");
		// read still carries the stamp it was read with, so this update is accepted.
		assertTrue(workflow.updateRule(read));
		assertEquals("loanAmt > 2000", workflow.getRule(key).getFormulaCntnt());
		Rule old = workflow.getRule(key);
		old.setLastChngTmstmp(stale);
		// A stamp that no longer matches makes updateRule return false rather than throw.
		assertFalse(workflow.updateRule(old));

		// a rule's conditions are ordered by their sequence
		Condition second = new Condition(), first = new Condition();
		second.setCmprsnSeq(2);
		first.setCmprsnSeq(1);
		// compareTo gives exactly 1, not just some positive number, when this object's sequence is
		// the greater.
		assertEquals(1, second.compareTo(first));

		// comparisons added in a row get their own ids
		RuleCmp c1 = ruleCmp(big.getRuleId(), 1, "loanAmt");
		RuleCmp c2 = ruleCmp(big.getRuleId(), 2, "loanTerm");
		RuleCmp c3 = ruleCmp(small.getRuleId(), 1, "loanAmt");
		workflow.addRuleItemCompare(c1);
		workflow.addRuleItemCompare(c2);
		workflow.addRuleItemCompare(c3);
		assertNotEquals(c1.getItmCmprsnId(), c2.getItmCmprsnId());
		RuleCmp byRule = new RuleCmp();
		byRule.setInstCd(INST);
		byRule.setRuleId(big.getRuleId());
		ArrayList<RuleCmp> cmps = workflow.searchRuleCmp(byRule);
		assertEquals(2, cmps.size());
		// A rule's comparisons come back by sequence, so loanTerm, at sequence 2, is second.
		assertEquals("loanTerm", cmps.get(1).getItmId());
		RuleCmp byName = new RuleCmp();
		byName.setInstCd(INST);
		byName.setRuleNm("loan");
		// The rule name is matched by part and across rules: 'loan' finds both Big loan
		// comparisons and the Small loan one.
		assertEquals(3, workflow.searchRuleCmp(byName).size());

		RuleCmp stored = workflow.selectRuleItemCompare(c2);
		assertEquals("Big loan", stored.getRuleNm());
		stored.setCmprsnVal("12");
		assertTrue(workflow.updateRuleItemCompare(stored));
		assertEquals("12", workflow.selectRuleItemCompare(c2).getCmprsnVal());
		assertTrue(workflow.deleteRuleItemCompare(c1));
		assertEquals(1, workflow.searchRuleCmp(byRule).size());
		assertTrue(workflow.deleteRule(small));
		// A deleted rule reads back with a null id.
		assertNull(workflow.getRule(small).getRuleId());
		// the rule's comparisons go with it
		assertNull(workflow.selectRuleItemCompare(c3).getItmCmprsnId());
	}

	static ServiceRole srvcRole(String srvcId, String roleId, String athrtyCd) {
		ServiceRole r = new ServiceRole();
		r.setInstCd(INST);
		r.setSrvcId(srvcId);
		r.setRoleId(roleId);
		r.setAthrtyCd(athrtyCd);
		r.setLastChngGuid("test");
		return r;
	}

	@Test
	public void serviceRolesAndRoleMaster() throws Exception {
		// Saving the same service and role again replaces the authority, first R and then A, so
		// MANAGER stays a single row.
		workflow.saveServiceRole(srvcRole("S1", "TELLER", "E"));
		workflow.saveServiceRole(srvcRole("S1", "MANAGER", "R"));
		workflow.saveServiceRole(srvcRole("S1", "MANAGER", "A"));
		ArrayList<ServiceRole> roles = workflow.selectServiceRoleList(srvcRole("S1", null, null));
		assertEquals(2, roles.size());
		assertEquals("MANAGER", roles.get(0).getRoleId());
		assertEquals("A", workflow.getServiceRole(srvcRole("S1", "MANAGER", null)).getAthrtyCd());
		assertTrue(workflow.deleteServiceRole(srvcRole("S1", "TELLER", null)));
		assertEquals(1, workflow.selectServiceRoleList(srvcRole("S1", null, null)).size());

		// the core-banking role master is the platform's table: rows of the test's own
		try (PreparedStatement ps = DBConnection.getInstance().getConnection()
				.prepareStatement("INSERT INTO CM_ROLE_M (INST_CD, ROLE_ID, ROLE_NM) VALUES (?, ?, ?)")) {
			// One statement serves both rows, and all three parameters are rebound each time.
			for (String[] r : new String[][] { { "TELLER", "Teller" }, { "MANAGER", "Branch manager" } }) {
				ps.setString(1, INST);
				ps.setString(2, r[0]);
				ps.setString(3, r[1]);
				ps.executeUpdate();
			}
		}
		Role role = new Role();
		role.setInstCd(INST);
		role.setRoleId("MANAGER");
		// getRole takes the role name from the rows just inserted into CM_ROLE_M.
		assertEquals("Branch manager", workflow.getRole(role).getRoleNm());
	}
}
