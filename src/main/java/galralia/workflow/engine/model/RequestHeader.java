/*
 * Request header values kept in RequestIO's key-value map.
 */
package galralia.workflow.engine.model;

import java.util.HashMap;

public class RequestHeader extends RequestIO{

	public RequestHeader() {
	}
	
	public RequestHeader(HashMap<String, Object> parm) {
		this.setData(parm);
	}
}
