/*
 * Runs the default controller's pre-execute step on its own thread and keeps its return code,
 * along with install and product XML files, an alternate sku and a file count that callers can
 * read or replace. The constructor only stores its three arguments; the work happens in run() once
 * the thread is started, so the return code holds 0 until run sets it.
 */
package com.ralnoro.tools.installs.it;

import java.io.File;

public class PreExecuteThread extends Thread {
  protected File _installXML;
  protected File _productXML;
  protected String _altSku;
  protected int _preExecuteReturnCode = 0;
  protected Integer _fileCount = Integer.valueOf(0);
  
  
  public PreExecuteThread(File installXML, File productXML, String altSku) {
    this._installXML = installXML;
    this._productXML = productXML;
    this._altSku = altSku;
  }
  

  public void run()
  {
    // The result is stored before it is checked, and any nonzero value counts as failure: a return
    // of 3 prints the failure line naming the install XML's absolute path.
    setPreExecuteReturnCode(Controller.defaultController().runPreExecute());
    if (this._preExecuteReturnCode != 0) {
      System.out.println("Failure in preexecute for " + this._installXML.getAbsolutePath() + "\n");
    }
  }
  
  
  public void incrementFileCount()
  {
    // Integer is immutable, so each call boxes a new value, turning a count of 4 into a new
    // Integer holding 5.
    this._fileCount = Integer.valueOf(this._fileCount.intValue() + 1);
  }
  

  public String getInstallProperty(String key)
  {
    // The property comes from the default controller, not from any state held by this thread.
    return Controller.defaultController().getProperty(key);
  }
  

  public int getPreExecuteReturnCode()
  {
    return this._preExecuteReturnCode;
  }
  

  public void setPreExecuteReturnCode(int preExecuteReturnCode)
  {
    this._preExecuteReturnCode = preExecuteReturnCode;
  }
  

  public File getInstallXML()
  {
    return this._installXML;
  }
  

  public void setInstallXML(File installXML)
  {
    this._installXML = installXML;
  }
  

  public File getProductXML()
  {
    return this._productXML;
  }
  

  public void setProductXML(File productXML)
  {
    this._productXML = productXML;
  }
  

  public Integer getFileCount()
  {
    return this._fileCount;
  }
  

  public void setFileCount(Integer fileCount)
  {
    this._fileCount = fileCount;
  }
  

  public String getAltSku()
  {
    return this._altSku;
  }
  

  public void setAltSku(String altSku)
  {
    this._altSku = altSku;
  }
}
