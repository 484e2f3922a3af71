/*
 * Checked exception that keeps a description string of its own, apart from the standard message
 * and cause; getDescription and setDescription read and replace it.
 */
package com.welvirix.jec.crypto.Exception;

public class ISDException extends Exception {
  private String description;


  /**
   * Description starts as an empty string, not null, when none is given.
   */
  public ISDException() {
    this.description = "";
  }


  public ISDException(String descrip) {
    this.description = descrip;
  }


  public ISDException(String description, Exception exception) {
    super(exception);
    this.description = description;
  }


  public ISDException(String description, String errorMsg) {
    super(errorMsg);
    this.description = description;
  }


  public String getDescription() {
    return description;
  }


  public void setDescription(String aDescription) {
    this.description = aDescription;
  }
} /* end ISDException */
