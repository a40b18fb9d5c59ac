/*
 * Checks that SQLMeta turns :one into a ? followed by a comment naming it, while the colons inside
 * a quoted literal stay as text and add no variable.
 */
package galralia.workflow.engine;

import static org.junit.Assert.assertEquals;

import galralia.workflow.engine.util.SQLMeta;

import java.util.Arrays;

import org.junit.Test;

public class SQLMetaTest {

	@Test
	public void colonInQuotedLiteralIsNoVariable() {
		SQLMeta sql = new SQLMeta("T", "SELECT DATE_FORMAT(NOW(), '%H:%i:%s') FROM DUAL WHERE 1 = :one");
		assertEquals(Arrays.asList("one"), sql.getVarList());
		assertEquals("SELECT DATE_FORMAT(NOW(), '%H:%i:%s') FROM DUAL WHERE 1 = ? /* one */", sql.getSql());
	}
}
