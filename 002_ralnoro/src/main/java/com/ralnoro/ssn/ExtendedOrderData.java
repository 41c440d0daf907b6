package com.ralnoro.ssn;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Depot-local data kept beside an order's order.xml in order_ext.xml: a description and a note
 * that override the order's own, and the user and time (yyyyMMddHHmmss) of the last change.
 * Stored as an XML properties file.
 */
public class ExtendedOrderData implements Cloneable
{
    private File file;
    private DeploymentData deploymentData;
    private Properties props = new Properties();

    public ExtendedOrderData(String path, DeploymentData deploymentData)
    {
        this.file = new File(path);
        this.deploymentData = deploymentData;
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                props.loadFromXML(in);
            } catch (Exception e) {
                Logging.log.warning("Cannot read " + file + ": " + e);
            }
        }
    }

    public Object clone() throws CloneNotSupportedException
    {
        ExtendedOrderData clone = (ExtendedOrderData)super.clone();
        clone.props = (Properties)props.clone();
        return clone;
    }

    /** A copy for another order number in the same depot. */
    public ExtendedOrderData clone(String newOrder) throws CloneNotSupportedException
    {
        return clone(newOrder, deploymentData.getMediaRoot());
    }

    /** A copy for another order number under the depot rooted at base; it is written there. */
    public ExtendedOrderData clone(String newOrder, String base) throws CloneNotSupportedException
    {
        ExtendedOrderData clone = (ExtendedOrderData)clone();
        clone.file = new File(deploymentData.getOrderDir(base) + File.separator + newOrder, file.getName());
        clone.write();
        return clone;
    }

    public boolean write()
    {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            props.storeToXML(out, null);
            return true;
        } catch (Exception e) {
            Logging.log.warning("Cannot write " + file + ": " + e);
            return false;
        }
    }

    public String getDescription() { return props.getProperty("description"); }
    public void setDescription(String description) { props.setProperty("description", description); }
    public void removeDescription() { props.remove("description"); }
    public String getNote() { return props.getProperty("note"); }
    public void setNote(String note) { props.setProperty("note", note); }
    public void removeNote() { props.remove("note"); }
    public String getUser() { return props.getProperty("user"); }
    public void setUser(String user) { props.setProperty("user", user); }
    public String getTime() { return props.getProperty("time"); }
    public void setTime(String time) { props.setProperty("time", time); }
}
