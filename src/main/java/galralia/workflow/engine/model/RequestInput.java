package galralia.workflow.engine.model;

import java.util.HashMap;

/**
 * HttpServletRequest로 content type이 application/json 으로 만들어지는 요청이 들어오면은, RequestIO 형식으로
 * 변경하여서 변수를 할당한다.
 * 
 *
 */
public class RequestInput extends RequestIO {

	
	/**
	 * Kept apart from data, and put and get never touch it. getHeaderData throws
	 * NullPointerException until setHeader is called.
	 */
	private HashMap<String, Object> header;
	
	public RequestInput() {
	}
	
	public RequestInput(HashMap<String, Object> parm) {
		this.setData(parm);
	}
	
	public void setHeader(HashMap<String, Object> header) {
		this.header = header;
	}
	
	@SuppressWarnings("unchecked")
	public <T>T getHeaderData(String key) {
		return (T)this.header.get(key);
	}
}
