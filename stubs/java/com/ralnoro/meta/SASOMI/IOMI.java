// Stand-in for the maker's metadata-server handle: every call carries an XML document to the
// metadata server stand-in (com.ralnoro.meta.server.MetadataServer) and returns its XML answer.
// The XML forms are described in /work/tools/IOMI.md. OMIClient implements it over a socket.
package com.ralnoro.meta.SASOMI;

public interface IOMI {
    /** Returns {@code <Repositories><Repository Id= Name= RepositoryType= Desc=/>...</Repositories>}. */
    String GetRepositories() throws OMIException;

    /**
     * Objects of one type (or "*") in a repository; options may hold
     * {@code <XMLSelect search="..."/>} and {@code <Templates>...</Templates>}. Returns {@code <Objects>...</Objects>}.
     */
    String GetMetadataObjects(String reposId, String type, int flags, String options) throws OMIException;

    /** Objects named by Id in {@code in} with their attributes and associations. Returns {@code <Objects>...</Objects>}. */
    String GetMetadata(String in, int flags, String options) throws OMIException;

    /** Adds the objects in {@code in} to a repository; returns them with their "$" ids replaced by real ones. */
    String AddMetadata(String in, String reposId) throws OMIException;

    /** Updates attributes and associations of existing objects; returns the objects as stored. */
    String UpdateMetadata(String in) throws OMIException;

    /** Deletes the objects named by Id in {@code in}; returns their ids. */
    String DeleteMetadata(String in) throws OMIException;

    /** Ends the connection. */
    void close();
}
