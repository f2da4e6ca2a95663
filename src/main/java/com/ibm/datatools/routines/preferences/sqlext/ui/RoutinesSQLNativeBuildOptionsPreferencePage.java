package com.ibm.datatools.routines.preferences.sqlext.ui;

import com.ibm.datatools.common.ui.dialogs.DialogTextField;
import com.ibm.datatools.routines.preferences.PreferencesPlugin;
import com.ibm.datatools.routines.preferences.nls.Messages;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;

public class RoutinesSQLNativeBuildOptionsPreferencePage
		extends PreferencePage
		implements IWorkbenchPreferencePage, SelectionListener, FocusListener {

	protected Button settingsForDebug;
	protected Group group;	
	
	protected String s_bindOpts;
	protected String s_wlmenv;
	
	protected Text tWLMEnv;
	protected DialogTextField tBindOpts;
	
	protected Label lWLMEnv;
	protected Label lBindOpts;
	protected Label tabDesc;


	/**
	 * Registers the help context on the parent, so the help key opens the page's help. The page
	 * body is wrapped in a single-column composite.
	 */
	protected Control createContents(Composite parent) {
	    
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.ibm.etools.subuilder.core.ui.preferences_buildoptions_zos_default");
		
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout gl = new GridLayout();
		gl.numColumns = 1;
		composite.setLayout(gl);

		create390BuildOptionsPage(composite);
		return composite;
	}

	/**
	 * Show the message that no installed instance of DB2 is found.
	 * @param parent The composite that all the fields on this page shall be created on.
	 */
	protected Composite createNoDB2InstalledLabel(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		composite.setLayout(gridLayout);
		
		Label noDB2Label = new Label(composite, SWT.LEFT | SWT.TOP);
		noDB2Label.setText(Messages.ERROR_ADC_INSTALLED);
		
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.verticalAlignment = SWT.FILL;
		// The label grabs the extra vertical space, so the message fills the page height.
		gridData.grabExcessVerticalSpace = true;
		noDB2Label.setLayoutData(gridData);

		return composite;
	}

	 /**
     * Create the widgets for configuring the 390 Build options.
     * @param parent The composite that all the fields on this page shall be created on.
     */
	protected Composite create390BuildOptionsPage(Composite parent) {

		Composite composite = new Composite(parent, SWT.NONE);
		
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.verticalSpacing = 12;
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalAlignment = SWT.FILL;
		gd.grabExcessHorizontalSpace = true;

		composite.setLayoutData(gd);
		composite.setLayout(gridLayout);

		// label
		createDescLabel(composite);
		
		// create the settings for debug checkbox
		createSettingsForDebugCheckbox(composite);

		GridLayout gLayout = new GridLayout();
		gLayout.numColumns = 2;

		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		// A span of 2 in the two-column layout gives the group a full row below the checkbox.
		gridData.horizontalSpan = 2;
		gridData.horizontalAlignment = SWT.FILL;
		gridData.grabExcessHorizontalSpace = true;

		group = new Group(composite, SWT.NONE);
		group.setText(Messages.SQL_SETTINGS_NATIVE);
		group.setLayoutData (gridData);
		group.setLayout (gLayout);
		
		// create the bind options and WLM environment fields
		createBindOptions(group);
		createWLMEnvironment(group);

		
		return composite;
	}
	
	
	/**
	 * Create the label.
	 * @param parent The composite that all the fields on this page shall be created on.
	 */
	protected void createDescLabel(Composite parent){
		tabDesc = new Label(parent, SWT.LEFT);
		tabDesc.setText(Messages.BUILD_EXPL_ZOS);
		
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		// The label spans both columns, so it takes its own row above the checkbox.
		gridData.horizontalSpan = 2;
		gridData.horizontalAlignment = SWT.FILL;
		gridData.grabExcessHorizontalSpace = true;

		tabDesc.setLayoutData(gridData);
	}
	
	/**
	 * Create the settings for debug checkbox.
	 * @param parent The composite that all the fields on this page shall be created on.
	 */
	protected void createSettingsForDebugCheckbox(Composite parent) {
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 2;
	    
		settingsForDebug = new Button(parent, SWT.CHECK);
		settingsForDebug.addSelectionListener( this );
		settingsForDebug.setText(Messages.SETTINGS_DEBUG_MN);
		settingsForDebug.setLayoutData(gridData);
	}
	
	
	
	  /**
     * Create the text field where the user can specify the bind options.
     * @param parent The composite that all the fields on this page shall be created on.
     */
    protected void createBindOptions(Composite parent) {
        lBindOpts = new Label(parent, SWT.LEFT);
        lBindOpts.setText(Messages.OPTIONS_PROCEDURE_MN);

        GridData gridData = new GridData( );
        gridData.horizontalAlignment = SWT.FILL;
        gridData.grabExcessHorizontalSpace = true;
        
        
        tBindOpts = new DialogTextField(parent,SWT.BORDER,Messages.OPTIONS_PROCEDURE,null);
        // This key must match the one in storePreferences and performDefaults. If it is absent,
        // the field starts with whatever the store returns for a missing key.
        s_bindOpts = getPreferenceStore().getString( "BLD_SQL_390_BIND_OPTIONS_NATIVE");
        tBindOpts.setText(s_bindOpts);
        // The listener is added to the inner text widget, not to the DialogTextField. focusLost
        // must therefore compare against getTextWidget().
        tBindOpts.getTextWidget().addFocusListener(this);
        
        tBindOpts.setLayoutData (gridData);
      

    }
    
    /**
     * Create the WLM environment field, disabled until debug settings are selected.
     * 
     * @param parent
     */
    protected void createWLMEnvironment(Composite parent) {
        lWLMEnv = new Label(parent, SWT.LEFT);
        lWLMEnv.setText(Messages.OPTIONS_WLMENVIRONMENT_MN);
        // Both the label and the field start disabled because the debug checkbox is created
        // unchecked. widgetSelected is the only place that enables them.
        lWLMEnv.setEnabled(false);

        tWLMEnv = new Text(parent, SWT.BORDER | SWT.SINGLE);
        // This key must match the one in storePreferences and performDefaults.
        s_wlmenv = getPreferenceStore().getString( "BLD_SQL_390_WLM_ENVIRONMENT_NATIVE");
		tWLMEnv.setText(s_wlmenv);
		tWLMEnv.addFocusListener(this);
		tWLMEnv.setEnabled(false);		

        GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        tWLMEnv.setLayoutData(gridData);
        
		// The accessible name joins the current group title with the field label, so a screen
		// reader announces which settings group the field belongs to. settingsForDebug is read
		// each time the name is asked for, so the name follows the checkbox state.
		tWLMEnv.getAccessible().addAccessibleListener(new AccessibleAdapter() {
			
			public void getName (AccessibleEvent e) {
				if (settingsForDebug.getSelection())
					e.result = Messages.SQL_SETTINGS_DEBUG_NATIVE + Messages.OPTIONS_WLMENVIRONMENT_MN;
				else
					e.result = Messages.SQL_SETTINGS_NATIVE + Messages.OPTIONS_WLMENVIRONMENT_MN;
			}
			});
    }
    
   
    
    
	/**
	 * Recipient of checkbox "is selected" event. When the debug checkbox
	 * changes, update the group title and enable or disable the
	 * WLM environment field accordingly.
	 * 
	 */
	public void widgetSelected(SelectionEvent e) {
		Object source = e.getSource();
	
		// Only the debug checkbox registers this page as a selection listener. The check still
		// guards against other sources, and group, lWLMEnv and tWLMEnv must already exist when it
		// fires.
		if (source.equals(settingsForDebug)){
		    if(settingsForDebug.getSelection() == false){
		        group.setText(Messages.SQL_SETTINGS_NATIVE);
		        lWLMEnv.setEnabled(false);
		        tWLMEnv.setEnabled(false);
		    } else {
		        group.setText(Messages.SQL_SETTINGS_DEBUG_NATIVE);
		        lWLMEnv.setEnabled(true);
		        tWLMEnv.setEnabled(true);
		    }
		}
	}

	public void widgetDefaultSelected(SelectionEvent e) {
	}
	
	public void focusGained(FocusEvent e) {
	}

	/**
	 * When a field loses the focus, remember the contents for later reuse 
	 * 
	 */
	public void focusLost(FocusEvent e) {
		Object source = e.getSource();
		// Each branch caches the text of the field that lost focus. Focus leaving any other
		// control changes nothing.
		if (source.equals(tBindOpts.getTextWidget())){
			s_bindOpts = tBindOpts.getText();
		}else if (source.equals(tWLMEnv)){
	        s_wlmenv = tWLMEnv.getText();
	    }
	}

	public void init(IWorkbench workbench) {		
		// createBindOptions and createWLMEnvironment read from this store, so init must run before
		// createContents.
		setPreferenceStore(PreferencesPlugin.getDefault().getPreferenceStore());

	}

	  /**
	   * Reset the fields to the default values and throw away any changes previously made by the user 
	   */
    protected void performDefaults() {
    	// The checkbox is reset and its selection event sent, so widgetSelected also resets the
    	// group title and disables the WLM field. Then the two text fields are reset.
    	settingsForDebug.setSelection(false);
    	settingsForDebug.notifyListeners(SWT.Selection, new Event());
    	
        s_bindOpts = getPreferenceStore().getDefaultString("BLD_SQL_390_BIND_OPTIONS_NATIVE");
		tBindOpts.setText(s_bindOpts);
		
		// The default is written both to the field and to the cached value, so the two stay equal.
		s_wlmenv = getPreferenceStore().getDefaultString("BLD_SQL_390_WLM_ENVIRONMENT_NATIVE");
		tWLMEnv.setText(s_wlmenv);
	    	
    	}

	/**
	 * Store the preferences and do the OK action
	 * @return the result of the superclass OK action
	 */
	public boolean performOk() {
		// Values are written before the superclass OK handling runs.
		storePreferences();

		return super.performOk();
	}
	
	protected void performApply ()
	{
		storePreferences();
		super.performApply();
	}
	
	private void storePreferences ()
	{
		// The values are taken from the widgets themselves, not from the cached s_bindOpts and
		// s_wlmenv. A change that has not yet lost focus is still saved.
		getPreferenceStore().setValue( "BLD_SQL_390_BIND_OPTIONS_NATIVE", tBindOpts.getText() );
		getPreferenceStore().setValue( "BLD_SQL_390_WLM_ENVIRONMENT_NATIVE", tWLMEnv.getText() );
	}
	
	
}
