/*
 * Integration test that opens the native SQL build-options preference page in a real workbench
 * preference dialog and drives its widgets by posting SWT events directly. Each test starts from
 * stored bind and WLM values, so the tests check how the page loads them, reacts to the debug
 * checkbox, edits through the bind-options dialog button, captures focus loss, restores defaults
 * and saves on Apply and OK.
 */
package com.ibm.datatools.routines.preferences.sqlext.ui;

import static org.junit.Assert.*;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.*;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.ibm.datatools.routines.preferences.PreferencesPlugin;
import com.ibm.datatools.routines.preferences.nls.Messages;

public class RoutinesSQLNativeBuildOptionsPreferencePageIT {

	static final String BIND = "BLD_SQL_390_BIND_OPTIONS_NATIVE", WLM = "BLD_SQL_390_WLM_ENVIRONMENT_NATIVE";
	/**
	 * Resolved when the test instance is built, so the plugin must already be started or
	 * getDefault returns null.
	 */
	IPreferenceStore store = PreferencesPlugin.getDefault().getPreferenceStore();
	PreferenceDialog dialog;
	RoutinesSQLNativeBuildOptionsPreferencePage page;

	@Before
	public void open() {
		store.setValue(BIND, "QUALIFIER(Q1)");
		store.setValue(WLM, "WLMENV1");
		openPage();
	}

	void openPage() {
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		dialog = PreferencesUtil.createPreferenceDialogOn(shell, "com.ibm.datatools.routines.preferences.sqlNativeBuildOptions", null, null);
		// A non-blocking open lets the test keep running while the dialog stays up; the page is
		// then read from the dialog's current selection.
		dialog.setBlockOnOpen(false);
		dialog.open();
		page = (RoutinesSQLNativeBuildOptionsPreferencePage) dialog.getSelectedPage();
	}

	@After
	public void close() {
		dialog.close();
	}

	static void fire(Widget widget, int type) {
		// Calls the listeners synchronously with a blank event, acting as a user action without
		// needing real input.
		widget.notifyListeners(type, new Event());
	}

	@Test
	public void opensWithStoredValuesAndWlmDisabled() {
		assertEquals("QUALIFIER(Q1)", page.tBindOpts.getText());
		assertEquals("WLMENV1", page.tWLMEnv.getText());
		assertFalse(page.settingsForDebug.getSelection());
		assertFalse(page.lWLMEnv.getEnabled() || page.tWLMEnv.getEnabled());
		assertEquals(Messages.SQL_SETTINGS_NATIVE, page.group.getText());
	}

	@Test
	public void debugCheckboxTogglesGroupTitleAndWlmField() {
		page.settingsForDebug.setSelection(true);
		fire(page.settingsForDebug, SWT.Selection);
		assertEquals(Messages.SQL_SETTINGS_DEBUG_NATIVE, page.group.getText());
		assertTrue(page.lWLMEnv.getEnabled() && page.tWLMEnv.getEnabled());
		page.settingsForDebug.setSelection(false);
		fire(page.settingsForDebug, SWT.Selection);
		assertEquals(Messages.SQL_SETTINGS_NATIVE, page.group.getText());
		assertFalse(page.lWLMEnv.getEnabled() || page.tWLMEnv.getEnabled());
	}

	static Text firstText(Composite composite) {
		for (Control child : composite.getChildren()) {
			// Depth-first search: the first Text in child order wins, and nested composites are
			// searched before later siblings.
			Text text = child instanceof Text ? (Text) child
					: child instanceof Composite ? firstText((Composite) child) : null;
			if (text != null)
				return text;
		}
		return null;
	}

	@Test
	public void bindOptionsButtonEditsValueInDialog() {
		Display display = page.getShell().getDisplay();
		String[] title = new String[1];
		// Queued before the button is pressed; it runs once the input dialog's modal loop spins
		// events, when that dialog is the newest shell, and then it types a value and presses the
		// dialog's OK.
		display.asyncExec(() -> {
			Shell input = display.getShells()[display.getShells().length - 1];
			title[0] = input.getText();
			firstText(input).setText("ISOLATION(CS)");
			fire(input.getDefaultButton(), SWT.Selection);
		});
		// Index 1 is the button, created after the text; this call returns only after the queued
		// runnable closes the dialog.
		fire(page.tBindOpts.getChildren()[1], SWT.Selection);
		assertEquals(Messages.OPTIONS_PROCEDURE, title[0]);
		assertEquals("ISOLATION(CS)", page.tBindOpts.getText());
	}

	@Test
	public void focusLostKeepsFieldText() {
		page.tBindOpts.setText("B2");
		fire(page.tBindOpts.getTextWidget(), SWT.FocusOut);
		page.tWLMEnv.setText("W2");
		fire(page.tWLMEnv, SWT.FocusOut);
		assertEquals("B2", page.s_bindOpts);
		assertEquals("W2", page.s_wlmenv);
	}

	@Test
	public void restoreDefaultsResetsCheckboxAndFields() {
		store.setDefault(BIND, "DEFAULT_BIND");
		store.setDefault(WLM, "DEFAULT_WLM");
		page.settingsForDebug.setSelection(true);
		page.performDefaults();
		assertFalse(page.settingsForDebug.getSelection());
		assertEquals("DEFAULT_BIND", page.tBindOpts.getText());
		assertEquals("DEFAULT_WLM", page.tWLMEnv.getText());
		assertEquals("DEFAULT_WLM", page.s_wlmenv);
	}

	@Test
	public void applyAndOkStoreFieldTextWithoutFocusLoss() {
		page.tBindOpts.setText("APPLIED");
		page.performApply();
		assertEquals("APPLIED", store.getString(BIND));
		page.tBindOpts.setText("B3");
		page.tWLMEnv.setText("W3");
		// The default button is OK, which closes the dialog, so reopening the page shows what was
		// saved to the store.
		fire(dialog.getShell().getDefaultButton(), SWT.Selection);
		assertNull(dialog.getShell());
		openPage();
		assertEquals("B3", page.tBindOpts.getText());
		assertEquals("W3", page.tWLMEnv.getText());
	}

	@Test
	public void noDB2InstalledLabelShowsError() {
		Composite composite = page.createNoDB2InstalledLabel(page.getShell());
		assertEquals(Messages.ERROR_ADC_INSTALLED, ((Label) composite.getChildren()[0]).getText());
	}
}
