/*
 * Joins the repository and history contracts and adds getPath, which turns a workflow key map into
 * a list of services.
 */
package galralia.workflow.engine;

import galralia.workflow.engine.history.IHistory;
import galralia.workflow.engine.model.Service;
import galralia.workflow.engine.repository.IRepository;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Workflow 제공 Interface
 */
public interface IWorkflow extends IRepository, IHistory {
	ArrayList<Service> getPath(HashMap<String, Object> wflowKey);
}
