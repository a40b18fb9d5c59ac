package galralia.workflow.engine;

import galralia.workflow.engine.util.DBConnection;

import org.junit.After;

/**
 * Tests run on the MariaDB that wf_db.properties names (.ci/db-setup creates it). Each test's
 * writes are rolled back after it, as the host would on an error.
 */
public abstract class DbTestBase {

	protected final IWorkflow workflow = WorkflowImpl.getInstance();

	@After
	public void rollback() throws Exception {
		DBConnection.getInstance().rollback();
		DBConnection.getInstance().close();
	}
}
