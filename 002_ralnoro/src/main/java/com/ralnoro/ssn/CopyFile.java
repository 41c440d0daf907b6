/*
 * Copies a single file or a whole directory tree from the source held by the instance to a target
 * path, returning true on success and logging failures instead of throwing them. copyTo calls the
 * recursive copyFile, which walks directories and hands each regular file to one of two copiers.
 * The byte-stream copier is chosen for two operating-system codes or when a global flag asks for
 * it; otherwise the channel copier runs and, if it reports failure, the stream copier redoes the
 * file. Both copiers add their byte counts to the shared Globals.g_bytesMoved counter, then copy
 * the source's timestamp and permissions onto the target.
 */
package com.ralnoro.ssn;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class CopyFile {

    /**
     * Set through setSourceFile, so it is never null once a constructor has returned.
     */
    private File sourceFile;

    public CopyFile(String sourceFile) {
        setSourceFile(sourceFile);
    }

    public CopyFile(File sourceFile) {
        setSourceFile(sourceFile);
    }

    public void setSourceFile(String sourceFile) {
        setSourceFile(new File(sourceFile));
    }

    /**
     * Rejecting null here means every later copy can call methods on sourceFile without checking
     * it.
     */
    public void setSourceFile(File sourceFile) {
        if (sourceFile != null) {
            this.sourceFile = sourceFile;
        } else {
            throw new NullPointerException();
        }
    }

    public boolean copyTo(String targetFile, boolean overwrite) {
        return copyTo(new File(targetFile), overwrite);
    }

    /**
     * Only the FileNotFoundException cases from copyFile reach this catch: a missing source, a
     * file copied onto a directory, or a target directory that cannot be created. Copier failures
     * already arrive as false, so every failure ends up as a false return.
     */
    public boolean copyTo(File targetFile, boolean overwrite) {
        boolean retVal = false;

        try {
            retVal = copyFile(sourceFile, targetFile, overwrite);
        } catch (FileNotFoundException e) {
                    Logging.log.info(e.getMessage());
        }

        return retVal;
    }

    /**
     * Recursive on directories. The result is true when everything was copied or skipped, and
     * false at the first failing file; a thrown exception abandons the rest of the tree.
     */
    private boolean copyFile(File sourceFile, File targetFile,
                             boolean overwrite) throws FileNotFoundException {
        boolean retVal = false;

        if (sourceFile.isFile()) {
            //
            // If it is a file, copy it - skipping if overwrite is false
            // and the target file already exists.
            //
            if (targetFile.isDirectory()) {
                // The file is not copied into the directory: a file source needs a file target
                // path.
                throw new FileNotFoundException("Unable to Find/Create Target File: " +
                                                targetFile.getAbsolutePath());
            }

            // An existing target with overwrite off counts as a success, and its contents,
            // timestamp and permissions are left untouched.
            if (!overwrite && targetFile.isFile()) {
                retVal = true;
            } else {
                // OS codes 4 and 8, or the global setting, force the stream copy
                if (Utils.getOS() == Utils.OS_HPUX ||
                    Utils.getOS() == Utils.OS_MVS ||
                    Globals.useCopyFileStreams) {
                    // Java I/O Stream-compatible platforms
                    retVal = copyFileStreams(sourceFile, targetFile);
                } else {
                    // nextgen I/O platforms
                    retVal = copyFileIO(sourceFile, targetFile);

                    if (!retVal) {
                        // retry with streams due to failure
                        Logging.log.info("Copy Failure with NIO... Retrying with Java File Streams.");
                        // FileOutputStream truncates the target when it opens, so this retry
                        // rewrites the whole file from its first byte.
                        retVal = copyFileStreams(sourceFile, targetFile);
                    }
                }
            }
        } else if (sourceFile.isDirectory()) {
            //
            // If it is a directory, make sure the target directory
            // exists and then copy all the files in the directory.
            //
		    if (!targetFile.isDirectory()) {
			    // mkdirs also creates missing parent directories, so a deep target path needs no
			    // earlier setup.
			    if (!targetFile.mkdirs()) {
				    throw new FileNotFoundException("Unable to Find/Create Target Directory: "
                                                    + targetFile.getAbsolutePath());
			    }
		    }

            // Starting at true means an empty source directory succeeds once its target directory
            // exists.
            retVal = true;
            File[] fileList = sourceFile.listFiles();

            // listFiles returns null on an I/O error, and in that case the directory still reports
            // success with no entries copied.
            if (fileList != null) {
                // The retVal test stops the loop at the first child that fails, so later entries
                // are not attempted.
                for (int i = 0; retVal && (i < fileList.length); i++) {
                    // Each child keeps its own name under the target, e.g. target /t and entry
                    // a.txt give /t/a.txt, and subdirectories recurse the same way.
                    retVal = copyFile(fileList[i], new File(targetFile.getAbsolutePath() +
                                                            File.separator +
                                                            fileList[i].getName()),
                                      overwrite);
                }
            }
        } else {
            //
            // If it is something else, throw an exception. It will be
            // caught in the calling method.
            //
            throw new FileNotFoundException("Source File Not Found: " +
                                            sourceFile.getAbsolutePath());
        }

        return retVal;
    }

    /**
     * Plain stream copy through a 64 KiB buffer, used directly on some platforms and as the
     * fallback after a failed channel copy.
     */
    private boolean copyFileStreams(File sourceFile, File destFile) {
        boolean retVal = true;

        byte[] buffer = new byte[65536];
        int bytesRead = 0;

        FileInputStream fin = null;
        FileOutputStream fout = null;

        try {
            fin = new FileInputStream(sourceFile);
        } catch(FileNotFoundException e) {
			Logging.log.info(e.getMessage() + ": " + sourceFile);
            // Nothing has been opened yet, so returning here leaks no handle.
            return false;
        }

        try {
            fout = new FileOutputStream(destFile);
        } catch(FileNotFoundException e) {
			Logging.log.info(e.getMessage() + ": " + destFile);
            try {
                // The input stream is already open, so it must be closed before giving up on the
                // output side.
                fin.close();
            } catch(IOException e2) {
                Logging.log.info(e2.getMessage() + ": " + sourceFile);
            }
            return false;
        }

        // Now, do the copy
        try {
            // read returns -1 at end of file and may fill less than the buffer, e.g. a 150000-byte
            // file reads 65536, 65536 and then 18928 bytes.
            while((bytesRead = fin.read(buffer)) != -1) {
                fout.write(buffer, 0, bytesRead);
                // Counted chunk by chunk, so bytes written before a later read or write error stay
                // in the global total.
                Globals.g_bytesMoved += (long)bytesRead;
            }
        } catch(IOException e) {
            retVal = false;
			Logging.log.info(e.getMessage() + ": " + sourceFile + "->" + destFile);
        }

        // Both closes run even after a failed copy so neither handle is left open; a failed close
        // also turns the result to false.
        try {
            fin.close();
        } catch(IOException e) {
            retVal = false;
			Logging.log.info(e.getMessage() + ": " + sourceFile);
        }

        try {
            fout.close();
        } catch(IOException e) {
            retVal = false;
			Logging.log.info(e.getMessage() + ": " + destFile);
        }

        // Fix file timestamp
        if (retVal) {
            // Done after the streams are closed so that no later write changes the target's
            // modification time.
            if (!destFile.setLastModified(sourceFile.lastModified())) {
                retVal = false;
		         Logging.log.info("Unable to Set Target File Timestamp: " +
                                                destFile.getAbsolutePath());
            }
        }

        // fix perms
        if (retVal) {
            try {
                // FileMode can throw FileNotFoundException, and commit returning anything other
                // than 0 is treated as a failure to apply the source's permissions.
                FileMode source = new FileMode(sourceFile);
                FileMode target = new FileMode(destFile);

                target.setPerm(source.getPerm());
                if (target.commit() != 0) {
                    retVal = false;
				    Logging.log.info("Unable to Set Target File Permissions: " +
                                                    destFile.getAbsolutePath());
                }
            } catch (FileNotFoundException e) {
                retVal = false;
				Logging.log.info(e.getMessage());
            }
        }

        return retVal;
    }

    /**
     * Channel copy in fixed 1 MiB slices. A false result makes copyFile fall back to the stream
     * copy.
     */
    private boolean copyFileIO(File sourceFile, File destFile) {
        boolean retVal = true;

        FileInputStream fis = null;
        FileOutputStream fos = null;

        FileChannel fcin = null;
        FileChannel fcout = null;

        // retVal is always true at this point; the chained checks make each later step depend on
        // the one before it.
        if (retVal) {
            try {
                fis = new FileInputStream(sourceFile);
            } catch (FileNotFoundException e) {
                retVal = false;
				Logging.log.info(e.getMessage());
            }
        }

        if (retVal) {
            try {
                fos = new FileOutputStream(destFile);
            } catch (FileNotFoundException e) {
                retVal = false;
				Logging.log.info(e.getMessage());
            }
        }

        if (retVal) {
            boolean isVMS = false;

            // On VMS (OS code 6) the copy uses transferTo instead of transferFrom
            if (Utils.getOS() == Utils.OS_OPENVMS) {
                isVMS = true;
            }

            // Get the file channels for faster I/O
            fcin = fis.getChannel();
            fcout = fos.getChannel();

            try {
                // Manually breakdown the chunk size in units of 1M
                final int BUFFER_SIZE = 1024*1024;
                // e.g. a 2621440-byte file gives sliceCount 2 and remainder 524288, so two full
                // slices are moved and then one partial slice.
                long sliceCount = sourceFile.length()/BUFFER_SIZE;
                long remainder = sourceFile.length()%BUFFER_SIZE;
                long bytesMoved = 0;

                // bytesMoved is the file offset of the next slice. transferFrom reads from the
                // input channel's own position, which each transfer advances, so both sides stay
                // at the same offset.
                for (long i = 0; i < sliceCount; i++) {
                    // Now, move it using nextgen io
                    long moved;
                    if (isVMS) {
                        // A short transfer ends the channel copy as an IOException, so the
                        // stream copy redoes the whole file.
                        moved = fcin.transferTo(bytesMoved, BUFFER_SIZE, fcout);
                    } else {
                        moved = fcout.transferFrom(fcin, bytesMoved, BUFFER_SIZE);
                    }
                    // A channel transfer may move fewer bytes than requested, and any shortfall is
                    // turned into an IOException so the catch below reports failure.
                    if (moved != BUFFER_SIZE) {
                        throw new IOException("Short channel transfer: " + sourceFile);
                    }

                    bytesMoved += BUFFER_SIZE; // each loop
                    Globals.g_bytesMoved += BUFFER_SIZE;
                }

                // An empty file has no slices and no remainder, so the target is left as the empty
                // file that opening the output stream created.
                if (remainder != 0) {
                    // now, move the final remainder
                    long moved;
                    if (isVMS) {
                        moved = fcin.transferTo(bytesMoved, remainder, fcout);
                    } else {
                        moved = fcout.transferFrom(fcin, bytesMoved, remainder);
                    }
                    if (moved != remainder) {
                        throw new IOException("Short channel transfer: " + sourceFile);
                    }

                    bytesMoved += remainder; // 1x per command
                    Globals.g_bytesMoved += remainder; // for precision
                }
            } catch (IOException e) {
                retVal = false;
				Logging.log.info(e.getMessage());
            }
        }

        // Each handle is closed on its own, guarded by a null check because opening may have
        // stopped early, and a failed close turns the result to false.
        if (fcout != null) {
            try {
                fcout.close();
            }
            catch (IOException e) {
                retVal = false;
				Logging.log.info(e.getMessage());
            }
        }

        if (fcin != null) {
            try {
                fcin.close();
            }
            catch (IOException e) {
                retVal = false;
				Logging.log.info(e.getMessage());
            }
        }

        if (fos != null) {
            try {
                fos.close();
            } catch (IOException e) {
                retVal = false;
                Logging.log.info(e.getMessage());
            }
        }

        if (fis != null) {
            try {
                fis.close();
            } catch (IOException e) {
                retVal = false;
                Logging.log.info(e.getMessage());
            }
        }

        // Fix file timestamp
        if (retVal) {
            // As in the stream copier, timestamp and permissions are applied only after a
            // successful copy and once every handle is closed.
            if (!destFile.setLastModified(sourceFile.lastModified())) {
                retVal = false;
		         Logging.log.info("Unable to Set Target File Timestamp: " +
                                                destFile.getAbsolutePath());
            }
        }

        // fix perms
        if (retVal) {
            try {
                FileMode source = new FileMode(sourceFile);
                FileMode target = new FileMode(destFile);

                target.setPerm(source.getPerm());
                if (target.commit() != 0) {
                    retVal = false;
				    Logging.log.info("Unable to Set Target File Permissions: " +
                                                    destFile.getAbsolutePath());
                }
            } catch (FileNotFoundException e) {
                retVal = false;
				Logging.log.info(e.getMessage());
            }
        }

        return retVal;
    }
}
