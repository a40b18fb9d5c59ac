/*
 * Checks the engine's formula evaluator: which variables a formula names, whether its syntax is
 * accepted, and how arithmetic, comparisons, IN and NI lists, logic and functions evaluate when
 * values are passed as strings. The result helper binds values by position, after asserting that
 * there is one value for each listed variable. The last test registers conditions in the in-memory
 * arrangement manager and then reads their values through the formula customization.
 */
package galralia.workflow.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import galralia.corebanking.arrangement.arrangement.InMemoryArrMngr;
import galralia.corebanking.arrangement.arrangement.interfaces.ArrMngr;
import galralia.corebanking.context.CbbApplicationContext;
import galralia.workflow.engine.customization.impl.WorkflowFormulaCBPImpl;
import galralia.workflow.engine.customization.interfaces.WorkflowFormulaCBP;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class FormulaTest {

	private final WorkflowFormula formula = WorkflowEngineImpl.getInstance().getFormulaImpl();

	/** As RuleProcess does: the values as strings, in the order getFormulaVariable lists them. */
	private boolean result(String f, String... values) {
		// Repeated variables count each time: a formula that names #ST.a four times needs four
		// values, so a value list out of step with the variables fails here rather than during
		// evaluation.
		assertEquals(values.length, formula.getFormulaVariable(f).size());
		return formula.getFormulaResult(f, Arrays.asList(values));
	}

	@Test
	public void variablesAreListedAndFormulasChecked() throws Exception {
		assertEquals(Arrays.asList("#WF.instCd", "$CN.rt", "@RT.1", "#ST.amt"),
				formula.getFormulaVariable("#WF.instCd IN ('103') && $CN.rt > @RT.1 || -#ST.amt < 0"));
		assertEquals(Collections.emptyList(), formula.getFormulaVariable(""));
		assertTrue(formula.checkFormula("#RL.1 && max(#ST.a, 1) >= 1"));
		assertFalse(formula.checkFormula("1 + 2)"));
		assertFalse(formula.checkFormula("(1 + 2"));
	}

	@Test
	public void arithmeticAndComparisonsEvaluate() {
		assertTrue(result("#ST.a + #ST.b * 2 == 7", "1", "3"));
		assertTrue(result("(#ST.a + #ST.b) * 2 == 8", "1", "3"));
		// Subtraction and division group from the left: (10 - 4) - 3 = 3 and (12 / 4) / 3 = 1,
		// where grouping from the right would give 9 in both cases.
		assertTrue(result("10 - 4 - 3 == 3 && 12 / 4 / 3 == 1"));
		// With a = 3, -3 * -2 = 6; a minus that follows a binary minus is a sign, so 8 - (-2) =
		// 10.
		assertTrue(result("-#ST.a * -2 == 6 && 8 - -2 == 10", "3"));
		assertTrue(result("#ST.a >= 3 && #ST.a <= 3 && #ST.a > 2 && #ST.a < 4", "3", "3", "3", "3"));
		assertFalse(result("#ST.a > 3", "3"));
		assertTrue(result("#ST.bal >= -100 && #ST.a - 1 > 2", "-50", "4")); // a sign after a comparison
		assertTrue(result("#ST.a == 'abc' && #ST.a != 'abd'", "abc", "abc"));
		try {
			result("#ST.a - #ST.b", "x", "x");
			fail("text subtracted");
		} catch (WorkflowException e) {
		}
	}

	@Test
	public void listsLogicAndFunctionsEvaluate() {
		assertTrue(result("#WF.c IN ('103', 'STDA') && #WF.c NI (1, 2)", "STDA", "STDA"));
		assertFalse(result("#WF.c IN ('103', 'STDA')", "X"));
		// Arithmetic binds before IN: 2 + 1 = 3, which is in (3, 4).
		assertTrue(result("#ST.a + 1 IN (3, 4)", "2"));
		assertTrue(result("#RL.1 || #RL.2", "false", "true"));
		assertFalse(result("#RL.1 && #RL.2", "true", "false"));
		assertTrue(result("#RL.1", "true")); // a lone rule counts as its value
		assertTrue(result("max(#ST.a, 5, 3) == 7 && min(#ST.a, 5, -3) + 3 == 0", "7", "7"));
		assertTrue(result("round_half(2.345, 2) == 2.35 && round_up(2.341, 2) == 2.35"
				+ " && round_down(2.349, 2) == 2.34"));
		// Index 1 picks the second argument, so case counts from zero.
		assertTrue(result("case('a', 'b', 'c', #ST.i) == 'b'", "1"));
	}

	@Test
	public void arrangementConditionValueIsRead() throws Exception {
		((InMemoryArrMngr) CbbApplicationContext.getBean(ArrMngr.class, null)).addArr("I8ARR1")
				.addCnd("RT", "0.5").addCnd("TERM", "12");
		WorkflowFormulaCBP cbp = (WorkflowFormulaCBP) WorkflowFormulaCBPImpl.getInstance();
		assertEquals("0.5", cbp.getArrCndValue("I8ARR1", "RT"));
		assertEquals("12", cbp.getArrCndValue("I8ARR1", "TERM"));
		assertNull(cbp.getArrCndValue("I8ARR1", "FEE"));
		assertNull(cbp.getArrCndValue("I8ARR2", "RT"));
	}
}
