package com.kw;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Arrays;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

/**
 * The application a test packs: its main prints what the loader handed it.
 */
public class Probe {
	public static void main(String[] args) {
		System.out.println("args=" + String.join(",", args));
		System.out.println("a=" + System.getProperty("a") + " b=" + System.getProperty("b") + " isDallaRen="
				+ System.getProperty("isDallaRen"));
		// res.txt was packed as a resource file, so the loader must put it on the classpath.
		System.out.println("resource=" + (Probe.class.getResource("/res.txt") != null));
		// as a GUI program's would, this thread goes on with the files after main has returned
		Thread main = Thread.currentThread();
		new Thread(() -> {
			try {
				main.join();
				// resource.path is expected to name the folder the files were extracted to.
				Path dir = Paths.get(System.getProperty("resource.path"));
				System.out.println("private="
						+ Files.getPosixFilePermissions(dir).equals(PosixFilePermissions.fromString("rwx------")));
				String[] files = dir.toFile().list();
				Arrays.sort(files);
				System.out.println("files=" + String.join(",", files));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
	}

	/**
	 * Has no main, so SelectMainClass must leave it out.
	 */
	static class NoMain {
	}

	/**
	 * Writes a jar of Probe and NoMain, with a manifest of its own that names Probe.
	 */
	static File jar(File out) throws IOException {
		Manifest mf = new Manifest();
		mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		mf.getMainAttributes().put(Attributes.Name.MAIN_CLASS, Probe.class.getName());
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(out), mf)) {
			for (Class<?> c : new Class<?>[] { Probe.class, NoMain.class }) {
				// A nested class gives "com/kw/Probe$NoMain.class".
				String n = c.getName().replace('.', '/') + ".class";
				jar.putNextEntry(new ZipEntry(n));
				// Copies the compiled class bytes from the test classpath.
				try (InputStream in = Probe.class.getResourceAsStream("/" + n)) {
					in.transferTo(jar);
				}
			}
		}
		return out;
	}
}
