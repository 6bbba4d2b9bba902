/*
 * Presents TwoStringList's pairs as attribute/value entries, renaming its lookups and adding
 * exports to Vectors and to an HTML fragment. Lookups by attribute or value ignore case, return
 * the first match and give an empty string when none matches. The Vector exports and toHtmlString
 * walk the pairs with the inherited shared cursor, so each resets it to the start and leaves it
 * past the end.
 */
package xml.common;

import java.util.ArrayList;
import java.util.Vector;

public class AttributeValueList extends TwoStringList {

    /**
     * The implicit superclass constructor creates the inner list first, then newCapacity empties
     * it and reserves room for num_items pairs.
     */
    public AttributeValueList(int num_items) 
    {
        newCapacity(num_items);
    }
    
    public void addAttributeValue(String attribute, String value)
    {
        addNewNode(attribute, value);
    }
    
    public String getCurrentAttribute()
    {
        return getCurrentFirst();
    }
    
    public String getCurrentValue()
    {
        return getCurrentSecond();
    }
    
    public boolean contentAttribute(String attribute)
    {
        return contentFirstString(attribute);
    }

    public boolean contentValue(String value)
    {
        return contentSecondString(value);
    }
    
    public String getValueByAttribute(String attribute)
    {
        return getSecondByFirst(attribute);
    }

    public String getAttributeByValue(String value)
    {
        return getFirstBySecond(value);
    }
    
    public ArrayList getAllAttributes()
    {
        return getAllFirst();
    }
    
    public ArrayList getAllValues()
    {
        return getAllSeconds();
    }

    public Vector getVectorAttributes()
    {
        Vector vector_ret=new Vector();
        
        prepareListIterator();
        while(iteratorHasNext())
        {
            vector_ret.add(getCurrentAttribute());
            
            prepareIteratorNext();
        }
        
        return vector_ret;
    }

    public Vector getVectorValues()
    {
        Vector vector_ret=new Vector();
        
        prepareListIterator();
        while(iteratorHasNext())
        {
            vector_ret.add(getCurrentValue());
            
            prepareIteratorNext();
        }
        
        return vector_ret;
    }
    
    /**
     * Each pair becomes a bold "attribute: " label followed by its value, and str_br stays empty
     * for the first pair so breaks fall only between entries. For example, pairs (a,1),(b,2) give
     * <B>a: </B>1<BR><B>b: </B>2 inside the wrapper, followed by a closing <BR>.
     */
    public String toHtmlString()
    {
        String str_br="";
        String str_ret="<HTML><HEAD></HEAD><BODY>";
        str_ret += "<FONT face=\"arial\" size=\"3\">";
        
        prepareListIterator();
        while(iteratorHasNext())
        {
            String str_att=getCurrentAttribute();
            String str_val=getCurrentValue();
            str_ret += str_br+"<B>"+str_att+": </B>"+str_val;
            str_br="<BR>";
            
            prepareIteratorNext();
        }
        str_ret +="<BR></FONT></BODY></HTML>";
        
        return str_ret;
    }
    
}
