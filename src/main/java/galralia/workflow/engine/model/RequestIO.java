package galralia.workflow.engine.model;

import java.util.HashMap;

/**
 * The map must be supplied through setData or a subclass constructor first. Until then put and get
 * throw NullPointerException.
 */
public class RequestIO {
	
	private HashMap<String, Object> data;

	/**
	 * client 요청과 parameter 동일 구분을 위해 Repose.data Hash.key는 첫글자소문자만 사용.
	 * @param key 첫글자는 소문자로 변환되어 저장됨.
	 * @param value 객체 데이터
	 */
	public void put(String key, Object value) {
		
		// An empty key throws StringIndexOutOfBoundsException. "UserId" is stored as "userId", but
		// get does not normalise, so read it back with "userId".
		String tmpKey = key.substring(0,1).toLowerCase() + key.substring(1);
		this.data.put(tmpKey, value);		
	}
	
	@SuppressWarnings("unchecked")
	public <T>T get(String key) {
		return (T)this.data.get(key);
	}
	
    public void setData(HashMap<String, Object> data) {
		this.data = data;
	}

    public HashMap<String, Object> getData() {
        return this.data;
    }
	
}
