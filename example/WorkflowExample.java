import galralia.workflow.engine.IWorkflow;
import galralia.workflow.engine.WorkflowImpl;
import galralia.workflow.engine.model.Workflow;
import galralia.workflow.engine.util.DBConnection;

/**
 * What a caller writes: define a workflow through IWorkflow, commit as the host's transaction
 * would, and read it back. Run with: mvn -q compile exec:java (README).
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
			db.commit();

			Workflow key = new Workflow();
			key.setInstCd("001");
			key.setWflowId(wflowId);
			Workflow stored = workflow.getWorkflow(key);
			System.out.println("workflow " + stored.getWflowId() + " '" + stored.getWflowNm() + "' status "
					+ stored.getWflowStsCd() + ", stored " + stored.getLastChngTmstmp());
		} catch (Exception e) {
			db.rollback();
			throw e;
		} finally {
			db.close();
		}
	}
}
