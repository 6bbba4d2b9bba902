/*
 * Shared user-interface text for labels, buttons, tab titles and messages. As interface fields
 * these are implicitly public static final, so implementing classes can use them unqualified.
 */
package common;

public interface stringGeneric {

    /**
     * Name and Explanation carry an asterisk, matching the two fields that warning_empty_fields
     * calls mandatory.
     */
    String labelName            = "Name* :";
    String labelExplanation     = "Explanation* :";
    String labelDescription     = "Description* :";
    String labelSources         = "Sources:";
    String labelComments        = "Personal Comments (only used for traceability):";

    String labelElementChoosed  = "Element choosed:";
    String labelQModel          = "Quality Model:";
    String labelComposition     = "Composition";

    String buttonAdd           = "Add...";
    String buttonRemove        = "Remove";
    String buttonDelete        = "Delete";
    String buttonMoveUp        = "Move Up";
    String buttonMoveDown      = "Move Down";
    String buttonNew           = "New...";
    String buttonEdit          = "Edit...";
    String buttonChoose        = "Choose...";
    String buttonClear         = "Clear";
    String buttonOK            = "OK";
    String buttonCANCEL        = "Cancel";
    String buttonFINISH        = "Finish";

    String tabbedInfo           = "Information";
    String tabbedDocu           = "Documentation";

    String error_exists_element = "It already exists an element with this name.";
    /**
     * The 255 in this text is not enforced here; whatever code checks the length has to keep the
     * same limit.
     */
    String error_long_name      = "The element name can not have more thant 255 characters.";

    String warning_empty_fields = "Is mandatory to set the name and explanation of the element.";

    /**
     * Holds the same text as warning_empty_fields.
     */
    String str_warning_mandatory = "Is mandatory to set the name and explanation of the element.";
    String str_warning_select    = "You should select an element or cancel de operation";
    String str_warning_value     = "This cannot be a selected value";

    String str_error_num_chars = "The source can not have more thant 255 characters.";

    String error = "ERROR";
    String warning = "WARNING";
    String information = "INFORMATION";
}
