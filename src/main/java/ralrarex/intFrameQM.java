/*
 * Holds the popup-menu labels and mnemonic keys as constants. Fields of an interface are always
 * static and final, so none can change at run time, and any class implementing it can use them by
 * bare name.
 */
package ralrarex;

//Interface containing all global values for the package.
public interface intFrameQM {


//Below are the string used for the popMenu options
        public final static String str_properties="Properties...";
        public final static String str_expand="Expand Quality Model";
        public final static String str_edit="Edit...";
        public final static String str_succ="View Successors";
        public final static String str_addsub="Add Subcharacteristic...";
        public final static String str_addatt="Add Attributes...";
        public final static String str_prom="Promote";
        public final static String str_addeval="Add Evaluation Metric...";
        public final static String str_addreq="Add Requirement...";
        public final static String str_viewrel="View relations...";
        public final static String str_addrel="Add relation...";

        /**
         * Viewing entries for evaluation metrics and requirements, kept apart from the adding
         * entries above them.
         */
        public final static String str_vieweval="View Evaluation Metrics...";
        public final static String str_viewreq="View Requirements...";

        public final static String str_cut="Cut";
        public final static String str_copy="Copy";
        public final static String str_paste="Paste";
        public final static String str_remove="Remove";

//Below are char used for the popMenu options
        public final static char cProp='P';
        public final static char cView='I';
        public final static char cEdit='E';
        public final static char cSub='S';
        public final static char cProm='P';
        public final static char cAtt='A';
        public final static char cMet='M';
        public final static char cReq='R';
        public final static char cRel='L';

        /**
         * Keys for clipboard-style entries, matching the common X, C and V shortcuts; str_remove
         * has no key of its own here.
         */
        public final static char cCut='X';
        public final static char cCopy='C';
        public final static char cPaste='V';

}
