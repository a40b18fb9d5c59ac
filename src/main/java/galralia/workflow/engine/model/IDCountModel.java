package galralia.workflow.engine.model;

/**
 * The id drawn for a new row and the count of rows its insert wrote.
 */
public class IDCountModel {

	private int cnt;
	private String id;

	public int getCnt() {
		return cnt;
	}

	public void setCnt(int cnt) {
		this.cnt = cnt;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
