/*
 * Combines a text input with a "..." push button in a two-column grid; pressing the button opens
 * an input dialog seeded with the current text and, on OK, copies the edited value back into the
 * field.
 */
package com.ibm.datatools.common.ui.dialogs;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * A text field with a button beside it that opens a dialog to edit the value.
 */
public class DialogTextField extends Composite {

	protected Text text;
	protected Button button;

	public DialogTextField(Composite parent, int style, String dialogTitle, IInputValidator validator) {
		// The caller's style goes to the inner Text rather than this container, so flags such as a
		// border or read-only apply only to the field.
		super(parent, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		setLayout(layout);

		text = new Text(this, style);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		button = new Button(this, SWT.PUSH);
		button.setText("...");
		button.addListener(SWT.Selection, e -> {
			InputDialog dialog = new InputDialog(getShell(), dialogTitle, null, text.getText(), validator);
			// Cancel leaves the field unchanged; with a validator, the JFace input dialog keeps OK
			// disabled while the input is rejected.
			if (dialog.open() == Window.OK)
				text.setText(dialog.getValue());
		});
	}

	public Text getTextWidget() {
		return text;
	}

	public String getText() {
		return text.getText();
	}

	public void setText(String value) {
		text.setText(value);
	}
}
