/*
 * Runs a desktop window for putting together an all-in-one jar project. The project holds lists of
 * jar, native and resource files, a main class name, key/value pairs and an extract-path choice,
 * all kept in the IniFile stored in the shared DallarenGlobal instance's prj field. Each add,
 * delete, keystroke or later combo change is written into ag.prj at once and sets the changed
 * flag; the tables only mirror the project, and fillPage rebuilds them after Open. Save and Save
 * As write ag.prj under the DallaRen folder in the user's home directory and then reset the window
 * to a fresh Untitled project. Build writes the project and then opens the OneJar dialog.
 */
package com.kw;

import com.rkw.IniFile;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;

/**
 * <b>AllInOneJar.java</b> - SWT shell to help build single jars
 */
public class AllInOneJar extends Shell {
	private Text className;
	private Text keyValuePairs;
	private Table jarTable;
	private TableColumn tblclmnJarName;
	private Table nativeTable;
	private TableColumn tblclmnNativeName;
	private Table resourceTable;
	/**
	 * Project name shown in the title and used as <name>.ini. The value "Untitled" marks a project
	 * that has no name yet, and Save asks for a name only in that case.
	 */
	private String saveName = null;
	private Group jarGroup;
	private Group grpNativeFiles;
	private Group grpResourceFiles;
	private TableColumn tblclmnType;
	private TableColumn tblclmnResourceName;
	/**
	 * Shared singleton whose prj field is the project every handler reads and writes. Replacing
	 * ag.prj, as New, Open and the post-save reset do, is how the window switches projects.
	 */
	private static DallarenGlobal ag = DallarenGlobal.getInstance();
	private Label lblJarPath;
	private Composite composite;
	private Label lblNativePath;
	private Composite composite_1;
	private Group composite_2;
	private Label lblResourcePath;
	private Composite composite_3;
	private FormData fd_jarGroup;
	/**
	 * Set by every edit and cleared by New, Open, Save, Save As and Build. Only the close prompt
	 * and the New and Open prompts read it.
	 */
	private boolean changed = false;
	private Combo pathCombo;
	private Label lblPath;
	/**
	 * True while createContents runs, so the combo's modify listener ignores the initial select(0)
	 * before the constructor has built its project. It is cleared right after createContents
	 * returns.
	 */
	private boolean firstTime = true;
	/**
	 * Descriptions indexed like the combo items set in createContents: 0 is java.io.tmpdir, 1 is
	 * user.home and 2 is user.dir. The modify listener copies pathInfo[index] into lblPath.
	 */
	private String[] pathInfo = { "Temp directory that Java uses.", "Logged in users home directory.",
			"Directory were program was started from." };
	private Label lblKeyValueFormat;
	private Button btnHelp;

	/**
	 * Main run method.
	 * 
	 * @param args
	 *            None for now.
	 */
	public static void main(String[] args) {

		// Standard SWT loop: it dispatches events until the shell is disposed and sleeps whenever
		// the queue is empty. Any exception ends the program after its stack trace is printed.
		try {
			Display display = Display.getDefault();
			AllInOneJar shell = new AllInOneJar(display);
			shell.open();
			shell.layout();
			while (!shell.isDisposed()) {
				if (!display.readAndDispatch()) {
					display.sleep();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create the shell.
	 * 
	 * @param display
	 */
	public AllInOneJar(Display display) {
		super(display, SWT.SHELL_TRIM);
		setMinimumSize(new Point(800, 500));
		addShellListener(new ShellAdapter() {
			@Override
			public void shellClosed(ShellEvent e) {
				// Answering Yes sets doit to false, which keeps the shell open so the user can
				// save. Answering No, or having no unsaved changes, lets the shell close.
				if (changed) {
					MessageBox mb = new MessageBox(getShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO);
					mb.setText("Question");
					mb.setMessage("Changes have been made.\n\nSave changes?");
					if (mb.open() == SWT.YES) {
						e.doit = false;
					}
				}
			}

		});
		setImage(SWTResourceManager.getImage(AllInOneJar.class, "/images/dallaren_tp.png"));
		// createContents must run before the help button and the lblPath text below, because both
		// use widgets it creates.
		createContents();
		firstTime = false;
		// The initial selection is index 0, so lblPath gets the matching description here; the
		// listener skipped it while firstTime was true.
		lblPath.setText(pathInfo[0]);
		{

			// The help button sits in the Jar Info group under the key/value field. Its left edge
			// attaches 37 pixels before keyValuePairs' right edge and its right edge to that same
			// edge, so the button is 37 pixels wide and 6 pixels below the field.
			btnHelp = new Button(composite_2, SWT.NONE);
			btnHelp.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseUp(MouseEvent e) {
					HelpPanel hp = new HelpPanel(getDisplay(), SWT.SHELL_TRIM);
					hp.open(getDisplay(), "DallaRen.html", null);
				}
			});
			FormData fd_btnHelp = new FormData();
			fd_btnHelp.left = new FormAttachment(keyValuePairs, -37);
			fd_btnHelp.right = new FormAttachment(keyValuePairs, 0, SWT.RIGHT);
			fd_btnHelp.top = new FormAttachment(keyValuePairs, 6);
			btnHelp.setLayoutData(fd_btnHelp);
			btnHelp.setText("Help");
		}
		saveName = "Untitled";
		setText("All In One Jar (" + saveName + ")");
		// Projects live under <user.home>/DallaRen. The folder is created up front so setFileName
		// and later writes have a parent directory.
		File f = new File(System.getProperty("user.home") + File.separator + "DallaRen");
		if (!f.exists()) {
			f.mkdirs();
		}
		// A fresh project gets the five sections the handlers write to, plus extractPath from the
		// combo. After the select(0) in createContents, the combo text is "java.io.tmpdir".
		ag.prj = new IniFile(null);
		// Setting the file name now gives an unsaved project a place to be written; Save replaces
		// it with the chosen name.
		ag.prj.setFileName(f.getAbsolutePath() + File.separator + saveName + ".ini");
		ag.prj.addSection("Project");
		ag.prj.addSection("JarFiles");
		ag.prj.addSection("NativeFiles");
		ag.prj.addSection("ResourceFiles");
		ag.prj.addSection("ResourceDirs");

		ag.prj.addValuePair("Project", "extractPath", pathCombo.getText());
	}

	/**
	 * Create contents of the shell.
	 */
	protected void createContents() {
		// Builds the menu bar, three table groups with their add/delete button rows and path
		// labels, and the Jar Info group, all laid out with FormLayout. Several FormData objects
		// get further edges later, once the widgets they attach to exist.
		setText("All In One Jar ()");
		setSize(812, 500);
		setLayout(new FormLayout());

		Menu menu = new Menu(this, SWT.BAR);
		setMenuBar(menu);

		MenuItem mntmFile = new MenuItem(menu, SWT.CASCADE);
		mntmFile.setText("File");

		Menu menu_1 = new Menu(mntmFile);
		mntmFile.setMenu(menu_1);

		MenuItem mntmNew = new MenuItem(menu_1, SWT.NONE);
		mntmNew.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Yes returns without clearing anything, which leaves the project in place for the
				// user to save. Otherwise the tables and fields are cleared and a fresh Untitled
				// project replaces ag.prj, using the same setup as the constructor.
				if (changed) {
					MessageBox mb = new MessageBox(getShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO);
					mb.setText("Question");
					mb.setMessage("Changes have been made.\n\nSave changes?");
					if (mb.open() == SWT.YES) {
						e.doit = false;
						return;
					}
				}
				jarTable.removeAll();
				nativeTable.removeAll();
				resourceTable.removeAll();
				className.setText("");
				keyValuePairs.setText("");
				pathCombo.setText(pathCombo.getItem(0));
				saveName = "Untitled";
				setText("All In One Jar (" + saveName + ")");
				File f = new File(System.getProperty("user.home") + File.separator + "DallaRen");
				if (!f.exists()) {
					f.mkdirs();
				}
				ag.prj = null;
				ag.prj = new IniFile(null);
				ag.prj.setFileName(f.getAbsolutePath() + File.separator + saveName + ".ini");
				ag.prj.addSection("Project");
				ag.prj.addSection("JarFiles");
				ag.prj.addSection("NativeFiles");
				ag.prj.addSection("ResourceFiles");
				ag.prj.addSection("ResourceDirs");
				ag.prj.addValuePair("Project", "extractPath", pathCombo.getItem(0));
				changed = false;
			}
		});
		mntmNew.setText("New");

		MenuItem mntmOpen = new MenuItem(menu_1, SWT.NONE);
		mntmOpen.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (changed) {
					MessageBox mb = new MessageBox(getShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO);
					mb.setText("Question");
					mb.setMessage("Changes have been made.\n\nSave changes?");
					if (mb.open() == SWT.YES) {
						e.doit = false;
						return;
					}
				}
				// The dialog starts in the DallaRen folder where Save writes projects, and lists
				// .ini files first.
				FileDialog dlg = new FileDialog(getShell(), SWT.OPEN);
				dlg.setFilterPath(System.getProperty("user.home") + File.separator + "DallaRen");
				dlg.setFilterExtensions(new String[] { "*.ini", "*.*" });
				String fn = dlg.open();
				if (fn != null) {
					File f = new File(fn);
					if (f.exists()) {
						// Any of the five sections, or the extractPath key, that the file lacks is
						// added, so an opened project has the same layout as one made by New
						// before fillPage reads it.
						ag.prj = new IniFile(f.getAbsolutePath());
						if (!ag.prj.sectionExists("Project")) {
							ag.prj.addSection("Project");
						}
						if (!ag.prj.keyExists("Project", "extractPath")) {
							ag.prj.addValuePair("Project", "extractPath", pathCombo.getItem(0));
						}

						if (!ag.prj.sectionExists("ResourceFiles")) {
							ag.prj.addSection("ResourceFiles");
						}
						if (!ag.prj.sectionExists("ResourceDirs")) {
							ag.prj.addSection("ResourceDirs");
						}
						if (!ag.prj.sectionExists("NativeFiles")) {
							ag.prj.addSection("NativeFiles");
						}
						if (!ag.prj.sectionExists("JarFiles")) {
							ag.prj.addSection("JarFiles");
						}
						// fillPage rebuilds every widget and the title from the loaded project;
						// changed is cleared only after that.
						fillPage();
						changed = false;
					}
				}
			}
		});
		mntmOpen.setText("Open");

		new MenuItem(menu_1, SWT.SEPARATOR);

		MenuItem mntmSave = new MenuItem(menu_1, SWT.NONE);
		mntmSave.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Only an untitled project asks for a name. If the dialog still yields "Untitled",
				// the save is dropped.
				if ("Untitled".equals(saveName)) {
					ProjectName pn = new ProjectName(getDisplay());
					saveName = pn.open(getDisplay());
				}
				if ("Untitled".equals(saveName)) {
					return;
				}
				// A named project is always written to <user.home>/DallaRen/<name>.ini, whatever
				// file it was opened from. For example, a project opened as /other/App.ini gets
				// the name App and is saved to <user.home>/DallaRen/App.ini.
				File f = new File(System.getProperty("user.home") + File.separator + "DallaRen" + File.separator
						+ saveName + ".ini");
				File d = f.getParentFile();
				if (!d.exists()) {
					d.mkdirs();
				}
				ag.prj.setFileName(f.getAbsolutePath());
				ag.prj.writeFile();
				// After writing, the window resets to a new Untitled project, so the saved project
				// does not stay open for editing; working on it again needs Open.
				jarTable.removeAll();
				nativeTable.removeAll();
				resourceTable.removeAll();
				className.setText("");
				keyValuePairs.setText("");
				pathCombo.setText(pathCombo.getItem(0));
				saveName = "Untitled";
				setText("All In One Jar (" + saveName + ")");
				f = new File(System.getProperty("user.home") + File.separator + "DallaRen");
				if (!f.exists()) {
					f.mkdirs();
				}
				ag.prj = null;
				ag.prj = new IniFile(null);
				ag.prj.setFileName(f.getAbsolutePath() + File.separator + saveName + ".ini");
				ag.prj.addSection("Project");
				ag.prj.addSection("JarFiles");
				ag.prj.addSection("NativeFiles");
				ag.prj.addSection("ResourceFiles");
				ag.prj.addSection("ResourceDirs");
				ag.prj.addValuePair("Project", "extractPath", pathCombo.getItem(0));
				changed = false;
			}
		});
		mntmSave.setText("Save");

		MenuItem mntmSaveAs = new MenuItem(menu_1, SWT.NONE);
		mntmSaveAs.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Always asks for a name, even for a named project. oldName is kept so a cancel
				// can restore it and so it can be recorded in the file header.
				String oldName = saveName;
				ProjectName pn = new ProjectName(getDisplay());
				saveName = pn.open(getDisplay());
				// A dialog result of "Untitled" cancels Save As and keeps the old name.
				if ("Untitled".equals(saveName)) {
					saveName = oldName;
					return;
				}
				File f = new File(System.getProperty("user.home") + File.separator + "DallaRen" + File.separator
						+ saveName + ".ini");
				File d = f.getParentFile();
				if (!d.exists()) {
					d.mkdirs();
				}
				System.out.println(f.getAbsolutePath());
				ag.prj.setFileName(f.getAbsolutePath());
				// The file is written with a "# Saved from <old name>" line, for example "# Saved
				// from Untitled" when the project had no name. As with Save, the window then
				// resets to a new project.
				ag.prj.writeFile("# Saved from " + oldName, true);
				jarTable.removeAll();
				nativeTable.removeAll();
				resourceTable.removeAll();
				className.setText("");
				keyValuePairs.setText("");
				pathCombo.setText(pathCombo.getItem(0));
				saveName = "Untitled";
				setText("All In One Jar (" + saveName + ")");
				f = new File(System.getProperty("user.home") + File.separator + "DallaRen");
				if (!f.exists()) {
					f.mkdirs();
				}
				ag.prj = null;
				ag.prj = new IniFile(null);
				ag.prj.setFileName(f.getAbsolutePath() + File.separator + saveName + ".ini");
				ag.prj.addSection("Project");
				ag.prj.addSection("JarFiles");
				ag.prj.addSection("NativeFiles");
				ag.prj.addSection("ResourceFiles");
				ag.prj.addSection("ResourceDirs");
				ag.prj.addValuePair("Project", "extractPath", pathCombo.getItem(0));
				changed = false;
			}
		});
		mntmSaveAs.setText("Save As");

		new MenuItem(menu_1, SWT.SEPARATOR);

		MenuItem mntmExit = new MenuItem(menu_1, SWT.NONE);
		mntmExit.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// close() raises the same close event as the window's close box, so the
				// unsaved-changes prompt in shellClosed applies here too.
				close();
			}
		});
		mntmExit.setText("Exit");

		MenuItem mntmActions = new MenuItem(menu, SWT.CASCADE);
		mntmActions.setText("Actions");

		Menu menu_2 = new Menu(mntmActions);
		mntmActions.setMenu(menu_2);

		MenuItem mntmBuildDallaRen = new MenuItem(menu_2, SWT.NONE);
		mntmBuildDallaRen.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// An empty class name stops the build with an error box, before anything is
				// written or the build dialog opens.
				String cName = className.getText();
				if (cName == null || cName.length() <= 0) {
					MessageBox mb = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
					mb.setText("User Error");
					mb.setMessage("No Class Name given.");
					mb.open();
					return;
				}
				// The project is written to its current file before the build dialog opens, so the
				// build reads the current entries. When the project is untitled, that file is
				// "Untitled.ini" in the DallaRen folder.
				ag.prj.writeFile(true);
				changed = false;
				OneJar oj = new OneJar(getDisplay());
				oj.open(getDisplay());
			}
		});
		mntmBuildDallaRen.setText("Build AiO Jar");

		MenuItem mntmHelp = new MenuItem(menu, SWT.CASCADE);
		mntmHelp.setText("Help");

		Menu menu_3 = new Menu(mntmHelp);
		mntmHelp.setMenu(menu_3);

		MenuItem mntmAbout = new MenuItem(menu_3, SWT.NONE);
		mntmAbout.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				About about = new About(getDisplay());
				about.open(getDisplay());
			}
		});
		mntmAbout.setText("About");

		new MenuItem(menu_3, SWT.SEPARATOR);

		MenuItem mntmHelp_1 = new MenuItem(menu_3, SWT.NONE);
		mntmHelp_1.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				HelpPanel hp = new HelpPanel(getDisplay(), SWT.SHELL_TRIM);
				hp.open(getDisplay(), "DallaRen.html", null);
			}
		});
		mntmHelp_1.setText("Help");

		jarGroup = new Group(this, SWT.NONE);
		jarGroup.addControlListener(new ControlAdapter() {
			@Override
			public void controlResized(ControlEvent e) {
				// Fits the single column to the group. The width is the client width minus the
				// table trim and 5 more pixels, less the vertical scrollbar when the rows need
				// more height than the area plus the header. With a 300-pixel area, 4 pixels of
				// trim and a 17-pixel bar, the column gets 300-4-5-17 = 274.
				Rectangle area = jarGroup.getClientArea();
				Point size = jarTable.computeSize(SWT.DEFAULT, SWT.DEFAULT);
				ScrollBar vBar = jarTable.getVerticalBar();
				int width = area.width - jarTable.computeTrim(0, 0, 0, 0).width - 5;
				if (size.y > area.height + jarTable.getHeaderHeight()) {
					Point vBarSize = vBar.getSize();
					width -= vBarSize.x;
				}
				Point oldSize = jarTable.getSize();
				// When the table shrinks, the column narrows before the table does; when it grows,
				// the table widens first. Either way the column is never wider than the table in
				// between.
				if (oldSize.x > area.width) {
					tblclmnJarName.setWidth(width);
					jarTable.setSize(area.width, area.height);
				} else {
					jarTable.setSize(area.width, area.height);
					tblclmnJarName.setWidth(width);
				}
			}
		});
		jarGroup.setText("Jar Files");
		jarGroup.setLayout(new FillLayout(SWT.HORIZONTAL));
		fd_jarGroup = new FormData();
		// The three groups split the shell's width at 29% and 59%, with 6-pixel gaps between them.
		// Their bottoms are set later through the path labels.
		fd_jarGroup.right = new FormAttachment(29);
		fd_jarGroup.top = new FormAttachment(0, 5);
		fd_jarGroup.left = new FormAttachment(0, 6);
		jarGroup.setLayoutData(fd_jarGroup);

		lblJarPath = new Label(this, SWT.NONE);
		FormData fd_lblJarPath = new FormData();
		fd_lblJarPath.top = new FormAttachment(jarGroup);
		fd_lblJarPath.left = new FormAttachment(jarGroup, 0, SWT.LEFT);
		lblJarPath.setLayoutData(fd_lblJarPath);

		grpNativeFiles = new Group(this, SWT.NONE);
		grpNativeFiles.addControlListener(new ControlAdapter() {
			@Override
			public void controlResized(ControlEvent e) {
				// Same column fitting as the jar group, applied to the native table's only column.
				Rectangle area = grpNativeFiles.getClientArea();
				Point size = nativeTable.computeSize(SWT.DEFAULT, SWT.DEFAULT);
				ScrollBar vBar = nativeTable.getVerticalBar();
				int width = area.width - nativeTable.computeTrim(0, 0, 0, 0).width - 5;
				if (size.y > area.height + nativeTable.getHeaderHeight()) {
					Point vBarSize = vBar.getSize();
					width -= vBarSize.x;
				}
				Point oldSize = nativeTable.getSize();
				if (oldSize.x > area.width) {
					tblclmnNativeName.setWidth(width);
					nativeTable.setSize(area.width, area.height);
				} else {
					nativeTable.setSize(area.width, area.height);
					tblclmnNativeName.setWidth(width);
				}
			}
		});
		grpNativeFiles.setText("Native Files");
		grpNativeFiles.setLayout(new FillLayout(SWT.HORIZONTAL));
		FormData fd_grpNativeFiles = new FormData();
		fd_grpNativeFiles.bottom = new FormAttachment(jarGroup, 0, SWT.BOTTOM);
		fd_grpNativeFiles.top = new FormAttachment(jarGroup, 0, SWT.TOP);
		fd_grpNativeFiles.right = new FormAttachment(59);
		fd_grpNativeFiles.left = new FormAttachment(jarGroup, 6);
		grpNativeFiles.setLayoutData(fd_grpNativeFiles);

		grpResourceFiles = new Group(this, SWT.NONE);
		grpResourceFiles.addControlListener(new ControlAdapter() {
			@Override
			public void controlResized(ControlEvent e) {
				Rectangle area = grpResourceFiles.getClientArea();
				Point size = resourceTable.computeSize(SWT.DEFAULT, SWT.DEFAULT);
				ScrollBar vBar = resourceTable.getVerticalBar();
				int width = area.width - resourceTable.computeTrim(0, 0, 0, 0).width - 5;
				// The Type column keeps its width and the name column gets the rest. With a
				// 300-pixel area, 4 pixels of trim, the 60-pixel Type column and a 17-pixel bar,
				// names get 300-4-5-60-17 = 214.
				width -= tblclmnType.getWidth();
				if (size.y > area.height + resourceTable.getHeaderHeight()) {
					Point vBarSize = vBar.getSize();
					width -= vBarSize.x;
				}
				Point oldSize = resourceTable.getSize();
				if (oldSize.x > area.width) {
					tblclmnResourceName.setWidth(width);
					resourceTable.setSize(area.width, area.height);
				} else {
					resourceTable.setSize(area.width, area.height);
					tblclmnResourceName.setWidth(width);
				}
			}
		});
		grpResourceFiles.setText("Resource Files");
		grpResourceFiles.setLayout(new FillLayout(SWT.HORIZONTAL));
		FormData fd_grpResourceFiles = new FormData();
		fd_grpResourceFiles.bottom = new FormAttachment(grpNativeFiles, 0, SWT.BOTTOM);
		fd_grpResourceFiles.top = new FormAttachment(grpNativeFiles, 0, SWT.TOP);
		fd_grpResourceFiles.right = new FormAttachment(100, -6);
		fd_grpResourceFiles.left = new FormAttachment(grpNativeFiles, 6);
		grpResourceFiles.setLayoutData(fd_grpResourceFiles);

		composite = new Composite(this, SWT.NONE);
		fd_lblJarPath.right = new FormAttachment(composite, 0, SWT.RIGHT);
		fd_lblJarPath.bottom = new FormAttachment(composite, -6);
		FormData fd_composite = new FormData();
		fd_composite.right = new FormAttachment(jarGroup, 0, SWT.RIGHT);
		// The button rows start 146 pixels above the shell's bottom. The bottom, set later at 117,
		// makes each row 29 pixels tall, and the Jar Info group fills from 6 pixels below the rows
		// to 6 pixels above the shell's bottom.
		fd_composite.top = new FormAttachment(100, -146);
		fd_composite.left = new FormAttachment(jarGroup, 0, SWT.LEFT);

		// Created inside jarGroup, whose FillLayout stretches the table over the group; the resize
		// listener then fixes the column width.
		jarTable = new Table(jarGroup, SWT.BORDER | SWT.FULL_SELECTION);
		jarTable.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDown(MouseEvent e) {
				if (jarTable.getSelectionCount() > 0) {
					// Every row stores its full path under the key "path". Clicking shows that
					// path in the label under the table, or blanks the label when nothing is
					// selected.
					lblJarPath.setText((String) jarTable.getSelection()[0].getData("path"));
				} else {
					lblJarPath.setText("");
				}
			}
		});
		jarTable.setHeaderVisible(true);
		jarTable.setLinesVisible(true);

		tblclmnJarName = new TableColumn(jarTable, SWT.NONE);
		tblclmnJarName.setWidth(100);
		tblclmnJarName.setText("Jar Name");

		composite.setLayout(new FormLayout());
		composite.setLayoutData(fd_composite);

		Button btnAddJar = new Button(composite, SWT.NONE);
		FormData fd_btnAddJar = new FormData();
		fd_btnAddJar.right = new FormAttachment(0, 101);
		fd_btnAddJar.top = new FormAttachment(0);
		fd_btnAddJar.left = new FormAttachment(0, 5);
		btnAddJar.setLayoutData(fd_btnAddJar);
		btnAddJar.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				// Several files may be picked at once. Each name is joined to the dialog's filter
				// path, which is the directory the files were chosen in, to get its full path.
				FileDialog fd = new FileDialog(getShell(), SWT.MULTI);
				fd.setText("Open");
				fd.setFilterPath("C:/");
				String[] filterExt = { "*.jar", "*.*" };
				fd.setFilterExtensions(filterExt);
				String selected = fd.open();
				if (selected != null) {
					for (String p : fd.getFileNames()) {
						File f = new File(fd.getFilterPath() + File.separator + p);
						// A file already listed, matched by full absolute path, is skipped. A new
						// file adds a row showing its name and a JarFiles entry keyed by that
						// name, with the full path as the value.
						boolean found = false;
						for (TableItem ti : jarTable.getItems()) {
							String d = (String) ti.getData("path");
							if (d.equals(f.getAbsolutePath())) {
								found = true;
								break;
							}
						}
						if (!found) {
							TableItem t = new TableItem(jarTable, SWT.NONE);
							t.setText(f.getName());
							t.setData("path", f.getAbsolutePath());
							ag.prj.addValuePair("JarFiles", f.getName(), f.getAbsolutePath());
							changed = true;
						}
					}
				}
			}
		});
		btnAddJar.setText("Add Jar");

		Button btnDeleteJar = new Button(composite, SWT.NONE);
		FormData fd_btnDeleteJar = new FormData();
		fd_btnDeleteJar.top = new FormAttachment(btnAddJar, 0, SWT.TOP);
		fd_btnDeleteJar.right = new FormAttachment(100, -6);
		fd_btnDeleteJar.left = new FormAttachment(100, -102);
		btnDeleteJar.setLayoutData(fd_btnDeleteJar);
		btnDeleteJar.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				// Only the first selected row is deleted, and only after confirmation. The row's
				// displayed file name is the JarFiles key to remove, which matches the name-keyed
				// entries that Add Jar and fillPage create.
				if (jarTable.getSelectionCount() > 0) {
					TableItem ti = jarTable.getSelection()[0];
					MessageBox mb = new MessageBox(getShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO);
					mb.setText("Question");
					mb.setMessage("Delete selected jar '" + ti.getText() + "'?");
					if (mb.open() == SWT.YES) {
						ag.prj.removeValuePair("JarFiles", ti.getText());
						ti.dispose();
						changed = true;
					}
				}
			}
		});
		btnDeleteJar.setText("Delete Jar");

		composite_1 = new Composite(this, SWT.NONE);
		fd_composite.bottom = new FormAttachment(100, -117);
		FormData fd_composite_1 = new FormData();
		fd_composite_1.bottom = new FormAttachment(composite, 0, SWT.BOTTOM);
		fd_composite_1.right = new FormAttachment(grpNativeFiles, 0, SWT.RIGHT);
		fd_composite_1.top = new FormAttachment(100, -146);

		nativeTable = new Table(grpNativeFiles, SWT.BORDER | SWT.FULL_SELECTION);
		nativeTable.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDown(MouseEvent e) {
				if (nativeTable.getSelectionCount() > 0) {
					lblNativePath.setText((String) nativeTable.getSelection()[0].getData("path"));
				} else {
					lblNativePath.setText("");
				}
			}
		});
		nativeTable.setHeaderVisible(true);
		nativeTable.setLinesVisible(true);

		tblclmnNativeName = new TableColumn(nativeTable, SWT.NONE);
		tblclmnNativeName.setWidth(100);
		tblclmnNativeName.setText("Native Name");

		composite_1.setLayout(new FormLayout());
		fd_composite_1.left = new FormAttachment(composite, 6);
		composite_1.setLayoutData(fd_composite_1);

		Button btnAddNative = new Button(composite_1, SWT.NONE);
		FormData fd_btnAddNative = new FormData();
		fd_btnAddNative.right = new FormAttachment(0, 101);
		fd_btnAddNative.top = new FormAttachment(0);
		fd_btnAddNative.left = new FormAttachment(0, 5);
		btnAddNative.setLayoutData(fd_btnAddNative);
		btnAddNative.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				FileDialog fd = new FileDialog(getShell(), SWT.MULTI);
				fd.setText("Open");
				fd.setFilterPath("C:/");
				// The first filter matches the usual native library extension for the running
				// system, read from os.name: .dll when the name starts with Win, .so on Linux, and
				// .jnilib or .dylib on Mac or Darwin. Other systems get no list built here.
				String[] filterExt = null;
				String osName = System.getProperty("os.name");
				if (osName.startsWith("Win")) {
					filterExt = new String[] { "*.dll", "*.*" };
				} else if (osName.startsWith("Linux")) {
					filterExt = new String[] { "*.so", "*.*" };
				} else if (osName.startsWith("Mac") || osName.startsWith("Darwin")) {
					filterExt = new String[] { "*.jnilib", "*.dylib", "*.*" };
				}
				fd.setFilterExtensions(filterExt);
				String selected = fd.open();
				if (selected != null) {
					// The duplicate check and the entry format are the same as in Add Jar, but use
					// the NativeFiles section.
					for (String p : fd.getFileNames()) {
						File f = new File(fd.getFilterPath() + File.separator + p);
						boolean found = false;
						for (TableItem ti : nativeTable.getItems()) {
							String d = (String) ti.getData("path");
							if (d.equals(f.getAbsolutePath())) {
								found = true;
								break;
							}
						}
						if (!found) {
							TableItem t = new TableItem(nativeTable, SWT.NONE);
							t.setText(f.getName());
							t.setData("path", f.getAbsolutePath());
							ag.prj.addValuePair("NativeFiles", f.getName(), f.getAbsolutePath());
							changed = true;
						}
					}
				}
			}
		});
		btnAddNative.setText("Add Native");

		Button btnDeleteNative = new Button(composite_1, SWT.NONE);
		FormData fd_btnDeleteNative = new FormData();
		fd_btnDeleteNative.top = new FormAttachment(btnAddNative, 0, SWT.TOP);
		fd_btnDeleteNative.right = new FormAttachment(100, -6);
		fd_btnDeleteNative.left = new FormAttachment(100, -102);
		btnDeleteNative.setLayoutData(fd_btnDeleteNative);
		btnDeleteNative.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				if (nativeTable.getSelectionCount() > 0) {
					TableItem ti = nativeTable.getSelection()[0];
					MessageBox mb = new MessageBox(getShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO);
					mb.setText("Question");
					mb.setMessage("Delete selected native file '" + ti.getText() + "'?");
					if (mb.open() == SWT.YES) {
						// Same delete as the jar table: the row's file name is removed from
						// NativeFiles.
						ag.prj.removeValuePair("NativeFiles", ti.getText());
						ti.dispose();
						changed = true;
					}
				}
			}
		});
		btnDeleteNative.setText("Delete Native");

		composite_3 = new Composite(this, SWT.NONE);
		FormData fd_composite_3 = new FormData();
		fd_composite_3.bottom = new FormAttachment(composite_1, 0, SWT.BOTTOM);
		fd_composite_3.right = new FormAttachment(grpResourceFiles, 0, SWT.RIGHT);
		fd_composite_3.top = new FormAttachment(100, -146);

		// Resource files and directories share this table; the Type column and each row's "type"
		// data tell them apart.
		resourceTable = new Table(grpResourceFiles, SWT.BORDER | SWT.FULL_SELECTION);
		resourceTable.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDown(MouseEvent e) {
				if (resourceTable.getSelectionCount() > 0) {
					lblResourcePath.setText((String) resourceTable.getSelection()[0].getData("path"));
				} else {
					lblResourcePath.setText("");
				}
			}
		});
		resourceTable.setHeaderVisible(true);
		resourceTable.setLinesVisible(true);

		tblclmnResourceName = new TableColumn(resourceTable, SWT.NONE);
		tblclmnResourceName.setWidth(100);
		tblclmnResourceName.setText("Resource Name");

		// Type is added second, so resource rows put the name in column 0 and "File" or "Dir" in
		// column 1.
		tblclmnType = new TableColumn(resourceTable, SWT.NONE);
		tblclmnType.setWidth(60);
		tblclmnType.setText("Type");

		composite_3.setLayout(new FormLayout());
		fd_composite_3.left = new FormAttachment(composite_1, 6);
		composite_3.setLayoutData(fd_composite_3);

		Button btnAddResource = new Button(composite_3, SWT.NONE);
		FormData fd_btnAddResource = new FormData();
		fd_btnAddResource.right = new FormAttachment(0, 101);
		fd_btnAddResource.top = new FormAttachment(0);
		fd_btnAddResource.left = new FormAttachment(0, 5);
		btnAddResource.setLayoutData(fd_btnAddResource);
		btnAddResource.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				// A null result adds nothing. Otherwise isFile decides whether fileName or
				// directoryPath is used, and the row's "type" data records that choice as a
				// Boolean for the delete handler.
				AddResource ar = new AddResource(getDisplay());
				ResourceData rd = ar.open(getDisplay());
				if (rd != null) {
					TableItem ti = new TableItem(resourceTable, SWT.NONE);
					File file = null;
					if (rd.isFile) {
						file = new File(rd.fileName);
						ti.setText(0, file.getName());
						ti.setText(1, "File");
						ti.setData("path", rd.fileName);
						ti.setData("type", true);
					} else {
						file = new File(rd.directoryPath);
						ti.setText(0, file.getName());
						ti.setText(1, "Dir");
						ti.setData("path", rd.directoryPath);
						ti.setData("type", false);
					}
					// The project entry, in ResourceFiles or ResourceDirs and keyed by the file or
					// folder name, is added only when that name has no entry yet. The table row is
					// added either way.
					if (rd.isFile) {
						if (!ag.prj.keyExists("ResourceFiles", file.getName())) {
							ag.prj.addValuePair("ResourceFiles", file.getName(), rd.fileName);
						}
					} else {
						if (!ag.prj.keyExists("ResourceDirs", file.getName())) {
							ag.prj.addValuePair("ResourceDirs", file.getName(), rd.directoryPath);
						}
					}
					changed = true;
				}
			}
		});
		btnAddResource.setText("Add Resource");

		Button btnDeleteResource = new Button(composite_3, SWT.NONE);
		FormData fd_btnDeleteResource = new FormData();
		fd_btnDeleteResource.right = new FormAttachment(100, -6);
		fd_btnDeleteResource.top = new FormAttachment(btnAddResource, 0, SWT.TOP);
		fd_btnDeleteResource.left = new FormAttachment(100, -102);
		btnDeleteResource.setLayoutData(fd_btnDeleteResource);
		btnDeleteResource.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				if (resourceTable.getSelectionCount() > 0) {
					TableItem ti = resourceTable.getSelection()[0];
					MessageBox mb = new MessageBox(getShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO);
					mb.setText("Question");
					mb.setMessage("Delete selected resource '" + ti.getText() + "'?");
					if (mb.open() == SWT.YES) {
						// The Boolean stored as "type" picks the section: true means ResourceFiles
						// and false means ResourceDirs. The key is the name shown in column 0.
						boolean isFile = (Boolean) ti.getData("type");
						if (isFile) {
							ag.prj.removeValuePair("ResourceFiles", ti.getText(0));
						} else {
							ag.prj.removeValuePair("ResourceDirs", ti.getText(0));
						}
						ti.dispose();
						changed = true;
					}
				}
			}
		});
		btnDeleteResource.setText("Delete Resource");

		composite_2 = new Group(this, SWT.NONE);
		composite_2.setText("Jar Info");
		composite_2.setLayout(new FormLayout());
		FormData fd_composite_2 = new FormData();
		fd_composite_2.bottom = new FormAttachment(100, -6);
		fd_composite_2.right = new FormAttachment(composite_3, 0, SWT.RIGHT);
		fd_composite_2.top = new FormAttachment(composite, 6);
		fd_composite_2.left = new FormAttachment(0, 6);
		composite_2.setLayoutData(fd_composite_2);

		Label lblName = new Label(composite_2, SWT.NONE);
		FormData fd_lblName = new FormData();
		fd_lblName.right = new FormAttachment(0, 92);
		fd_lblName.top = new FormAttachment(0, 5);
		fd_lblName.left = new FormAttachment(0, 7);
		lblName.setLayoutData(fd_lblName);
		lblName.setText("Class Name:");

		className = new Text(composite_2, SWT.BORDER);
		className.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				// Every key release copies the whole text into the project under Project/className
				// through the three-argument addSection, so the project follows the text as it is
				// typed.
				ag.prj.addSection("Project", "className", className.getText());
				changed = true;
			}
		});

		FormData fd_className = new FormData();
		fd_className.top = new FormAttachment(lblName, 0, SWT.TOP);
		fd_className.right = new FormAttachment(0, 325);
		className.setLayoutData(fd_className);

		Button btnSelectClass = new Button(composite_2, SWT.ARROW);
		btnSelectClass.setToolTipText("Select class name from jar list.");
		btnSelectClass.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				// Opens a modal picker given the current project. A null result leaves the class
				// name and the project unchanged.
				SelectMainClass smc = new SelectMainClass(getDisplay(),
						SWT.SHELL_TRIM | SWT.APPLICATION_MODAL);
				smc.initScreen(ag.prj);
				String mainClass = smc.open(getDisplay());
				if (mainClass != null) {
					className.setText(mainClass);
					ag.prj.addSection("Project", "className", mainClass);
					changed = true;
				}
			}
		});
		FormData fd_btnSelectClass = new FormData();
		fd_btnSelectClass.top = new FormAttachment(className, 0, SWT.TOP);
		fd_btnSelectClass.right = new FormAttachment(className, 23, SWT.RIGHT);
		fd_btnSelectClass.left = new FormAttachment(className, 6);
		btnSelectClass.setLayoutData(fd_btnSelectClass);
		btnSelectClass.setText("New Button");

		Label lblKeyValuePairs = new Label(composite_2, SWT.NONE);
		// className's left edge is set only now, because it attaches to this label, 6 pixels past
		// it.
		fd_className.left = new FormAttachment(lblKeyValuePairs, 6);
		FormData fd_lblKeyValuePairs = new FormData();
		fd_lblKeyValuePairs.top = new FormAttachment(className, 6);
		fd_lblKeyValuePairs.left = new FormAttachment(lblName, 0, SWT.LEFT);
		lblKeyValuePairs.setLayoutData(fd_lblKeyValuePairs);
		lblKeyValuePairs.setText("Key/Value Pairs:");

		keyValuePairs = new Text(composite_2, SWT.BORDER);
		keyValuePairs.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				changed = true;
				// The raw text is stored unparsed under Project/keyValues; the label below shows
				// the expected key=value, key=value format.
				ag.prj.addValuePair("Project", "keyValues", keyValuePairs.getText());
			}
		});
		FormData fd_keyValuePairs = new FormData();
		fd_keyValuePairs.right = new FormAttachment(100, -6);
		fd_keyValuePairs.top = new FormAttachment(className, 6);
		fd_keyValuePairs.left = new FormAttachment(lblKeyValuePairs, 6);
		keyValuePairs.setLayoutData(fd_keyValuePairs);

		lblKeyValueFormat = new Label(composite_2, SWT.NONE);
		lblKeyValueFormat.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLUE));
		FormData fd_lblKeyValueFormat = new FormData();
		fd_lblKeyValueFormat.top = new FormAttachment(keyValuePairs, 6);
		fd_lblKeyValueFormat.left = new FormAttachment(keyValuePairs, 0, SWT.LEFT);
		lblKeyValueFormat.setLayoutData(fd_lblKeyValueFormat);
		lblKeyValueFormat.setText("* Format for Key/Value Pairs is: key=value, key=value, ...");

		Label lblExtractPath = new Label(composite_2, SWT.NONE);
		FormData fd_lblExtractPath = new FormData();
		fd_lblExtractPath.top = new FormAttachment(btnSelectClass, 0, SWT.TOP);
		fd_lblExtractPath.left = new FormAttachment(btnSelectClass, 6);
		lblExtractPath.setLayoutData(fd_lblExtractPath);
		lblExtractPath.setText("Extract Path:");

		// Read-only, so only the three property names set below can be chosen.
		pathCombo = new Combo(composite_2, SWT.READ_ONLY);
		pathCombo.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// The index, from 0 to 2, picks the description for lblPath. The combo text
				// itself, a system property name such as user.home, is what goes into extractPath.
				if (!firstTime) {
					int x = pathCombo.getSelectionIndex();
					if (x >= 0 && x < pathInfo.length && lblPath != null) {
						lblPath.setText(pathInfo[x]);
					}
					ag.prj.addValuePair("Project", "extractPath", pathCombo.getText());
				}
			}
		});
		pathCombo.setToolTipText("Path to extract native files to.");
		pathCombo.setItems(new String[] { "java.io.tmpdir", "user.home", "user.dir" });
		FormData fd_pathCombo = new FormData();
		fd_pathCombo.top = new FormAttachment(lblExtractPath, 0, SWT.TOP);
		fd_pathCombo.left = new FormAttachment(lblExtractPath, 6);
		pathCombo.setLayoutData(fd_pathCombo);
		// This selection happens while firstTime is true, so the listener leaves the project
		// alone.
		pathCombo.select(0);

		lblPath = new Label(composite_2, SWT.NONE);
		lblPath.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLUE));
		FormData fd_lblPath = new FormData();
		fd_lblPath.right = new FormAttachment(keyValuePairs, 0, SWT.RIGHT);
		fd_lblPath.top = new FormAttachment(pathCombo, 0, SWT.TOP);
		fd_lblPath.left = new FormAttachment(pathCombo, 6);
		lblPath.setLayoutData(fd_lblPath);

		lblNativePath = new Label(this, SWT.NONE);
		// The jar group's bottom is tied to this label's top, which is aligned with the resource
		// label's top, 21 pixels above the resource button row. The native and resource groups
		// copy the jar group's bottom, so all three groups end 21 pixels above their buttons.
		fd_jarGroup.bottom = new FormAttachment(lblNativePath);
		FormData fd_lblNativePath = new FormData();
		fd_lblNativePath.right = new FormAttachment(composite_1, 0, SWT.RIGHT);
		fd_lblNativePath.bottom = new FormAttachment(composite_1, -6);
		fd_lblNativePath.left = new FormAttachment(lblJarPath, 6);
		lblNativePath.setLayoutData(fd_lblNativePath);

		lblResourcePath = new Label(this, SWT.NONE);
		fd_lblNativePath.top = new FormAttachment(lblResourcePath, 0, SWT.TOP);
		FormData fd_lblResourcePath = new FormData();
		fd_lblResourcePath.left = new FormAttachment(composite_1, 6);
		fd_lblResourcePath.top = new FormAttachment(composite_3, -21, SWT.TOP);
		fd_lblResourcePath.bottom = new FormAttachment(composite_3, -6);
		fd_lblResourcePath.right = new FormAttachment(100, -6);
		lblResourcePath.setLayoutData(fd_lblResourcePath);
	}

	protected void checkSubclass() {
		// Disable the check that prevents subclassing of SWT components
	}

	private void fillPage() {
		// Rebuilds each table from its project sections. Each stored value is used as the full
		// path and its file name as the row text. Resource files are listed before resource
		// directories in the shared table.
		Object[] keys = ag.prj.getSectionKeys("JarFiles");
		jarTable.removeAll();
		for (Object k : keys) {
			String v = ag.prj.getString("JarFiles", k);
			TableItem ti = new TableItem(jarTable, SWT.NONE);
			File f = new File(v);
			ti.setText(f.getName());
			ti.setData("path", f.getAbsolutePath());
		}
		keys = ag.prj.getSectionKeys("NativeFiles");
		nativeTable.removeAll();
		for (Object k : keys) {
			String v = ag.prj.getString("NativeFiles", k);
			TableItem ti = new TableItem(nativeTable, SWT.NONE);
			File f = new File(v);
			ti.setText(f.getName());
			ti.setData("path", f.getAbsolutePath());
		}
		keys = ag.prj.getSectionKeys("ResourceFiles");
		resourceTable.removeAll();
		for (Object k : keys) {
			String v = ag.prj.getString("ResourceFiles", k);
			TableItem ti = new TableItem(resourceTable, SWT.NONE);
			File f = new File(v);
			ti.setText(0, f.getName());
			ti.setText(1, "File");
			ti.setData("path", f.getAbsolutePath());
			ti.setData("type", true);
		}
		keys = ag.prj.getSectionKeys("ResourceDirs");
		for (Object k : keys) {
			String v = ag.prj.getString("ResourceDirs", k);
			TableItem ti = new TableItem(resourceTable, SWT.NONE);
			File f = new File(v);
			ti.setText(0, f.getName());
			ti.setText(1, "Dir");
			ti.setData("path", f.getAbsolutePath());
			ti.setData("type", false);
		}
		// A missing className or keyValues leaves that field as it was. A missing extractPath
		// falls back to the first combo item, java.io.tmpdir.
		String cn = ag.prj.getString("Project", "className");
		if (cn != null) {
			className.setText(cn);
		}
		String args = ag.prj.getString("Project", "keyValues");
		if (args != null) {
			keyValuePairs.setText(args);
		}
		String path = ag.prj.getString("Project", "extractPath");
		if (path != null) {
			pathCombo.setText(path);
		} else {
			pathCombo.setText(pathCombo.getItem(0));
		}
		File fn = new File(ag.prj.getFileName());
		// The title name is the file name minus its last four characters, the ".ini" extension:
		// "App.ini" gives "App".
		saveName = fn.getName().substring(0, fn.getName().length() - 4);
		setText("All In One Jar (" + saveName + ")");
	}
}
