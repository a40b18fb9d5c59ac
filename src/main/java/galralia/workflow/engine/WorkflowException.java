package galralia.workflow.engine;

import galralia.workflow.engine.util.WflowUtil;

/**
 * 파라미터가 치환된 오류 메시지를 갖는 예외
 */
public class WorkflowException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	/**
	 * Instantiates a new workflow exception.
	 *
	 * @param msg the msg
	 * @param param the param
	 */
	public WorkflowException(String msg, Object... param) {
		// Placeholders in msg are filled from param first, so getMessage returns the substituted
		// text.
		super(WflowUtil.replaceParam(msg, param));
	}

	/**
	 * Instantiates a new workflow exception.
	 *
	 * @param e the e
	 * @param msg the msg
	 * @param param the param
	 */
	public WorkflowException(Exception e, String msg, Object... param) {
		// Same message substitution, and e is kept as the cause.
		super(WflowUtil.replaceParam(msg, param), e);
	}
}
