/*
 * Checks that adding a workflow with an empty name throws a WorkflowException carrying the text
 * WflowUtil.replaceParam makes from Message.wflow_no_nm and Message.ADD.
 */
package galralia.workflow.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import galralia.workflow.engine.model.Workflow;

import org.junit.Test;

public class WorkflowDefinitionTest extends DbTestBase {

	/**
	 * Only the institution code and the name vary; the type code is always S and LastChngGuid is
	 * always test.
	 */
	static Workflow newWorkflow(String instCd, String name) {
		Workflow wflow = new Workflow();
		wflow.setInstCd(instCd);
		wflow.setWflowNm(name);
		wflow.setWflowTpCd("S");
		wflow.setLastChngGuid("test");
		return wflow;
	}

	static Workflow key(String instCd, String wflowId) {
		Workflow wflow = new Workflow();
		wflow.setInstCd(instCd);
		wflow.setWflowId(wflowId);
		return wflow;
	}

	@Test
	public void workflowWithoutNameIsRefused() {
		try {
			workflow.addWorkflow(newWorkflow("T01", ""));
			// Reached only when addWorkflow returns without throwing.
			fail("a workflow without a name was added");
		} catch (WorkflowException e) {
			assertEquals(galralia.workflow.engine.util.WflowUtil.replaceParam(Message.wflow_no_nm, Message.ADD), e.getMessage());
		}
	}
}
