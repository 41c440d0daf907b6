/*
 * Turns metadata attached to a configurable root object into a flat Properties map, and strips a
 * leading slash from a URI to get a context root. getModeledProperties first copies values from
 * the property set named "Application Configuration" under the names supplied by the
 * getPropertyData hook. It then finds a deployed component and one of its source connections by
 * fixed names, and copies the protocol, host, port and service under the names from the
 * getConnectionAntProperties hook. Three private helpers each do a linear name search and return
 * the first match or null. This class overrides the inherited mapping and differs from it in how
 * the URL value is chosen.
 */
package com.ralnoro.tools.webappconfig.tasks;

import com.ralnoro.metadata.DeployedComponent;
import com.ralnoro.metadata.MdException;
import com.ralnoro.metadata.Property;
import com.ralnoro.metadata.PropertySet;
import com.ralnoro.metadata.Root;
import com.ralnoro.metadata.SoftwareComponent;
import com.ralnoro.metadata.TCPIPConnection;
import com.ralnoro.tools.webappconfig.util.Logger;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VaBaseModeledProperties extends WebappBaseModeledProperties
{

  /**
   * Only one leading slash is removed: "/app" gives "app", "//app" gives "/app", and "app" is
   * returned unchanged.
   */
  public String getContextRootFromURI( String URI )
  {
    //
    // If the URI starts with a slash (as they all should!)
    // then the context root is the remainder.
    //
    Pattern startsWithSlash = Pattern.compile( "^/" );
    Matcher contextRootMatch = startsWithSlash.matcher( URI );
    String contextRoot;
    if ( contextRootMatch.find() )
    {
      contextRoot = URI.substring( 1 );
    }
    else
    {
      contextRoot = URI;
    }
    return contextRoot;
  }

  /**
   * Each of the two blocks runs only when its hook returns non-null. A missing property set,
   * component or connection is skipped silently, leaving whatever was already put.
   */
  public Properties getModeledProperties( Root root )
  {
    Properties retval = new Properties();
    try
    {
      List propDataList = getPropertyData();
      if ( propDataList != null )
      {
        PropertySet appConfig = getPropertySetNamed( root, "Application Configuration" );
        if ( appConfig != null )
        {
          List omrProps = appConfig.getSetProperties();
          Iterator omrIt = omrProps.iterator();
          // For each metadata property, the inner loop scans the mapping list and the first entry
          // with the same metadata name wins. A later metadata property with a repeated name
          // overwrites the earlier value.
          while ( omrIt.hasNext() )
          {
            Property omrProp = (Property) omrIt.next();
            Iterator propDataIt = propDataList.iterator();
            while ( propDataIt.hasNext() )
            {
              PropertyData propData = (PropertyData) propDataIt.next();
              if ( omrProp.getName().equals( propData.getOmrPropertyName() ) )
              {
                retval.setProperty( propData.getAntPropertyName(), omrProp.getDefaultValue() );
                break;
              }
            }
          }
        }
      }
      ConnectionAntProperties connectionAntProps = getConnectionAntProperties();
      if ( connectionAntProps != null )
      {
        // The helper casts root to SoftwareComponent, so a root that is not one throws
        // ClassCastException, which is not caught here.
        DeployedComponent deployedComponent = getDeployedComponentNamed( root, "Registered SAS Application" );
        if ( deployedComponent != null )
        {
          TCPIPConnection sourceConnection = getSourceConnectionNamed( deployedComponent, "Connection URI" );
          if ( sourceConnection != null )
          {
            String protocolName = connectionAntProps.getProtocolName();
            String protocol = sourceConnection.getCommunicationProtocol();
            if ( protocolName != null )
            {
              retval.setProperty( protocolName, protocol );
            }
            String hostName = connectionAntProps.getHostName();
            String host = sourceConnection.getHostName();
            if ( hostName != null )
            {
              retval.setProperty( hostName, host );
            }
            String portName = connectionAntProps.getPortName();
            // String concatenation turns the int port into text, e.g. 8080 becomes "8080".
            String port = "" + sourceConnection.getPort();
            if ( portName != null )
            {
              retval.setProperty( portName, port );
            }
            String urlName = connectionAntProps.getUrlName();
            // The URL value is the connection's service string as stored, not a URL built from
            // protocol, host and port.
            String url = sourceConnection.getService();
            if ( urlName != null )
            {
              retval.setProperty( urlName, url );
            }
          }
        }
      }
    }
    catch ( RemoteException e )
    {
      // Metadata or remote failures are logged at level 0 and the properties gathered so far are
      // still returned, so callers cannot tell a partial result from a complete one.
      Logger.log( 0, null, e.getMessage() );
    }
    catch ( MdException e )
    {
      Logger.log( 0, null, e.getMessage() );
    }
    return retval;
  }

  /**
   * Linear scan by exact, case-sensitive name that returns the first match, or null when the list
   * has none.
   */
  private PropertySet getPropertySetNamed( Root owner, String name )
    throws RemoteException, MdException
  {
    PropertySet retval = null;
    List propSets = owner.getPropertySets();
    Iterator it = propSets.iterator();
    while ( it.hasNext() )
    {
      PropertySet propSet = (PropertySet) it.next();
      if ( propSet.getName().equals( name ) )
      {
        retval = propSet;
        break;
      }
    }
    return retval;
  }

  /**
   * Precondition: owner must be a SoftwareComponent. The same first-match-or-null search is then
   * run over its deployed components.
   */
  private DeployedComponent getDeployedComponentNamed( Root owner, String name )
    throws RemoteException, MdException
  {
    DeployedComponent retval = null;
    SoftwareComponent sc = (SoftwareComponent)owner;
    List deployedComponents = sc.getDeployedComponents();
    Iterator it = deployedComponents.iterator();
    while ( it.hasNext() )
    {
      DeployedComponent deployedComponent = (DeployedComponent) it.next();
      if ( deployedComponent.getName().equals( name ) )
      {
        retval = deployedComponent;
        break;
      }
    }
    return retval;
  }

  /**
   * Every source connection is cast to TCPIPConnection, so any other connection type in the list
   * throws ClassCastException before the name test.
   */
  private TCPIPConnection getSourceConnectionNamed( DeployedComponent owner, String name )
    throws RemoteException, MdException
  {
    TCPIPConnection retval = null;
    List sourceConnections = owner.getSourceConnections();
    Iterator it = sourceConnections.iterator();
    while ( it.hasNext() )
    {
      TCPIPConnection sourceConnection = (TCPIPConnection) it.next();
      if ( sourceConnection.getName().equals( name ) )
      {
        retval = sourceConnection;
        break;
      }
    }
    return retval;
  }

}
