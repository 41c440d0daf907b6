/*
 * Looks up a content server's first TCP/IP connection in metadata and exposes its host, port and
 * authentication domain as iomsrv.httpserver properties. getModeledProperties returns an empty set
 * for a null root and otherwise delegates to loadSCSProperties. loadSCSProperties takes the server
 * name from the root's "Public" unmodeled properties or falls back to a fixed name, queries the
 * root's repository for a matching ServerComponent, and reads its first connection. A failed
 * lookup at any step logs a message and leaves the properties partly or wholly empty rather than
 * throwing.
 */
package com.ralnoro.tools.webappconfig.tasks;

import com.ralnoro.metadata.AuthenticationDomain;
import com.ralnoro.metadata.MdException;
import com.ralnoro.metadata.MdFactory;
import com.ralnoro.metadata.MdObjectStore;
import com.ralnoro.metadata.Root;
import com.ralnoro.metadata.ServerComponent;
import com.ralnoro.metadata.TCPIPConnection;
import com.ralnoro.tools.webappconfig.util.Logger;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Properties;

public class WebinfpltfmProperties implements ModeledPropertyInterface
{

  /**
   * Class identifier placed in the metadata query filter together with the server name.
   */
  private static final String CONTENT_SERVER_CLASSID = "DAC0D7F0-10DA-11D6-8816-AA0004006D06";
  private static final String CONTENT_SERVER_TYPE = "ServerComponent";
  private static final String CONTENT_SERVER_ENGLISH_NAME = "SAS Content Server";
  /**
   * Key looked up in the root's Public properties to override the default server name.
   */
  private static final String HTTP_SERVER_NAME_PROPERTY = "iomsrv.httpserver.name";

  public Properties getModeledProperties( Root root )
  {
    Properties prop = new Properties();

    if ( root == null )
    {
      return prop;
    }

    
    {
      // Logged at level 2 before any metadata query is made.
      Logger.log( 2, null, "CONFIGURABLE OBJECT : " + root.getName() );
    }

    //
    // Attempt to get the values from the SAS Content Server component.
    //
    loadSCSProperties(prop, root);

    return prop;
  }

  private void loadSCSProperties( Properties prop, Root root )
  {
    try {
        Properties unmodeledPublicProps = GlobalRootProperties.getPropertiesfromConfigurableObj( root, "Public" );
        // iomsrv.httpserver.name is the SAS Content Server name
        String sdwPropVal = unmodeledPublicProps.getProperty( HTTP_SERVER_NAME_PROPERTY );
        String httpServerName = null;
        // A missing key falls back to the fixed server name and logs at level 1. A present value,
        // even an empty one, is used as the name.
        if ( sdwPropVal == null )
        {
            Logger.log( 1, null, "Could not find config property: " + HTTP_SERVER_NAME_PROPERTY );
            httpServerName = CONTENT_SERVER_ENGLISH_NAME;
        }
        else
        {
            Logger.log( 3, null, "Found property: " + HTTP_SERVER_NAME_PROPERTY );
            Logger.log( 3, null, "  Value is: " + sdwPropVal );
            httpServerName = sdwPropVal;
        }
        Logger.log( 2, null, "HTTP Server name for content server is: "+ httpServerName );
        // The repository id is the fixed prefix followed by the root's repository ID.
        String repository = "A0000001." + root.getRepositoryID();
        // Flag value passed unchanged to the subset query.
        int my_flags = 392;
        // XMLSelect filter that matches objects having both the class identifier and the resolved
        // name.
        String filter = "<XMLSelect search=\"*[@ClassIdentifier='" + CONTENT_SERVER_CLASSID
                        + "' and @Name='"
                    + httpServerName + "']\" />";
        MdFactory factory = root.getObjectStore().getFactory();
        MdObjectStore store = (MdObjectStore) root.getObjectStore();
        // Query limited to the ServerComponent type in that repository. A null or empty result
        // logs at level 1 and stops.
        List list = factory.getOMIUtil().getMetadataObjectsSubset( store, repository, CONTENT_SERVER_TYPE, my_flags, filter );
        if ( list == null || list.size() == 0 )
        {
            Logger.log( 1, null, "No Content Server definition was found." );
            return;
        }
        ServerComponent server = null;
        try {
            // Only the first match is used. If it is not a ServerComponent, the cast failure is
            // logged at level 0 and nothing is added.
            server = (ServerComponent) list.get( 0 );
        } catch ( ClassCastException ex ) {
            Logger.log( 0, null, ex );
            return;
        }
        List connectionList = server.getSourceConnections();
        if ( connectionList != null && connectionList.size() > 0 ) {
          // Only the first source connection is read, and it is cast to TCPIPConnection.
          TCPIPConnection connection = (TCPIPConnection) connectionList.get( 0 );
          prop.put( "iomsrv.httpserver.host", connection.getHostName() );
          prop.put( "iomsrv.httpserver.port", String.valueOf( connection.getPort() ) );
          // A connection with no domain leaves the authentication domain unset;
          // the host and port put above remain in the properties.
          AuthenticationDomain domain = connection.getDomain();
          if ( domain != null )
          {
            prop.put( "iomsrv.httpserver.authdomain", domain.getName() );
          }
          Logger.log( 2, null,
              "Using SAS Content Server metadata to define property: iomsrv.httpserver.host="
              +  connection.getHostName() );
          Logger.log( 2, null,
              "Using SAS Content Server metadata to define property: iomsrv.httpserver.port="
                      + String.valueOf( connection.getPort() ) );
          if ( domain != null )
          {
            Logger.log( 2, null,
              "Using SAS Content Server metadata to define property: iomsrv.httpserver.authdomain="
                  + domain.getName() );
          }
        }
    } catch ( MdException ex ) {
        // Metadata failures are logged at level 0; properties already put stay in place.
        Logger.log( 0, null, "EXCEPTION Occured : " +  ex.getMessage() );
    }
  }


}
