/*
 * Extracts every entry of a zip file into a destination folder, creating folders as needed and
 * overwriting files that already exist.
 */
package com.telbevex.carmodel.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipUtil {

	public static void unzip(File zipArchive, String destPath) throws IOException {
		File dest = new File(destPath);
		if (!dest.exists()) {
			dest.mkdirs();
		}
		InputStream inputStream = null;
		OutputStream fileOutputStream = null;
		ZipFile zipFile = new ZipFile(zipArchive);
		// Each entry's canonical path must start with this canonical base plus a separator, so a
		// name such as "../x" that resolves outside the folder stops extraction with an
		// IOException; files written before that point remain.
		String basePath = new File(destPath + File.separator).getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		try {
			Enumeration enumeration = zipFile.entries();
			while (enumeration.hasMoreElements()) {
				ZipEntry zipEntry = (ZipEntry) enumeration.nextElement();
				inputStream = zipFile.getInputStream(zipEntry);
				// The entry name is joined to destPath rather than to the canonical base, and this
				// joined path is the one checked below.
				String entryName = new String((destPath + File.separator + zipEntry.getName()).getBytes("8859_1"), "8859_1");
				File target = new File(entryName);
				if (!target.getCanonicalPath().startsWith(basePath)) {
					inputStream.close();
					throw new IOException("Zip entry outside of target directory: " + zipEntry.getName());
				}
				if (zipEntry.isDirectory()) {
					// A folder's own entry: the folder is made, and its files follow as entries of their own.
					inputStream.close();
					target.mkdirs();
					continue;
				}
				if (!target.exists()) {
					File parent = target.getParentFile();
					if (!parent.exists()) {
						parent.mkdirs();
					}
					target.createNewFile();
				}
				// Opening the stream truncates an existing file, so extraction overwrites it.
				fileOutputStream = new FileOutputStream(target);
				// Copies through a 1 MB buffer; the loop ends at the first read that returns 0 or
				// less.
				byte[] buffer = new byte[1 * 1024 * 1024];
				int read = -1;
				while ((read = inputStream.read(buffer)) > 0) {
					fileOutputStream.write(buffer, 0, read);
				}
				inputStream.close();
				fileOutputStream.close();
			}
		} finally {
			// Closed on every path, also when an entry fails.
			if (inputStream != null) {
				inputStream.close();
			}
			if (fileOutputStream != null) {
				fileOutputStream.close();
			}
			zipFile.close();
		}
	}

}
