/*
 * Plain holder for one push message target: staff id and sequence, screen id, and a map of
 * workflow keys. It extends nothing and declares no serialVersionUID, unlike the model classes
 * around it.
 */
package galralia.workflow.engine.model;

import java.util.HashMap;

public class StepPushMessage {

    private String staffId;
    private String scrnId;
    private int staffSeq;
    private HashMap<String, String> wflowKeyMap;
    
    
    public int getStaffSeq() {
        return staffSeq;
    }
    public void setStaffSeq(int staffSeq) {
        this.staffSeq = staffSeq;
    }
    public String getStaffId() {
        return staffId;
    }
    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }
    public String getScrnId() {
        return scrnId;
    }
    public void setScrnId(String scrnId) {
        this.scrnId = scrnId;
    }
    public HashMap<String, String> getWflowKeyMap() {
        return wflowKeyMap;
    }
    /**
     * Stores the given map itself, so later changes by the caller show through.
     */
    public void setWflowKeyMap(HashMap<String, String> wflowKeyMap) {
        this.wflowKeyMap = wflowKeyMap;
    }
    
}
