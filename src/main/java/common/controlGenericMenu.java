package common;

import java.util.Vector;

import xml.common.AttributeValueList;
import xml.common.NameIdList;

public class controlGenericMenu {

    protected String html_sources="<BR><B>sources:</B>";

    //Function, it returns a string representing the string introduced with
    //all the HTML control strings filtered
    public static String filterTextForHTML(String text) {
        // Change the following symbols to their HTML entities
        // '&' -> &amp; (&#38)
        // '<' -> &lt;  (&#60)
        // '>' -> &gt;  (&#62)

        String newText = text.replaceAll("&","&amp;");
        // "&" is replaced before this line, so the ampersands added here are not escaped a second
        // time.
        newText = newText.replaceAll("<","&lt;");
        newText = newText.replaceAll(">","&gt;");

        return newText;
    }


    //Function, making a filtered html,
    // from a list of pairs of attivbute and
    // values introduced
    protected String convertAttValHTML(AttributeValueList att_val_list) {
        // Empty for the first pair, so "<BR>" goes only between pairs: "<B>A: </B>1<BR><B>B:
        // </B>2".
        String str_br="";
        String str_ret="";

        //Security to filter html Text
        String str_att;
        String str_val;

        //Process attribute-value list
        for(att_val_list.prepareListIterator();
                att_val_list.iteratorHasNext();
                att_val_list.prepareIteratorNext()) {
            // Both attribute and value are escaped before being wrapped in bold tags.
            str_att=filterTextForHTML(att_val_list.getCurrentAttribute());
            str_val=filterTextForHTML(att_val_list.getCurrentValue());
// attributes in bold
            str_ret=str_ret+str_br+"<B>"+str_att+": </B>"+str_val;
            str_br="<BR>";
        }
        return str_ret;
    }

    //Function, making a filtered html,
    // from a list of id names introduced
    protected String convertNameIdHTML(NameIdList name_id_list) {
        String str_val;
        String str_ret="";

        //Process name-id list
        for(name_id_list.prepareListIterator();
                name_id_list.iteratorHasNext();
                name_id_list.prepareIteratorNext()) {
            str_val=filterTextForHTML(name_id_list.getCurrentName());
            // Every name, the first included, starts on a new line with "- ".
            str_ret = str_ret + "<BR>- "+str_val;
        }
        return str_ret;
    }


    //Function, making a filtered html,
    // from a vector introduced
    protected String convertVectorHTML(Vector in_vector) {
        String str_val;
        String str_ret="";

        //Process vector elements
        for(int i=0;i<in_vector.size();i++) {
            // Every element must be a String, or the cast throws.
            str_val=filterTextForHTML((String)in_vector.get(i));
            str_ret=str_ret+"<BR>- "+str_val;
        }
        return str_ret;
    }

    //Function, using a arial 3 format for the string
    protected String HTMLFormat(String html_in) {
        // Wraps the fragment in a full document in Arial size 3, always ending with a line break.
        String html_out="<HTML><HEAD></HEAD><BODY>";

        html_out+="<FONT face=\"arial\" size=\"3\">";
        html_out+=html_in;
        html_out+="<BR>";
        html_out+="</FONT></BODY></HTML>";
        return html_out;
    }


//Function, making a filtered html,
// from a list of pairs of attivbute- value
// and a list of id names introduced
    protected String convertHTML(AttributeValueList att_val_list, NameIdList source_list) {
        // Returns a complete HTML document. The sources heading is added even when the source list
        // is empty.
        String str_ret="";
//Security to filter html Text
        String str_val;

//Process attribute-value list
        str_ret = convertAttValHTML(att_val_list);

        //Adding sources title
        str_ret=str_ret+"<BR><B>sources:</B>";

        //Process source list
        for(source_list.prepareListIterator();
                source_list.iteratorHasNext();
                source_list.prepareIteratorNext()) {
            // Source names are escaped the same way as attribute values.
            str_val=filterTextForHTML(source_list.getCurrentName());
            str_ret=str_ret+"<BR>- "+str_val;
        }

        return HTMLFormat(str_ret);
    }

}
