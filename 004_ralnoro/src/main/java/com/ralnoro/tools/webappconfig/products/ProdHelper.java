package com.ralnoro.tools.webappconfig.products;

import com.ralnoro.metadata.MdOMIUtil;
import com.ralnoro.metadata.MdStore;
import com.ralnoro.metadata.Root;
import com.ralnoro.tools.webappconfig.util.Logger;

import java.util.List;

/**
 * Helper utilities to assist in retrieving existing product info.
 *
 */

public class ProdHelper {

    /**
     * Search the repository of the given root for a metadata object of the given type
     * whose name begins with the given text. Return it as a new root reference if it exists.
     *
     * @param root  root reference whose object store and repository are searched
     * @param objType    Type of object
     * @param nameStartsWith  What the name field begins with
     * @return found_root Root of found object, or null if none was found
     */
    public static Root getRootBeginningWith(Root root, String objType, String nameStartsWith) {

        Root found_root = null;

        try {
            MdStore objStore = root.getObjectStore();
            // The repository ID is qualified with a fixed prefix before being used in the search.
            String reposID = "A0000001." + root.getRepositoryID();
            // nameStartsWith is inserted inside single quotes without escaping, so a value
            // containing a quote changes the search expression.
            String xmlSelect = "<XMLSelect search=\"" + objType + "[@Name =: '" + nameStartsWith + "']\" />";
            MdOMIUtil util = objStore.getFactory().getOMIUtil();
            // If several objects match, only the first returned is used; the order is whatever the
            // server returns.
            List objects = util.getMetadataObjectsSubset(objStore, reposID, objType, 396, xmlSelect);
            if (objects != null && objects.size() > 0) {
                // There should be a single object found - take the first one, then.
                found_root = (Root) objects.get(0);
            } else {
                Logger.log(1, null, "Couldn't find metadata object whose name begins with \"" + nameStartsWith + "\" of type \"" + objType + "\"");
            }
        } catch (Exception e) {
            // Any failure, including a null root, is logged and reported to the caller as null,
            // the same as not found.
            Logger.log(0, null, "EXCEPTION occurred : " + e.getMessage());
        }

        return found_root;

    } // getRootBeginningWith()


} // ProdHelper
