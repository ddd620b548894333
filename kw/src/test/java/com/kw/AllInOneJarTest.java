package com.kw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.rkw.IniFile;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AllInOneJarTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private String home;
	private AllInOneJar shell;

	@Before
	public void openAsMainDoes() {
		// user.home is redirected before the shell is built, so a save lands under the temp
		// folder. close() restores it.
		home = System.getProperty("user.home");
		System.setProperty("user.home", tmp.getRoot().getAbsolutePath());
		shell = new AllInOneJar(Display.getDefault());
		shell.open();
		shell.layout();
	}

	@After
	public void close() {
		shell.dispose();
		System.setProperty("user.home", home);
	}

	private static void assertFreshProject(IniFile prj) {
		for (String s : new String[] { "Project", "JarFiles", "NativeFiles", "ResourceFiles", "ResourceDirs" }) {
			assertTrue(s, prj.sectionExists(s));
		}
		// A new project holds the property name java.io.tmpdir, not a path.
		assertEquals("java.io.tmpdir", prj.getString("Project", "extractPath"));
	}

	@Test
	public void opensWithAFreshUntitledProject() {
		assertEquals("All In One Jar (Untitled)", shell.getText());
		assertNotNull(shell.getImage());
		assertFreshProject(DallarenGlobal.getInstance().prj);
	}

	@Test
	public void saveWritesTheProjectAndStartsTheNextWithExtractPath() {
		DallarenGlobal.getInstance().prj.addValuePair("JarFiles", "app.jar", "/lib/app.jar");
		Display display = shell.getDisplay();
		// Save blocks in the ProjectName dialog. This timer fires inside that dialog's event loop,
		// then names the project and confirms it.
		display.timerExec(100, () -> {
			for (Shell s : display.getShells()) {
				if (s instanceof ProjectName) {
					Ui.all(s, Text.class).get(0).setText("demo");
					Ui.press(s, "OK");
				}
			}
		});
		// Menu bar item 0 holds Save.
		for (MenuItem mi : shell.getMenuBar().getItem(0).getMenu().getItems()) {
			if ("Save".equals(mi.getText()))
				mi.notifyListeners(SWT.Selection, new Event());
		}
		IniFile saved = new IniFile(new File(tmp.getRoot(), "DallaRen/demo.ini").getAbsolutePath());
		assertEquals("/lib/app.jar", saved.getString("JarFiles", "app.jar"));
		// After the save the global project is a fresh one again.
		assertFreshProject(DallarenGlobal.getInstance().prj);
	}

	@Test
	public void extractPathHintDescribesTheChosenFolder() {
		// Setting the combo text should update the hint label straight away.
		Ui.all(shell, Combo.class).get(0).setText("user.home");
		String hint = "Logged in users home directory.";
		assertTrue(Ui.all(shell, Label.class).stream().anyMatch(l -> hint.equals(l.getText())));
	}
}
