package com.kw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.rkw.IniFile;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OneJarTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private IniFile project() {
		IniFile prj = new IniFile(null);
		prj.setFileName(new File(tmp.getRoot(), "demo.ini").getAbsolutePath());
		prj.addValuePair("Project", "extractPath", "java.io.tmpdir");
		prj.addValuePair("Project", "className", Probe.class.getName());
		prj.addSection("JarFiles");
		prj.addSection("NativeFiles");
		prj.addSection("ResourceFiles");
		prj.addSection("ResourceDirs");
		// build takes only the output path, so the project is handed over through this global.
		DallarenGlobal.getInstance().prj = prj;
		return prj;
	}

	@Test
	public void builtJarRunsTheMainClassWithPropertiesNativesAndResources() throws Exception {
		IniFile prj = project();
		prj.addValuePair("Project", "keyValues", "a=1,b=2");
		prj.addValuePair("JarFiles", "app.jar", Probe.jar(tmp.newFile("app.jar")).getAbsolutePath());
		File so = tmp.newFile("libprobe.so");
		prj.addValuePair("NativeFiles", so.getName(), so.getAbsolutePath());
		File res = tmp.newFile("res.txt");
		prj.addValuePair("ResourceFiles", res.getName(), res.getAbsolutePath());
		File dir = tmp.newFolder("resdir");
		new File(dir, "inner.txt").createNewFile();
		prj.addValuePair("ResourceDirs", dir.getName(), dir.getAbsolutePath());
		prj.writeFile(true);
		File jar = new File(tmp.getRoot(), "demo.jar");
		OneJar.build(jar.getAbsolutePath());

		File extract = tmp.newFolder("extract");
		File out = new File(tmp.getRoot(), "out.txt");
		File err = new File(tmp.getRoot(), "err.txt");
		// Runs the built jar in a new JVM whose java.io.tmpdir is the empty extract folder, which
		// matches extractPath.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-Djava.io.tmpdir=" + extract.getAbsolutePath(), "-jar", jar.getAbsolutePath(), "x", "y")
						.redirectOutput(out).redirectError(err).start();
		assertEquals(0, p.waitFor());
		String stdout = Files.readString(out.toPath());
		assertTrue(stdout, stdout.contains("args=x,y\n"));
		assertTrue(stdout, stdout.contains("a=1 b=2 isDallaRen=true\n"));
		// Natives, resource files and the contents of resource folders all land flat in one
		// folder.
		assertTrue(stdout, stdout.contains("files=inner.txt,libprobe.so,res.txt\n"));
		// The extraction folder must be readable by its owner only.
		assertTrue(stdout, stdout.contains("private=true\n"));
		// Checked after the process exits: the extracted files are gone, even though Probe read
		// them after main returned.
		assertEquals(0, extract.list().length);
		assertTrue(stdout, stdout.contains("resource=true\n"));
		String stderr = Files.readString(err.toPath());
		assertFalse(stderr, stderr.contains("Exception"));
	}

	@Test
	public void buildReportsAListedFileThatIsMissing() throws Exception {
		IniFile prj = project();
		prj.addValuePair("NativeFiles", "gone.so", new File(tmp.getRoot(), "gone.so").getAbsolutePath());
		prj.writeFile(true);
		try {
			OneJar.build(new File(tmp.getRoot(), "demo.jar").getAbsolutePath());
			fail("built without gone.so");
		} catch (IOException e) {
			// The error must name the missing file.
			assertTrue(e.getMessage(), e.getMessage().contains("gone.so"));
		}
	}
}
