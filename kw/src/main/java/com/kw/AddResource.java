package com.kw;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * <b>AddResource.java</b> - picks a resource file or directory for the project
 */
public class AddResource extends Shell {
	private Button btnFile;
	private Text path;
	/**
	 * This stays null unless OK is pressed with a non-empty path. open returns it.
	 */
	private ResourceData result = null;

	public AddResource(Display display) {
		super(display, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		createContents();
	}

	protected void createContents() {
		setText("Add Resource");
		setLayout(new GridLayout(3, false));

		// Both radio buttons share this shell as parent, so SWT keeps exactly one selected. File
		// starts out selected.
		btnFile = new Button(this, SWT.RADIO);
		btnFile.setText("File");
		btnFile.setSelection(true);

		Button btnDirectory = new Button(this, SWT.RADIO);
		btnDirectory.setText("Directory");
		btnDirectory.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));

		path = new Text(this, SWT.BORDER);
		GridData gd_path = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
		gd_path.widthHint = 300;
		path.setLayoutData(gd_path);

		Button btnBrowse = new Button(this, SWT.NONE);
		btnBrowse.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				String selected = null;
				// The radio choice at click time picks a file dialog or a directory dialog.
				// Switching the radio afterwards does not clear the path.
				if (btnFile.getSelection()) {
					FileDialog fd = new FileDialog(getShell(), SWT.OPEN);
					fd.setText("Resource File");
					selected = fd.open();
				} else {
					DirectoryDialog dd = new DirectoryDialog(getShell());
					dd.setText("Resource Directory");
					selected = dd.open();
				}
				// Null means the dialog was cancelled, and the path field keeps its text.
				if (selected != null) {
					path.setText(selected);
				}
			}
		});
		btnBrowse.setText("...");

		Button btnOk = new Button(this, SWT.NONE);
		btnOk.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, true, false, 2, 1));
		btnOk.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// With no path nothing is returned, as on Cancel.
				if (path.getText().length() > 0) {
					result = new ResourceData();
					// Only one of fileName or directoryPath is set, matching isFile. The text is
					// used as typed, whether browsed or entered by hand.
					result.isFile = btnFile.getSelection();
					if (result.isFile) {
						result.fileName = path.getText();
					} else {
						result.directoryPath = path.getText();
					}
				}
				dispose();
			}
		});
		btnOk.setText("OK");
		setDefaultButton(btnOk);

		Button btnCancel = new Button(this, SWT.NONE);
		btnCancel.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				dispose();
			}
		});
		btnCancel.setText("Cancel");
	}

	/**
	 * Opens the dialog and waits until it is closed.
	 * 
	 * @return the chosen resource, or null on Cancel, on close, or when no path is given.
	 */
	public ResourceData open(Display display) {
		pack();
		open();
		layout();
		while (!isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		return result;
	}

	protected void checkSubclass() {
		// Disable the check that prevents subclassing of SWT components
	}
}
