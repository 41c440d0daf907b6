/*
 * Deploys a WAR by expanding it into a folder under the expansion directory kept by Unwar. doWork
 * resolves the WAR name from the p3 property, the p2 property or the task's "war" value.
 * getDirectory then picks the parent folder and subfolder name from the same properties and checks
 * or creates the target, and unwar runs an Unwar task aimed at it. Every failure path goes through
 * createAndThrowWebAppConfigException, which always throws. unwar swaps the shared static Unwar
 * directory name and restores it afterwards.
 */
package com.ralnoro.tools.webappconfig.tasks;

import com.ralnoro.tools.webappconfig.util.CommonUtils;
import com.ralnoro.tools.webappconfig.util.ErrorHandling;
import com.ralnoro.tools.webappconfig.util.Logger;
import com.ralnoro.tools.webappconfig.util.WebAppConfigException;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * This class attempts to deploy a WAR to a folder in the
 * WebLogic deployment directory.
 */

public final class WebLogicDeploy extends TaskImpl
{

  /**
   * Property keys read through getProperty. When set, p3 names the WAR file, and p2 names either
   * the deployment folder or a WAR file.
   */
  public static final String _P2_PROPERTY_NAME =
    "sas.webappconfig.weblogic.deploy.p2";
  public static final String _P3_PROPERTY_NAME =
    "sas.webappconfig.weblogic.deploy.p3";

  /**
   * Returns false when the expansion reports failure; path information is logged at level 3 only
   * after success.
   */
  protected boolean doWork() throws WebAppConfigException
  {
    String war = getWarFileName();
    File dir = getDirectory( war );
    if ( ! unwar( war, dir ) ) return false;
    Logger.log( 3, this, ErrorHandling.generateWebLogicPathInfoMessage( this, dir ) );
    return true;
  }
  
  private String getWarFileName()
    throws WebAppConfigException
  {
    // Priority: a non-empty p3 is used as the WAR name as-is, p2 is used only if it passes the
    // WAR-name check, and otherwise the task's "war" value is used.
    String p3 = getProperty( _P3_PROPERTY_NAME );
    if ( ! CommonUtils.isEmpty( p3 ) )
    {
      return p3;
    }
    String p2 = getProperty( _P2_PROPERTY_NAME );
    if ( ! CommonUtils.isEmpty( p2 ) && CommonUtils.isValidWarFileName( this, p2 ) )
    {
      return p2;
    }
    else
    {
      return getValue( "war" );
    }
  }

  private File getDirectory( String war )
    throws WebAppConfigException
  {

    File weblogicFolder = null;
    String deploymentFolder = null;

    // Three cases. With p3 and p2 both set, p2 is the folder name as given under the Unwar
    // directory. With only p2, a WAR-style p2 is first converted to a folder name.
    if ( ! CommonUtils.isEmpty( getProperty( _P3_PROPERTY_NAME ) )
         && ! CommonUtils.isEmpty( getProperty( _P2_PROPERTY_NAME ) ) )
    {
      deploymentFolder = getProperty( _P2_PROPERTY_NAME );
      weblogicFolder = new File( Unwar.getUnwarDirectoryName( this ) );
    }
    else
    {
      String p2 = getProperty( _P2_PROPERTY_NAME );
      if ( ! CommonUtils.isEmpty( p2 ) )
      {
        if ( CommonUtils.isValidWarFileName( this, p2 ) )
        {
          deploymentFolder = CommonUtils.convertWarFileNameToFolderName( this, p2 );
        }
        else
        {
          deploymentFolder = p2;
        }
        weblogicFolder = new File( Unwar.getUnwarDirectoryName( this ) );
      }
      else
      {
        // With neither property set, the folder is the last path component of the name converted
        // from the WAR, so a converted name such as apps/myapp gives myapp.
        deploymentFolder = new File( CommonUtils.convertWarFileNameToFolderName( this, war ) ).getName();
        File rawDir = new File( Unwar.getUnwarDirectoryName( this ) );
        // If the Unwar directory already ends in that folder name, its parent is used, so the
        // result is /x/myapp rather than /x/myapp/myapp.
        if ( rawDir.getName().equals( new File( deploymentFolder ).getName() ) )
        {
          weblogicFolder = rawDir.getParentFile();
        }
        else
        {
          weblogicFolder = rawDir;
        }
      }
    }

    // The parent must already exist as a directory; only the final folder is ever created.
    if ( ! weblogicFolder.exists() || ! weblogicFolder.isDirectory() )
    {
      createAndThrowWebAppConfigException( weblogicFolder, null );
    }

    File rval = new File( weblogicFolder, deploymentFolder );
    validateDirectory( rval );
    return rval;
  }

  /**
   * An existing path must be a directory; a missing one is created together with any missing
   * parents.
   */
  private void validateDirectory( File dir )
    throws WebAppConfigException
  {
    if ( dir.exists() )
    {
      checkIsDirectory( dir );
    }
    else
    {
      forceExistence( dir );
    }
  }

  private void checkIsDirectory( File dir )
    throws WebAppConfigException
  {
    if ( ! dir.isDirectory() )
    {
      createAndThrowWebAppConfigException( dir, null );
    }
  }

  private void forceExistence( File dir )
    throws WebAppConfigException
  {
    try
    {
      // A false result from mkdirs and a SecurityException both become the same configuration
      // exception.
      if ( ! dir.mkdirs() )
      {
        createAndThrowWebAppConfigException( dir, null );
      }
    }
    catch ( SecurityException e )
    {
      createAndThrowWebAppConfigException( dir, e );
    }
  }

  private void createAndThrowWebAppConfigException( File dir, Throwable e )
    throws WebAppConfigException
  {
    // The message always describes the path as not a directory, even when the cause was a failed
    // creation or an IO error.
    throw new WebAppConfigException( ErrorHandling.generateDirectoryIsNotADirectoryErrorMessage( this, dir ), e );
  }

  private boolean unwar( String war, File dir )
    throws WebAppConfigException
  {
    try
    {
      // The canonical path gives Unwar an absolute target with relative parts resolved; computing
      // it can throw IOException.
      String directory = dir.getCanonicalPath();
      Map parameters = Unwar.prepareParameters( war, directory, true );
      String oldDirectoryName = Unwar.getUnwarDirectoryName( this );
      // The directory name is static state on Unwar that getDirectory also reads. The finally
      // block restores the previous value even if processing throws.
      Unwar.setUnwarDirectoryName( directory );
      try
      {
        return new Unwar().process( parameters );
      }
      finally
      {
        Unwar.setUnwarDirectoryName( oldDirectoryName );
      }
    }
    catch ( IOException e )
    {
      createAndThrowWebAppConfigException( dir, e );
    }
    // It has thrown an exception by now so this will never be executed.
    // However, typesafe java doesn't understand that.
    return false;
  }

}
