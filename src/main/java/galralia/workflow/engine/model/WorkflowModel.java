package galralia.workflow.engine.model;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Timestamp;

/**
 * Base of the workflow models, holding the institution, staff and change-tracking fields shared by
 * subclasses.
 */
public class WorkflowModel implements Serializable {

	public static final String Y = "Y";
	public static final String N = "N";
	private static final long serialVersionUID = 1L;
	/**
	 * 담당자 기관 코드
	 */
	protected String	instCd;
	/**
	 * 변경 기관 코드
	 */
	protected String oldInstCd;
	/**
	 * 최종 변경 시점
	 */
	protected Timestamp	lastChngTmstmp;
	/**
	 * 최종 변경 발신자 ID
	 */
	protected String		lastChngGuid;
	/**
	 * 이전 최종 변경 시점
	 */
	protected Timestamp		oldLastChngTmstmp;
	/**
	 * 변경 발신자 ID
	 */
	protected String		oldLastChngGuid;
	/**
	 * 담당자 ID
	 */
	protected String		staffId;
	/**
	 * 부서 ID
	 */
	private String deptId;
	/**
	 * WorkflowStepApproval overrides the instncId accessors with its own field, so this field is
	 * not set through them there.
	 */
	protected String instncId;
	/**
	 * 인자 없는 모든 getter 의 값을 출력 한다.
	 */
    @Override
    public String toString() {
        // Appends "Name=value, " for every public no-argument getter, inherited ones included. For
        // example, getStaffId returning "S1" adds "StaffId=S1, ". The text ends with ", " and
        // nulls print as "null".
        StringBuilder str = new StringBuilder();
        
        try {
	        // getMethods has no defined order, so the field order in the output can differ between
	        // runs.
	        Method[] methods = this.getClass().getMethods();
	        Object[] param = new Object[0];
	
	        for (Method method : methods) {
	            if(method.getParameterTypes().length>0) continue;
	            String name = method.getName();
	            // getClass is skipped so the class object is not printed. Boolean "is" getters are
	            // not listed.
	            if (name.startsWith("get") && !name.equals("getClass")){
	                str.append(name.substring(3)).append("=").append(method.invoke(this, param)).append(", ");
	            }
	        }
        } catch (IllegalAccessException | InvocationTargetException e) {
        	// A failing getter ends the loop, and the text built so far is still returned.
        	e.printStackTrace();
        }
        return str.toString();
    }
	
	/**
	 * @return the instCd
	 */
	public String getInstCd() {
		return instCd;
	}
	/**
	 * @param instCd the instCd to set
	 */
	public void setInstCd(String instCd) {
		this.instCd = instCd;
	}
	/**
	 * @return the lastChngTmstmp
	 */
	public Timestamp getLastChngTmstmp() {
		return lastChngTmstmp;
	}
	/**
	 * @param lastChngTmstmp the lastChngTmstmp to set
	 */
	public void setLastChngTmstmp(Timestamp lastChngTmstmp) {
		// The old value is captured only while it is still null, so in effect on the first
		// non-null call. For example, setting t1 then t2 leaves old=t1 and last=t2. Calling
		// setOldLastChngTmstmp first keeps that explicit value.
		if (this.oldLastChngTmstmp == null) {
			this.oldLastChngTmstmp = lastChngTmstmp;
		}
		this.lastChngTmstmp = lastChngTmstmp;
	}
	/**
	 * @return the lastChngGuid
	 */
	public String getLastChngGuid() {
		return lastChngGuid;
	}
	/**
	 * @param lastChngGuid the lastChngGuid to set
	 */
	public void setLastChngGuid(String lastChngGuid) {
		// Same once-only capture as setLastChngTmstmp.
		if (this.oldLastChngGuid == null) {
			this.oldLastChngGuid = lastChngGuid;
		}
		this.lastChngGuid = lastChngGuid;
	}
	/**
	 * @return the oldLastChngTmstmp
	 */
	public Timestamp getOldLastChngTmstmp() {
		return oldLastChngTmstmp;
	}
	/**
	 * @param oldLastChngTmstmp the oldLastChngTmstmp to set
	 */
	public void setOldLastChngTmstmp(Timestamp oldLastChngTmstmp) {
		this.oldLastChngTmstmp = oldLastChngTmstmp;
	}
	/**
	 * @return the oldLastChngGuid
	 */
	public String getOldLastChngGuid() {
		return oldLastChngGuid;
	}
	/**
	 * @param oldLastChngGuid the oldLastChngGuid to set
	 */
	public void setOldLastChngGuid(String oldLastChngGuid) {
		this.oldLastChngGuid = oldLastChngGuid;
	}
	public String getStaffId() {
		return staffId;
	}
	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}
	public String getDeptId() {
		return deptId;
	}
	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}
	public String getInstncId() {
		return instncId;
	}
	public void setInstncId(String instncId) {
		this.instncId = instncId;
	}
	public String getOldInstCd() {
		return oldInstCd;
	}
	public void setOldInstCd(String oldInstCd) {
		this.oldInstCd = oldInstCd;
	}
}
