package jp.co.eldeto.fw.producer.visualwebeditor.taglib;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Loads the classes of a web project: its build path (libraries and output folders) plus the
 * class directories added with {@link #addDirectory(String)}.
 */
public class TaglibClassLoader extends URLClassLoader {

	public TaglibClassLoader(URL[] urls, ClassLoader parent) {
		super(urls, parent);
	}

	/**
	 * Adds a class directory (or jar); a path that does not exist is ignored.
	 */
	public void addDirectory(String path) {
		if (path == null) {
			return;
		}
		File file = new File(path);
		if (file.exists()) {
			try {
				addURL(file.toURI().toURL());
			} catch (MalformedURLException e) {
				throw new IllegalArgumentException(path, e);
			}
		}
	}

	public Class<?> loadClass(String name) throws ClassNotFoundException {
		return super.loadClass(name);
	}

	/**
	 * Finds the class in the project's own classes first, then in the parent loader. A class this
	 * loader has already defined is returned as it is, not defined again.
	 */
	public Class<?> findClass(String name) throws ClassNotFoundException {
		Class<?> loaded = findLoadedClass(name);
		if (loaded != null) {
			return loaded;
		}
		try {
			return super.findClass(name);
		} catch (ClassNotFoundException e) {
			return getParent().loadClass(name);
		}
	}
}
