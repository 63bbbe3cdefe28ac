/*
 * Extracts every entry of a zip file into a target directory, creating folders as needed, and
 * returns false instead of throwing on any error. Each entry path is resolved by entryFile, which
 * refuses names that land outside the target. The File overload creates the target directory
 * before delegating to the String overload.
 */
package com.alvolor.sharedlibs;

import com.alvolor.sharedlibs.utils.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipArchive {
	public boolean unzip(String fromLocation, String toLocation) {
		try (FileInputStream inputStream = new FileInputStream(fromLocation);
				ZipInputStream zipStream = new ZipInputStream(inputStream)) {
			ZipEntry zipEntry = null;
			while ((zipEntry = zipStream.getNextEntry()) != null) {
				Log.v("Decompress", "Unzipping " + zipEntry.getName());

				if (zipEntry.isDirectory()) {
					String dirstr = zipEntry.getName();
					File dirFile = entryFile(toLocation, dirstr);
					if (!dirFile.isDirectory()) {
						dirFile.mkdirs();
					}
					continue;
				} 
				File outFile = entryFile(toLocation, zipEntry.getName());
				File parentDir = outFile.getParentFile();
				if (parentDir != null && !parentDir.isDirectory()) {
					parentDir.mkdirs();
				}
				try (FileOutputStream fout = new FileOutputStream(outFile)) {
					int c;
					// Copies one byte per read call until read reports the end of the current
					// entry.
					while ((c = zipStream.read()) != -1) {
						fout.write(c);
					}
					zipStream.closeEntry();
					fout.close();
				}
			}
			zipStream.close();
			return true;
		} catch(Exception e) {
			// A rejection from entryFile lands here too, so entries extracted before it stay on
			// disk while the call returns false.
			Log.e("ZipHelper", "unzip", e);
			return false;
		}
	}

	/**
	 * Canonicalizes both paths and requires the target to equal the base or start with the base
	 * plus a separator. For base /data/out, entry ../x resolves to /data/x and throws; the added
	 * separator keeps /data/outside/y from passing as well.
	 */
	private static File entryFile(String toLocation, String entryName) throws IOException {
		File base = new File(toLocation).getCanonicalFile();
		File target = new File(toLocation + File.separator + entryName).getCanonicalFile();
		String basePath = base.getPath();
		if (!basePath.endsWith(File.separator)) {
			basePath += File.separator;
		}
		if (!target.equals(base) && !target.getPath().startsWith(basePath)) {
			throw new IOException("Zip entry is outside of the target directory: " + entryName);
		}
		return target;
	}

	public boolean unzip(File fromFile, File toDirectory) {
		if (!toDirectory.exists()) {
			toDirectory.mkdirs();
		}

		return unzip(fromFile.getAbsolutePath(), toDirectory.getAbsolutePath());
	}
}
