/*
 * Loads locale-specific properties files into public fields by reflection and fills "{n}"
 * placeholders in messages.
 */
package galralia.workflow.engine.util;

import galralia.workflow.engine.Message;
import galralia.workflow.engine.WorkflowException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WflowUtil
{
	private static final Logger logger = LoggerFactory.getLogger(WflowUtil.class);
	private static HashMap<String, Object> instncMap = new HashMap<String, Object>();
	
	/**
	 * load properties file which is depend on locale
	 * 
	 * @param baseName the name of properties file
	 * @param clazz    the class type of property object
	 * @param instance the instance who has static variables to store property values
	 */
	public static void load(String baseName, Class<?> clazz, Object instance) {
		StringBuilder bundle = new StringBuilder();
		String locale = Locale.getDefault().toString();
		ArrayList<String> names = new ArrayList<String>(3);
		ClassLoader loader = clazz.getClassLoader();

		// For baseName "msg" and default locale en_US, the candidates are msg_en_US.properties,
		// msg_en.properties and then msg.properties; the language-only name is skipped when the
		// locale has no "_".
		bundle.append(baseName).append("_").append(locale).append(".properties");
		names.add(bundle.toString());
		bundle.setLength(0);
		if (locale.contains("_")) {
			bundle.append(baseName).append("_").append(locale.substring(0, 2)).append(".properties");
			names.add(bundle.toString());
		}
		bundle.setLength(0);
		bundle.append(baseName).append(".properties");
		names.add(bundle.toString());
		
		Properties p = new Properties();

		for (String bundleName : names) {
			InputStream input = loader==null?ClassLoader.getSystemResourceAsStream(bundleName):loader.getResourceAsStream(bundleName);
	
			if (input == null) {
				logger.debug("no properties file for {}", bundleName);
			} else {
				try {
					p.load(input);
					logger.info("{} loaded", bundleName);
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (input != null)
						try {input.close();} catch (IOException e1) {}
				}
				// Only the first file that yields at least one property is used; a missing or
				// empty file falls through to the next candidate.
				if (p.size() > 0)
					break;
			}
		}
		if (p.size() == 0)
			throw new WorkflowException(Message.no_file_to_load, baseName);
		
		// getField finds only public fields, but fields of a non-public class are made accessible
		// before they are set.
		boolean isAccessible = (clazz.getModifiers() & Modifier.PUBLIC) != 0; 

		for(Object oKey : p.keySet()) {
			// A key like "db.user" sets the public field db_user to its string value, and instance
			// may be null for static fields. Keys with no matching field are logged and skipped.
			String key = oKey.toString().replaceAll("\\.", "_");
			try {
				Field field = clazz.getField(key);
				if (!isAccessible) field.setAccessible(true);
				field.set(instance, p.get(oKey));
			} catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
				logger.error("Can't set properties to class ", e);
			} 
		}
		// Stores the class itself when no instance was given.
		instncMap.put(baseName, instance==null?clazz:instance);
	}

	/**
	 * check the target string is empty. 
	 * 
	 * @param str string to check
	 * @return boolean true if length of string is 0 or null.
	 */
    public static boolean isEmptyStr(String str) {
        return (str == null || str.length() == 0);
	}

    /**
     * Replaces "{0}", "{1}" and so on by position, and a null argument becomes empty, so
     * replaceParam("{0} of {1}", 3, null) gives "3 of ". Placeholders without an argument stay as
     * written.
     */
    public static String replaceParam(String msg, Object...param) {
        if (param == null || param.length == 0)
            return msg;
        int i=0;
        for(int m = param.length;i<m;i++) {
            msg = msg.replace("{" + i + "}", param[i] == null?"":param[i].toString());
        }
        return msg;
    }
}
