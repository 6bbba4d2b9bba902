package alsadex.userAdministration;

import alsadex.commonDBCommunicator;

import userManagement.user;

import xml.useradmin.userXMLEncoder;

/**
 * <p>Title: cotsE</p>
 * <p>Description: Provides tools for acces the servlets responsible for provide
 * service to updateUsers.java program.
 */
public class updateUsers extends commonDBCommunicator {
    // constant for the servlet to be invoked.
    public static final int OP_UPDATE_USER = 2;

    public updateUsers(int operationCode, String xmlParam) {
      //Construct the path for the servlet applied.
      String servletAddress = transformOpToServletAddress(operationCode);

      super.communicateWithDB(servletAddress, xmlParam);
      if (success()) {
        super.analyzeAttValResponse();
        super.isAttValResponseOk();
      }
    }

    /**
     * Prepare the XML representation of a new or modified user to provide as
     * parameter to the OP_UPDATE_USER operation
     * @param usr Object representing the new or modified user
     * @return XML-codified information ready to be passed as parameter
     */
    public static String prepareParamNewOrUpdateUser(user usr) {
        return userXMLEncoder.encodeSingleUser(usr.getUsername(),
                                               usr.getPassword(),
                                               usr.getDate(), usr.getName(),
                                               usr.getSurname(), usr.getEmail(),
                                               usr.getPhone(), usr.
                                               getComments(),
                                               usr.getKinds(),
                                               usr.getIsActive(),
                                               usr.getUnregDate(),
                                               usr.getDomains());
    }

    private String transformOpToServletAddress(int opCode) {
      String host_address = "http://dbserver.example/servlet/";
      String servletName = servletMistakenOperation;
      if (opCode == OP_UPDATE_USER) {
            servletName = userAdminDBCommunicator.userServletModifyUser;
      }
      return (host_address + servletName);
    }
}
