package galralia.workflow.engine.model;

import java.util.HashMap;

/**
 * 요청을 처리 후 결과를 전송시 사용
 *
 */
public class RequestOutput extends RequestIO{

	public RequestOutput() {
	}
	
	/**
	 * Keeps the caller's map as the data without copying, so the result is built directly in that
	 * map.
	 */
	public RequestOutput(HashMap<String, Object> parm) {
		this.setData(parm);
	}
}
