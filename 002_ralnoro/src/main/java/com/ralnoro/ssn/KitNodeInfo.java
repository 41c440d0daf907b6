/*
 * Holds a named book node's location and a fixed 100-slot URL history that callers step through by
 * reading the array and setting the current and max indices themselves. The filename constructor
 * builds the URL from the working directory, leaving history empty and both indices at -1. The URL
 * constructor stores the URL in slot 0 and sets both indices to 0. setURL overwrites slot 0
 * without moving either index.
 */
package com.ralnoro.ssn;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Stores information about a CD browser node.
 * 
 * The KitNodeInfo class is used by the KitWebPanel class in the 
 * web-capable customer kit browser.
 */

public class KitNodeInfo {
    public String bookName;
    public URL bookURL;
    public String tabId;
    private int currentIndex = -1;
    private int maxIndex = -1;
    /**
     * getHistory returns this same array, so a caller's writes change the stored history.
     */
    private URL[] history;

    public KitNodeInfo(String name, String filename) {
        String file;
        history = new URL[100];

        bookName = name;
        file = System.getProperty("user.dir");
        file += System.getProperty("file.separator");
        file += filename;
        try {
            bookURL = new URL(Utils.pathToURL(file));
        }
        catch (MalformedURLException exc) {
            // After a bad path, bookURL is null, so getURL can return null.
            Logging.log.info("Attempted to create a KitNodeInfo with a bad URL: " + file);
            System.err.println("Attempted to create a KitNodeInfo with a bad URL: " + file);
            bookURL = null;
        }
    }    

    public KitNodeInfo(String name, String newTabId, URL url) {
        history = new URL[100];
        bookName = name;
        bookURL = url;
        tabId = newTabId;
        // Starting from -1, this gives 0, so the first URL goes in slot 0.
        currentIndex++;
        history[currentIndex] = url;
        maxIndex = currentIndex;
    }
  
    public String toString() {
        return (bookName);
    }

    public int getCurrentIndex() {
        return (currentIndex);
    }

    public void setCurrentIndex(int idx) {
        currentIndex = idx;
    }

    public int getMaxIndex() {
        return (maxIndex);
    }

    public void setMaxIndex(int idx) {
        maxIndex = idx;
    }

    public URL[] getHistory() {
        return(history);
    }

    public URL getURL() {
        return(bookURL);
    }

    public void setURL(URL url) {
        bookURL = url;
        history[0] = url;
    }
    
    public String getName() {
        return bookName;
    }

    public String getTabid() {
        return tabId;
    }
    
}
