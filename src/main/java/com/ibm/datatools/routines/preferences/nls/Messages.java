/*
 * Holds localized message strings; when the class loads, the static initializer fills each public
 * static field from the messages bundle entry with the same key.
 */
package com.ibm.datatools.routines.preferences.nls;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	public static String ERROR_ADC_INSTALLED;
	public static String BUILD_EXPL_ZOS;
	public static String SETTINGS_DEBUG_MN;
	public static String SQL_SETTINGS_NATIVE;
	public static String SQL_SETTINGS_DEBUG_NATIVE;
	public static String OPTIONS_PROCEDURE_MN;
	public static String OPTIONS_PROCEDURE;
	public static String OPTIONS_WLMENVIRONMENT_MN;

	static {
		NLS.initializeMessages("com.ibm.datatools.routines.preferences.nls.messages", Messages.class);
	}
}
