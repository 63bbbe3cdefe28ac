/*
 * Extends AtomicFile with a write cycle built on a ".bak" sibling of the base file. startWrite
 * moves the current file aside as the backup, or drops the base when a backup already exists, then
 * opens a fresh stream on the base. finishWrite syncs, closes and deletes the backup, while
 * failWrite syncs, closes, deletes the partial base and renames the backup back. Each startWrite
 * is meant to be followed by one finishWrite or failWrite on the returned stream.
 */
package com.cynovik;

import androidx.core.util.AtomicFile;

import j$.util.Objects;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AtomicFileHelper extends  AtomicFile {
	private final File baseFile;
	private final File backupFile;

	public AtomicFileHelper(File baseName) {
		super(baseName);
		this.baseFile = baseName;
		backupFile = new File(baseName.getPath() + ".bak");
	}

	/**
	 * Returns false only when the descriptor sync throws; a null stream counts as success.
	 */
	public static boolean sync(FileOutputStream stream) {
		if(stream != null) {
			try {
				stream.getFD().sync();
			} catch (IOException e) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void failWrite(FileOutputStream stream) {
		if (stream != null) {
			sync(stream);

			try {
				stream.close();
				this.baseFile.delete();
				this.backupFile.renameTo(this.baseFile);
			} catch (IOException e) {
				;
			}
		}

	}

	@Override
	public void finishWrite(FileOutputStream stream) {
		if (stream != null) {
			sync(stream);

			try {
				stream.close();
				this.backupFile.delete();
			} catch (IOException e) {
				;
			}
		}

	}

	@Override
	public FileOutputStream startWrite() throws IOException {
		if (this.baseFile.exists()) {
			if (!this.backupFile.exists()) {
				if (!this.baseFile.renameTo(this.backupFile)) {
					// a failed rename is not reported
					Objects.toString(this.baseFile);
					Objects.toString(this.backupFile);
				}
			} else {
				// An existing backup is kept as the good copy, and the base beside it is discarded
				// before writing.
				this.baseFile.delete();
			}
		}

		FileOutputStream str;
		try {
			str = new FileOutputStream(this.baseFile);
		} catch (FileNotFoundException e) {
			// After a failed open the parent directories are created and the open is retried once;
			// mkdirs also returns false when the directories already exist, which ends in an
			// IOException here.
			if (!this.baseFile.getParentFile().mkdirs()) {
				throw new IOException("Couldn\'t create directory " + this.baseFile);
			}

			try {
				str = new FileOutputStream(this.baseFile);
			} catch (FileNotFoundException e1) {
				throw new IOException("Couldn\'t create " + this.baseFile);
			}
		}

		return str;
	}
}
