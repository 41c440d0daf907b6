package com.ralnoro.tools.webappconfig.tasks;

import com.ralnoro.tools.webappconfig.util.CommonUtils;
import com.ralnoro.tools.webappconfig.util.ErrorHandling;
import com.ralnoro.tools.webappconfig.util.Logger;
import com.ralnoro.tools.webappconfig.util.WebAppConfigException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Performs a simple set of checks on a given group of files.
 * 
 * <p>Each line of an input file is checked for excluded and required
 * strings. The checks are made independently for each file (a match
 * in one file does not remove a string from the checks of subsequent
 * files).</p>
 */

public final class AuditContent extends TaskImpl
{
   private static final int _INITIAL_MAP_SIZE = 16;

   private Set _exclusions;
   private Set _requirements;
   
   protected boolean doWork() throws WebAppConfigException
   {
      // Sets are rebuilt on every run, so strings from an earlier execution do not carry over.
      _exclusions = new HashSet(_INITIAL_MAP_SIZE);
      _requirements = new HashSet(_INITIAL_MAP_SIZE);
      
      if (paramExists("excluded"))
         populateList(_exclusions, "excluded");
      
      if (paramExists("required"))
         populateList(_requirements, "required");

      return checkInputFiles(getValue("files"));
   }
   
   private void populateList(Set s, String paramName) throws WebAppConfigException
   {
      CommonUtils.extractSetOfLinesFromFile(this, s, new File(getValue(paramName)));
   }
   
   private boolean checkInputFiles(String filenames)
   {
      boolean rval = true;
      String[] inputFiles = CommonUtils.parseCommaDelimitedInput(filenames);
      
      // Uses &= rather than a short-circuit, so every file is checked and reported even after one
      // has failed.
      for (int i = 0; i < inputFiles.length; i++)
         rval &= processInputFile(inputFiles[i]);
      
      return rval;
   }
   
   private boolean processInputFile(String filename)
   {
      try
      {
         if (checkFile(filename))
            return true;
      }
      catch (WebAppConfigException e)
      {
         // A file that cannot be opened or read is logged and counted as a failure, but the
         // remaining files are still checked.
         Logger.log(0, this, e);
      }
      return false;
   }
   
   private boolean checkFile(String filename) throws WebAppConfigException
   {
      // exclusions/requirements need to be reset on a per file basis
      Set excl = new HashSet(_exclusions);
      Set reqs = new HashSet(_requirements);
      boolean rval = true;
      BufferedReader reader;
      
      try
      {
         reader = CommonUtils.getUTF8Reader(this, filename);
      }
      catch (FileNotFoundException e)
      {
         throw new WebAppConfigException(ErrorHandling.generateCannotOpenFileErrorMessage(this, filename), e);
      }
      
      try
      {
         String readText;
         
         // Matching is a plain substring test on each line, so a string that crosses a line break
         // is never found.
         while (null != (readText = reader.readLine()))
         {
            for (Iterator it = excl.iterator(); it.hasNext(); )
            {
               String excluded = (String) it.next();
               
               if (-1 != readText.indexOf(excluded))
               {
                  // if we matched, print the error and remove from the list
                  // in order to prevent an already handled string from 
                  // continuing to be tested
                  Logger.log(0, this, ErrorHandling.generateFoundExcludedStringErrorMessage(this, excluded, filename));
                  // Each excluded string is reported at most once per file, on its first matching
                  // line.
                  it.remove();
                  rval = false;
               }
            }
            
            for (Iterator it = reqs.iterator(); it.hasNext(); )
            {
               String required = (String) it.next();
               
               if (-1 != readText.indexOf(required))
                  it.remove();
            }
         }
      }
      catch (IOException e)
      {
         throw new WebAppConfigException(ErrorHandling.generateCannotReadFileErrorMessage(this, filename), e);
      }
      
      // The reader is closed only on the normal path; when an IOException is thrown it is left
      // open.
      CommonUtils.closeReader(reader);
      
      // Whatever is still in reqs was not found on any line of this file, and each one is logged.
      if (0 != reqs.size())
      {
         rval = false;
         
         for (Iterator it = reqs.iterator(); it.hasNext(); )
         {
            Object required = it.next();
            
            Logger.log(0, this, ErrorHandling.generateDidNotFindStringErrorMessage(this, required.toString(), filename));
         }
      }
      
      return rval;
   }
 }
