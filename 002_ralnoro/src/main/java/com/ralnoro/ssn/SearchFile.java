package com.ralnoro.ssn;

import java.io.File;
import java.io.IOException;
import java.util.Vector;
import java.util.jar.JarFile;

/**
 * Walks the file system to find files by their exact name.
 */
public class SearchFile
{
    /**
     * Method that searches for a file using the specified name,
     *  starting in the startingLocation.
     *
     * @param filename the name of the file to find.
     * @param searchLoc the location to start searching.
     * @param search if true will do a recursive search; if false will only search the startingLocation.
     * @return the absolute path of the first file found, or null if no file was found.
     *
     */
    public static String FindAFile(String filename,String searchLoc,boolean search)
    {
        Vector theFile = new Vector();
        // Passing isFindOne=true makes the search stop at the first match.
        theFile = FindFile(theFile,filename,searchLoc,search,true);

        if (theFile.isEmpty())
            return null;

        return (String)theFile.firstElement();
    }

    /**
     * Method that searches for a file using the specified name,
     *  starting in the startingLocation.
     *
     * @param filename the name of the file to find.
     * @param searchLoc the location to start searching.
     * @param search if true will do a recursive search; if false will only search the startingLocation.
     * return an array of strings of the file found or an empty array if no file was found.
     *
     */
    public static String[] FindFiles(String filename,
                                     String searchLoc,
                                     boolean search)
    {
        Vector theFile = new Vector();
        theFile = FindFile(theFile,filename,searchLoc,search,false);
        // The order of the result follows File.listFiles, which is not guaranteed to be sorted.
        String paths[] = (String [])theFile.toArray(new String[0]);

        return paths;
    }

    /**
     * Will find all files specified in the filename, then search through those files to find
     *  the newest one based on the version.
     *
     * @param filename the name of the file(s) to search for.
     * @param searchLoc the location to begin the search from.
     * @param search if true will recursively search from searchLoc; if false only searches searchLoc.
     * @return a File identifying the newest Jar file found.
    */
    public static File FindNewestJar(String filename,
                                    String searchLoc,
                                    boolean search)
    {
        String dst = null;
        File file;
        SASManifest targetManifest;

        // get all files with filename.
        String[] files = FindFiles(filename,searchLoc,search);

        // just return if nothing found.
        if (files.length == 0)
        {
            return null;
        }

        // set dst to the first file in the returned list.
        dst = files[0];

        // we now need to locate the most up to date file based on manifest info.
        try
        {
            // This JarFile and the ones below are closed once their manifest has been read.
            JarFile jfCur = new JarFile( files[0]);
            SASManifest sourceManifest;
            try
            {
                sourceManifest = new SASManifest(jfCur.getManifest());
            }
            finally
            {
                jfCur.close();
            }

            // This scan compares each jar against the newest manifest found so far, so
            // dst ends up as the newest file overall.
            for (int i = 1; i < files.length ; i++)
            {
                JarFile jfDst = new JarFile(files[i]);
                try
                {
                    targetManifest = new SASManifest(jfDst.getManifest());
                }
                finally
                {
                    jfDst.close();
                }

                // compare the manifests.
                if (sourceManifest != null && targetManifest != null)
                {
                    // A jar whose manifest lacks a version is never chosen over files[0].
                    if (targetManifest.hasSASVersion() && sourceManifest.hasSASVersion()) // must both have prodVersion
                    {
                        // Compare source and target manifest versions.
                        // If source version is less than target version,
                        // then target jar is newer.
                        if (sourceManifest.compareTo(targetManifest) < 0 )
                        {
                            dst=files[i]; // if newer, refer dst to next file.
                            sourceManifest = targetManifest;
                            Logging.log.fine("newer dst="+dst); // for debugging.
                        }
                    }
                }

            } // end of for loop

        }
        catch (IOException e)
        {
            Logging.logStackTrace(e);
            // A single unreadable jar makes the whole search return null, even though other
            // candidates were found.
            return null;
        }

        file = new File(dst); // convert the determined jar to a File.
        return file;

    } // end of method.

    private static Vector FindFile(Vector dst,String filename,String searchLoc,boolean search,boolean isFindOne)
    {
        // first get the directory to start from.
        File [] files = new File(searchLoc).listFiles();

        // listFiles returns null when searchLoc is not a directory or cannot be read. That case is
        // treated as no match.
        if (files == null)
            return dst;

        String name;
        for (int i = 0; i < files.length; i++)
        {
            name = files[i].getName();
            // The search is depth-first and subdirectories are handled in listing order, so in
            // find-one mode a match in an earlier subdirectory wins over a file in the current
            // directory listed later.
            if (files[i].isDirectory())
            {
                if (search)
                {
                    dst=FindFile(dst,filename,files[i].getAbsolutePath(),search,isFindOne);
                    if (isFindOne)
                    {
                        if (dst.size() > 0) // found it so no need to continue searching.
                            return dst;
                    }
                }
            }
            else
            {
                // The name match is exact and case-sensitive.
                if (name.equals(filename))
                {
                    dst.add(files[i].getAbsolutePath());
                    Logging.log.fine("dst="+dst);
                    if (isFindOne)
                        return dst;
                }
            }
        }

        return dst;
    }
}
