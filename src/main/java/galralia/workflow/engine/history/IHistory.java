/*
 * Contract for searching workflows that match the given model, returning them as a list.
 */
package galralia.workflow.engine.history;

import galralia.workflow.engine.model.Workflow;
import galralia.workflow.engine.model.WorkflowModel;

import java.util.ArrayList;

public interface IHistory {

  public ArrayList<Workflow> searchWorkflow (WorkflowModel workflow);
}
