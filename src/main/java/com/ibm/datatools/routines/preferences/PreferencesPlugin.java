/*
 * Keeps the running activator in a static field between start and stop, so getDefault can hand out
 * the shared instance and its preference store.
 */
package com.ibm.datatools.routines.preferences;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The bundle's activator; the preference pages use its preference store.
 */
public class PreferencesPlugin extends AbstractUIPlugin {

	private static PreferencesPlugin plugin;

	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop, so getDefault returns null once shutdown begins.
		plugin = null;
		super.stop(context);
	}

	public static PreferencesPlugin getDefault() {
		return plugin;
	}
}
