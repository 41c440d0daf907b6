// Stand-in for the maker's metadata-server administration handle (status and refresh).
package com.ralnoro.meta.SASOMI;

import org.omg.CORBA.StringHolder;

public interface IServer {
    /** Sets out.value to {@code <ServerState State="ONLINE|OFFLINE|ADMINISTRATION"/>}. */
    void Status(String in, StringHolder out, String options) throws OMIException;

    /** {@code <OMA FORCE_QUORUM="y"/>} brings the server online. */
    void Refresh(String options) throws OMIException;
}
