/*
 * Holds the six string attributes of a product: name, version, domain id, maker, date and
 * comments. All are set together in the constructor and can each be replaced through setters. Only
 * setDate treats a null argument specially.
 */
package productManagement;

import java.util.ResourceBundle;

public class product {

  static ResourceBundle res = java.util.ResourceBundle.getBundle("productManagement.StringResources");

  private String name = "";
  private String version = "";
  private String domainId = "";
private String maker = "";
  private String date = "";
private String comments = "";

  public product(String prodName, String prodVersion, String domId, String prodMaker,
                 String prodDate, String prodComments) {
    name = prodName;
    version = prodVersion;
    domainId = domId;
    maker = prodMaker;
    date = prodDate;
    comments = prodComments;
  }

  public void setName(String prodName){
    name = prodName;
  }
  public void setVersion(String prodVersion){
    version = prodVersion;
  }
  /**
   * Writes the field that getDomainId returns.
   */
  public void setDomainRef(String prodDomain){
    domainId = prodDomain;
  }
  public void setMaker(String prodMaker){
    maker = prodMaker;
  }
  public void setDate(String new_date){
    // A null date is stored as the literal text "null", so this setter never leaves date null. The
    // constructor and the other setters store null as given.
    if(new_date == null) date = "null";
    else date = new_date;
  }
  public void setComments(String prodComments){
    comments = prodComments;
  }
public String getName(){
  return name;
}
public String getVersion(){
  return version;
}
public String getDomainId(){
  return domainId;
}
public String getDate(){
  return date;
}
public String getMaker(){
  return maker;
}

public String getComments(){
  return comments;
}



}
