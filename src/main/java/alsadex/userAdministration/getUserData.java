package alsadex.userAdministration;

import alsadex.commonDBCommunicator;

import java.util.Vector;

import userManagement.user;

import xml.common.AttributeValueList;
import xml.useradmin.userTree;

/**
 * <p>Title: cotsE</p>
 * <p>Description: This class provides access to the user data stored in the
 * database
 */
public class getUserData extends commonDBCommunicator {
        //User data tree returned by the OP_GET_USER_DATA operation.
		protected userTree user_tree;

		public static final String STR_ERR_USERNAME_INEXISTENT = "USERNAME";
        public static final String STR_ERR_PASSWORD_INCORRECT  = "PASSWORD";
        public static final String STR_ERR_USER_DISMISSED      = "DELETED";

        // codes for the servlet to be invoked.
        public static final int OP_AUTHENTICATE_USER = 1;
        public static final int OP_GET_USER_DATA     = 4;


        public getUserData(int operationCode, String xmlParam) {
          //Construct the path for the servlet applied.
          String servletAddress = transformOpToServletAddress(operationCode);
          String resposta = super.communicateWithDB(servletAddress, xmlParam);
          if (success()) {
            try {
                if (operationCode == OP_GET_USER_DATA){
                    user_tree = new userTree (resposta);
				}
				else {
				    super.analyzeAttValResponse();
			        super.isAttValResponseOk();
			    }
            }
            catch (Exception e) { // Errors while parsing the response
              markError(STR_ERR_XML);
              e.printStackTrace();
            }
          }
        }

        private String transformOpToServletAddress(int opCode) {
          String host_address = "http://dbserver.example/servlet/";
          String servletName = servletMistakenOperation;
          if (opCode == OP_AUTHENTICATE_USER) {
            servletName = userAdminDBCommunicator.userServletCheckUserPass;
          }
          else if (opCode == OP_GET_USER_DATA) {
                servletName = userAdminDBCommunicator.userServletGetUserData;
          }
          return (host_address + servletName);
        }



        //************************************************************************* //
        // METHODS THAT RETURN INPUT PARAMETERS FOR SERVLETS
        //************************************************************************* //

        public static String prepareParamAuthenticateUser(String username,
            String password) {
          AttributeValueList att_val_list = new AttributeValueList(0);

          att_val_list.addAttributeValue("USERNAME", username);
          att_val_list.addAttributeValue("PASSWORD", password);

          return commonDBCommunicator.encodeAttributeValueList(att_val_list);
        }

        public static String prepareParamGetUserData(String username) {
          AttributeValueList att_val_list = new AttributeValueList(0);

          att_val_list.addAttributeValue("USERNAME", username);

          return commonDBCommunicator.encodeAttributeValueList(att_val_list);
        }

        // METHODS THAT RETURN conceptual members of the successful response

        /**
         * Returns the user privileges
         * @return User privileges
         */
        public String getUserPrivileges() {
          return (attValResponse.getValueByAttribute("KIND"));
        }

        // fully qualified username as located on the DB
        public String getDBUsername() {
          return (attValResponse.getValueByAttribute("USERNAME"));
        }

        // Method that return all expert scopes asociated to an user.
        public Vector getExpertScopes(){
            Vector scopes = new Vector (0);

            attValResponse.prepareListIterator();
            while (attValResponse.iteratorHasNext()) {
                if (attValResponse.getCurrentAttribute().equalsIgnoreCase("scope"))
                    scopes.add(attValResponse.getCurrentValue().toString());

                attValResponse.prepareIteratorNext();
            }
            return scopes;
        }

        // Give all the information related to the user returned by the OP_GET_USER_DATA operation
        // Only valid after a successful OP_GET_USER_DATA operation
        public user getUserInstance () {
        	return (user_tree.getUserData());
        }
    }
