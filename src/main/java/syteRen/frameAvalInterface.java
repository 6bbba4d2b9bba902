/*
 * Gathers the fixed user-facing texts, icon paths, mnemonic characters and child-mode codes used
 * by the evaluation frame, on top of what intFrameQM declares. As interface fields they are
 * implicitly public, static and final, so any implementing class can read them by bare name.
 */
package syteRen;

import ralrarex.intFrameQM;

public interface frameAvalInterface extends intFrameQM  {

  String strAnalyzeQM = "Analyzing Quality Model...";
  String strRetrieveQM = "Retrieving Quality Model from Database...";

  String strEntitiesFound = "Entities Found";
  String str_title_question = "Question";
  String str_title_info = "Information";
  String str_title_error = "Error";
  String str_message_cannotPrint =
    "An error has ocurred while printing the Evaluation. Try it later, please";
  /**
   * The + joins the two parts at compile time, and the \n puts a line break inside the message.
   */
  String str_question_saveBeforeClose = "All changes will be lost.\n"
    + "Save Evaluation before closing?";
  String str_question_saveBeforePrint = "Evaluation must be saved before printing to a fext file.\n"
    + "Would you like to save the Evaluation now?";

  String str_question_mustSaveToValidate = "Evaluation must be saved before validating. Proceed ?";
  String str_question_validate = "Once validated no changes are possible. Proceed ?";
  String str_message_validateOk = "Evaluation validated succesfully";
  String str_message_validateNotOk = "Evaluation has not been validated";
  String str_message_errorQM = "Error while retrieving Quality Model";
  String str_message_evalSaved = "Evaluation Saved successfully.";
  String str_message_evalValidated = "Evaluation Validated successfully.";
  String str_message_evalNotSaved = "Evaluation NOT saved";

  String str_titlepart_created = "Created";
  String str_titlepart_validated = "Validated";
  
  

  /**
   * These paths are relative; the code that loads the images decides what they are resolved
   * against.
   */
  String str_iconfile_save = "images/save.gif";
  String str_iconfile_close = "images/close.gif";
  String str_iconfile_saveToText = "images/saveToFile.gif";
  String str_iconfile_find = "images/find.gif";
  String str_iconfile_logo = "images/frameIcon.gif";


  String str_evaluate = "Evaluate";
  String str_viewEval = "View Evaluations";
  String str_menu_expandChar = "Expand Characteristic";
  String str_menu_expandSub = "Expand Subcharacteristic";
  String str_menu_expandAtt = "Expand Attribute";
  String str_menu_save_eval = "Save Evaluation";
  String str_menu_validate_eval = "Validate Evaluation";
  String str_menu_QMproperties = "Properties...";
  String str_menu_QMexpand = "Expand Quality Model";
  String str_menu_succ = "View Successors";
  String str_menu_assignEval = "Assign Evaluation...";
  String str_menu_modifyEval = "Modify Evaluation...";
  String str_menu_changeEval = "Change Evaluation...";
  String strModifyEvalValidated = "View Evaluation";

  String str_tipSave = "Save Evaluation";
  String str_tipClose = "Close Evaluation";
  String str_tipSaveToText = "Save Evaluation to Text File";
  String str_tipFind = "Find Entity";
  String title_find_entity = " Find Entity";
  String label_find_entity = "Entity to find: ";
  String button_find = "Find";
  String button_find_next = "Find Next";
  String button_find_previous = "Find Previous";
  /**
   * With an entity name placed between them, msn_entity and msn_not_found form a message such as
   * Entity 'X' not found.
   */
  String msn_entity = "Entity '";
  String msn_not_found = "' not found";
  String info_search_entity = " Search Failed";

  /**
   * Plain char constants; a class implementing this interface can pass them wherever a char key is
   * expected.
   */
  char cEvaluate = 'U';
  char cViewEval = 'W';

  /**
   * Compare these codes with ==: 1 | 2 equals NO_CHILD's 3, not BOTH's 4, so they cannot be
   * combined as bit flags.
   */
  int CHILD_SUCCESSORS = 1;
  int CHILD_EVALUATIONS = 2;
  int NO_CHILD = 3;
  int BOTH = 4;

}
