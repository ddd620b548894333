/*
 * Launches a packaged program: reads the project.ini resource into sections, makes a fresh
 * directory under a path named by a system property, extracts the listed native and resource files
 * there, adds it to the system class path, then calls the configured class's static main. The
 * constructor fills sections before the copy methods read it. A shutdown hook deletes the
 * directory at JVM exit.
 */
package com.dallaren;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.CodeSource;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class DallaRenLoader {
	private String osName = null;
	private String projectStr = null;

	/**
	 * Maps each section name to its pairs, in file order; a repeated header replaces the earlier
	 * map with an empty one.
	 */
	private Map<String, ValuePairMap> sections = new LinkedHashMap<>();

	public DallaRenLoader(String[] args) throws IOException {
		osName = System.getProperty("os.name");
		// readFile returns null for a missing or empty resource, and the split below needs text.
		projectStr = readFile("/project.ini");

		String[] lines = projectStr.split("\\n");
		String section = null;
		for (String line : lines) {
			line = line.trim();
			if (line.length() == 0)
				continue;
			if (line.charAt(0) == '#')
				continue;
			if (line.charAt(0) == '[') {
				// Drops the first and last characters, so "[Project]" gives "Project".
				section = line.substring(1, line.length() - 1);
				sections.put(section, new ValuePairMap());
			} else {
				if (section != null) {
					// insert to section
					ValuePairMap vpm = sections.get(section);
					// Splits at the first "=" only, so the value keeps any "=" it holds. Lines
					// without "=" are skipped.
					String[] pair = line.split("=", 2);
					if (pair.length == 2)
						vpm.add(pair[0].trim(), pair[1].trim());
				}
			}
		}
		// The Project section must exist; className is the fully qualified name passed to
		// Class.forName.
		String progClass = sections.get("Project").get("className");
		String n = sections.get("Project").get("extractPath");
		// extractPath names a system property rather than holding a path: java.io.tmpdir, for
		// example, makes the JVM temp directory the parent.
		String extractPath = System.getProperty(n);
		
		File jarFile = null;
		File tmpDir = null;
		
		try {
			// Each run creates a new directory with a random name that only this user may enter.
			tmpDir = Files.createTempDirectory(Paths.get(extractPath), "dallaren_").toFile();
			System.setProperty("resource.path", tmpDir.getAbsolutePath());

			// initials jvm's properties
			String keyValues = sections.get("Project").get("keyValues");
			if (keyValues != null && keyValues.length() > 0) {
				String[] kvs = keyValues.split(",");
				for (String kv : kvs) {
					// Splits on every "=", so "a=1,b=x=y" sets a to 1 but reports "b=x=y" as
					// invalid.
					String[] pair = kv.split("=");
					if (pair.length == 2)
						System.setProperty(pair[0].trim(), pair[1].trim());
					else
						System.err.println("Invalid Key/Value Pair: " + kv);
				}
			}
			
			System.setProperty("isDallaRen", "true");
			
			// The copy methods read entries through the class loader, so jarFile only decides
			// whether they run.
			CodeSource src = DallaRenLoader.class.getProtectionDomain().getCodeSource();
			if (src != null) {
				URL jar = src.getLocation();
				jarFile = new File(jar.getPath());
			}
			
			if (jarFile != null) {
				copyNativeFiles(jarFile, tmpDir);
				copyResourceFiles(jarFile, tmpDir);
				try {
					// add tmp directory to classloader searching path.	
					addPath(tmpDir);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			try {
				// launch real main application
				Class<?> c = Class.forName(progClass);
				Method method = c.getDeclaredMethod("main", new Class[] { String[].class });
		
				String[] mainArgs = null;
				if (args != null && args.length > 0) {
					mainArgs = Arrays.copyOfRange(args, 0, args.length);
				} else {
					mainArgs = new String[0]; // create zero size array.
				}
		
				// Object[] passes the String[] as one argument instead of letting invoke spread
				// it; the null receiver requires a static main declared in that class itself.
				method.invoke(null, new Object[] { mainArgs });
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		} finally {
			// clear tmp files when the JVM exits, as the program may still run after its main returns
			File dir = tmpDir;
			// Registered in finally so cleanup is set even when an earlier step threw; dir is null
			// if no directory was created, and is a separate variable because the lambda needs one
			// that is effectively final.
			Runtime.getRuntime().addShutdownHook(new Thread(() -> {
				if (dir != null && dir.exists())
					deleteRecursive(dir.getAbsolutePath());
			}));
		}
	}

	/**
	 * Either branch throws if reflective access is refused; the caller prints that and still
	 * launches main.
	 */
	private static void addPath(File f) throws Exception {
		URL u = f.toURI().toURL();
		ClassLoader cl = ClassLoader.getSystemClassLoader();
		if (!(cl instanceof URLClassLoader)) {
			// Since Java 9 the system class loader is no URLClassLoader. Its package-private
			// appendToClassPathForInstrumentation is reachable as the manifest's Add-Opens allows.
			Method append = cl.getClass().getDeclaredMethod("appendToClassPathForInstrumentation", String.class);
			append.setAccessible(true);
			append.invoke(cl, f.getAbsolutePath());
			return;
		}
		URLClassLoader urlClassLoader = (URLClassLoader) cl;
		Class<URLClassLoader> urlClass = URLClassLoader.class;
		Method method = urlClass.getDeclaredMethod("addURL", new Class[] { URL.class });
		method.setAccessible(true);
		method.invoke(urlClassLoader, new Object[] { u });
	}

	// utility to read string file from jar resources
	private String readFile(String uri) {
		// Joins lines with "\n", so "\r\n" becomes "\n" and no trailing newline remains; bytes
		// decode with the platform default charset, and an IOException returns what was read so
		// far.
		String txt = null;
		InputStream in = this.getClass().getResourceAsStream(uri);
		if (in == null)
			return null;
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				if (txt == null)
					txt = line;
				else
					txt += ("\n" + line);
			}
			return txt;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return txt;
	}

	// utility to extract native library from jar file
	// other platforms extract every listed file
	private void copyNativeFiles(File jar, File dest) {
		ValuePairMap vpm = sections.get("NativeFiles");
		if (vpm == null)
			return;
		// Each key is both the entry name under /_natives_/ and the output file name; values are
		// unused.
		Object[] keys = vpm.values.keySet().toArray();
		byte[] buf = new byte[1024 * 32]; // 32KB
		try {
			for (Object k : keys) {
				// filter platform
				String n = (String) k;
				if (osName.startsWith("Win")) {
					if (!n.endsWith(".dll"))
						continue;
				} else if (osName.startsWith("Linux")) {
					if (!n.endsWith(".so"))
						continue;
				} else if (osName.startsWith("Mac") || osName.startsWith("Darwin")) {
					if (!(n.endsWith(".jnilib") || n.endsWith(".dylib")))
						continue;
				}
				InputStream is = DallaRenLoader.class.getResourceAsStream("/_natives_/" + k);
				File newFile = new File(dest.getAbsolutePath() + File.separator + k);
				FileOutputStream fos = new FileOutputStream(newFile);
				int len;
				while ((len = is.read(buf)) > 0) {
					fos.write(buf, 0, len);
				}
				fos.close();
				is.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Like copyNativeFiles, but reads from /_resources_/ with no platform filter.
	 */
	private void copyResourceFiles(File jar, File dest) {
		ValuePairMap vpm = sections.get("ResourceFiles");
		if (vpm == null)
			return;
		Object[] keys = vpm.values.keySet().toArray();
		byte[] buf = new byte[1024 * 32]; // 32KB
		try {
			for (Object k : keys) {
				InputStream is = DallaRenLoader.class.getResourceAsStream("/_resources_/" + k);
				File newFile = new File(dest.getAbsolutePath() + File.separator + k);
				FileOutputStream fos = new FileOutputStream(newFile);
				int len;
				while ((len = is.read(buf)) > 0) {
					fos.write(buf, 0, len);
				}
				fos.close();
				is.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes only direct entries, then the directory; File.delete returns false without throwing,
	 * so a non-empty subdirectory also keeps its parent.
	 */
	public void deleteRecursive(String directoryName) {
		File directory = new File(directoryName);
		// Get all files in directory
		File[] files = directory.listFiles();
		// Delete each file
		for (File file : files) {
			file.delete();
		}
		// Delete directory
		directory.delete();
	}

	public static void main(String[] args) throws IOException {
		new DallaRenLoader(args);
	}

}
