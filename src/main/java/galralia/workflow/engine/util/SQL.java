/*
 * Fills a subclass's public SQLMeta fields from XML statement files on the class path.
 * load(resource) reads resource_sql.xml first. It then reads an optional database-specific file
 * named with the lower-case DatabaseType, such as resource_oracle_sql.xml. Statements in the
 * second file replace those with the same id. Each statement element's id names a public field,
 * and its trimmed text becomes that field's SQLMeta; an id with no matching field is only logged.
 */
package galralia.workflow.engine.util;

import galralia.workflow.engine.Message;
import galralia.workflow.engine.WorkflowException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SQL {
	private static final Logger logger = LoggerFactory.getLogger(SQL.class);

	protected void load(String resource) {
		// The base file is parsed without a null check, while the database-specific file below is
		// skipped when absent.
		String sqlFileName = resource + "_sql.xml";
		logger.debug("find sql file : {} ", sqlFileName);
		InputStream input = getClass().getClassLoader().getResourceAsStream(sqlFileName);
		load(input, sqlFileName);
		logger.debug("##GetInstance : {}", DBConnection.getInstance());
		logger.debug("##DB TYPE : {}",DBConnection.getInstance().DB_TYPE);
		// Calling getInstance here means the first SQL load also runs DBConnection setup and its
		// database type detection.
		sqlFileName = resource + "_" + DBConnection.getInstance().DB_TYPE.toString().toLowerCase() + "_sql.xml";
		logger.debug("find sql file : {} ", sqlFileName);
		input = getClass().getClassLoader().getResourceAsStream(sqlFileName);
		if (input != null) {
			load(input, sqlFileName);
		}
	}

	private void load(InputStream input, String sqlFileName) {
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// external entities are not resolved
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(input);
			logger.info("{} loaded", sqlFileName);
			doc.getDocumentElement().normalize();
			// Finds statement elements at any depth, in document order; when two share an id, the
			// later one wins because setSql overwrites.
			NodeList list = doc.getElementsByTagName("statement");
			for (int i = 0, count = list.getLength(); i < count; i++) {
				Node node = list.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE) {

					Element element = (Element) node;
					String id = element.getAttribute("id").trim();
					String sqlTemplate = element.getTextContent().trim();
					setSql(id, sqlTemplate);
				}
			}
			// Runs after each file, and getFields also includes inherited public fields. A field
			// defined only in the database-specific file is therefore reported once after the base
			// file, even though the second file then fills it.
			for (Field field : getClass().getFields()) {
				if (field.getType().getName().equals(SQLMeta.class.getName()) && field.get(this) == null) {
					logger.warn("{} not specified in {}", field.getName(), sqlFileName);
				}
			}
		} catch (IOException | ParserConfigurationException | SAXException | IllegalAccessException e) {
			// Any read, parse, configuration or reflection failure becomes a WorkflowException
			// naming the file.
			throw new WorkflowException(e, Message.no_file_to_load, sqlFileName);
		} finally {
			// The stream is closed in finally, so it is closed on failure too.
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * getField finds only public fields by exact name. A missing or inaccessible field is logged
	 * and skipped, and a found field gets a new SQLMeta that replaces any earlier value.
	 */
	protected void setSql(String fieldName, String sqlTemplate) {
		try {
			Field field = getClass().getField(fieldName);
			field.set(this, new SQLMeta(fieldName, sqlTemplate));
		} catch (NoSuchFieldException e) {
			logger.debug("Can't find SQL field : {} : {}", fieldName, sqlTemplate.replace("\n", " "));
		} catch (IllegalAccessException e) {
			logger.debug("Can't access SQL Field : {} : {}", fieldName, sqlTemplate.replace("\n", " "));
		}
	}
}
