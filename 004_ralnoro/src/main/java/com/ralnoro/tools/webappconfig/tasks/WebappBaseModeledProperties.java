/*
 * Default ModeledPropertyInterface implementation that maps metadata of a configurable root object
 * into Properties. Both hooks return null here, so getModeledProperties adds nothing unless a
 * subclass overrides getPropertyData or getConnectionAntProperties. When a subclass does, values
 * of the "Application Configuration" property set are copied under mapped names. Protocol, host,
 * port and a composed URL are taken from the named source connection of the named deployed
 * component. Lookups go through three private first-match-or-null name searches, and metadata or
 * remote failures are logged rather than thrown.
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

public class WebappBaseModeledProperties implements ModeledPropertyInterface
{
  
  /**
   * Hook returning the list of PropertyData entries that pair a metadata property name with an
   * output name; null disables the property-set copy.
   */
  public List getPropertyData()
  {
    return null;
  }
  
  /**
   * Hook naming the output keys for connection values. Null disables the connection block, and any
   * null key inside it skips just that value.
   */
  public ConnectionAntProperties getConnectionAntProperties()
  {
    return null;
  }

  /**
   * Output keys come from the hooks and values from the metadata. A missing set, component or
   * connection leaves that part empty without error.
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
          // Nested scan: for each metadata property, the first PropertyData with an equal metadata
          // name supplies the key, and break stops the scan. Repeated metadata names overwrite
          // earlier values.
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
            String port = "" + sourceConnection.getPort();
            if ( portName != null )
            {
              retval.setProperty( portName, port );
            }
            String urlName = connectionAntProps.getUrlName();
            String url = protocol + "://" + host + ":" + port + "/";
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
      // The failure is logged at level 0 and the partially filled properties are still returned.
      Logger.log( 0, null, e.getMessage() );
    }
    catch ( MdException e )
    {
      Logger.log( 0, null, e.getMessage() );
    }
    return retval;
  }

  /**
   * Case-sensitive exact match where the first match wins and null is returned if there is none. A
   * property set with a null name would throw NullPointerException.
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

  private DeployedComponent getDeployedComponentNamed( Root owner, String name )
    throws RemoteException, MdException
  {
    DeployedComponent retval = null;
    // The root must be a SoftwareComponent; otherwise this cast throws ClassCastException, which
    // getModeledProperties does not catch.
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

  private TCPIPConnection getSourceConnectionNamed( DeployedComponent owner, String name )
    throws RemoteException, MdException
  {
    TCPIPConnection retval = null;
    List sourceConnections = owner.getSourceConnections();
    Iterator it = sourceConnections.iterator();
    while ( it.hasNext() )
    {
      // Every entry is cast to TCPIPConnection before its name is compared.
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
