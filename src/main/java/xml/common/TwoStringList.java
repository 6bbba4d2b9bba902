/*
 * Keeps an ordered list of string pairs in the inner two_string_list rather than in the inherited
 * ArrayList storage, and offers a cursor walk plus case-insensitive lookups on either half.
 * prepareListIterator sets the shared index to 0, and iteratorHasNext compares it with the pair
 * count. getCurrentFirst and getCurrentSecond read the pair at the index, and prepareIteratorNext
 * advances it. Because every walker shares that index, starting a second walk on the same object
 * inside a first one moves the first walk's position.
 */
package xml.common;

import java.util.ArrayList;

public class TwoStringList extends ArrayList {
    
    protected ArrayList two_string_list;
    protected int int_iterator;
    
    public TwoStringList()
    {
        two_string_list=new ArrayList();
    }
    
    public TwoStringList(int num_items)
    {
        two_string_list=new ArrayList(num_items);
    }

    /**
     * Discards all existing pairs before reserving room, so subclasses call it to start a fresh
     * fill; the count is only a capacity hint and does not limit later additions.
     */
    public void newCapacity(int num_items)
    {
        two_string_list.clear();
        two_string_list.ensureCapacity(num_items);
    }
    
    protected void addNewNode(String first, String second)
    {
        TwoStringNode node_aux=new TwoStringNode(first, second);
        
        two_string_list.add(node_aux);
    }

    public boolean isEmpty()
    {
        if(two_string_list.size()==0)
        {
            return true;
        }
        
        return false;
    }
    
    /**
     * Appends each pair of list, in order, as a new node that shares the same strings. It drives
     * list's cursor and leaves it past the end, while this object's cursor is untouched.
     */
    public void concatList(TwoStringList list)
    {
        ensureCapacity(list.size());
        
        list.prepareListIterator();
        while(list.iteratorHasNext())
        {
            String str_first=list.getCurrentFirst();
            String str_second=list.getCurrentSecond();
            addNewNode(str_first, str_second);
            
            list.prepareIteratorNext();
        }
    }
    
    
    public void prepareListIterator()
    {    
        int_iterator=0;
    }
    
    public void prepareIteratorNext()
    {
        int_iterator++;
    }
    
    public boolean iteratorHasNext()
    {
        if(int_iterator<two_string_list.size())
        {
            return true;
        }
        
        return false;
    }

    
    /**
     * Returns the stored node itself, so setFirst or setSecond on it change the pair in place.
     */
    protected TwoStringNode getCurrentNode()
    {
        return (TwoStringNode)two_string_list.get(int_iterator);
    }
    
    /**
     * Has no bounds check of its own: past the end, ArrayList.get throws
     * IndexOutOfBoundsException, so callers check iteratorHasNext first.
     */
    protected String getCurrentFirst()
    {
        TwoStringNode node_aux=
                (TwoStringNode)two_string_list.get(int_iterator);
        
        return node_aux.getFirst();
    }
    
    protected String getCurrentSecond()
    {
        TwoStringNode node_aux=
                (TwoStringNode)two_string_list.get(int_iterator);
        
        return node_aux.getSecond();
    }
    
    
    /**
     * Scans from the start and stops at the first match; equalsIgnoreCase makes "Name" match a
     * stored "name", and a null argument never matches.
     */
    protected boolean contentFirstString(String first)
    {
        int int_aux=0;
        boolean found=false;
        
        while(int_aux<two_string_list.size() && found==false)
        {
            TwoStringNode node_aux=(TwoStringNode)two_string_list.get(int_aux);
            int_aux++;
            
            if(node_aux.getFirst().equalsIgnoreCase(first))
            {
                found=true;
            }
        }
        
        return found;
    }
    
    protected boolean contentSecondString(String second)
    {
        int int_aux=0;
        boolean found=false;
        
        while(int_aux<two_string_list.size() && found==false)
        {
            TwoStringNode node_aux=(TwoStringNode)two_string_list.get(int_aux);
            int_aux++;
            
            if(node_aux.getSecond().equalsIgnoreCase(second))
            {
                found=true;
            }
        }
        
        return found;
    }
    
    /**
     * Returns the second half of the first pair whose first half matches, ignoring case; for
     * example, pairs (Color,red),(color,blue) give red for "COLOR". With no match the result is an
     * empty string, the same as a stored empty second.
     */
    protected String getSecondByFirst(String first)
    {
        int int_aux=0;
        String str_val="";
        boolean found=false;
        
        while(int_aux<two_string_list.size() && found==false)
        {
            TwoStringNode node_aux=(TwoStringNode)two_string_list.get(int_aux);
            int_aux++;
            
            if(node_aux.getFirst().equalsIgnoreCase(first))
            {
                str_val=node_aux.getSecond();
                found=true;
            }
        }
        
        return str_val;
    }

    protected String getFirstBySecond(String second)
    {
        int int_aux=0;
        boolean found=false;
        String str_att="";
        
        while(int_aux<two_string_list.size() && found==false)
        {
            TwoStringNode node_aux=(TwoStringNode)two_string_list.get(int_aux);
            int_aux++;
            
            if(node_aux.getSecond().equalsIgnoreCase(second))
            {
                str_att=node_aux.getFirst();
                found=true;
            }
        }
        
        return str_att;
    }
    
    /**
     * Builds a new list in insertion order, so adding to it or removing from it leaves the stored
     * pairs unchanged.
     */
    protected ArrayList getAllFirst()
    {
        int int_aux=0;
        
        ArrayList str_list=new ArrayList(two_string_list.size());
        
        while(int_aux<two_string_list.size())
        {
            TwoStringNode node_aux=(TwoStringNode)two_string_list.get(int_aux);
            int_aux++;
            
            str_list.add(node_aux.getFirst());
        }
        
        return str_list;
    }
    
    protected ArrayList getAllSeconds()
    {
        int int_aux=0;

        ArrayList str_list=new ArrayList(two_string_list.size());
        
        while(int_aux<two_string_list.size())
        {
            TwoStringNode node_aux=(TwoStringNode)two_string_list.get(int_aux);
            int_aux++;
            
            str_list.add(node_aux.getSecond());
        }
        
        return str_list;
    }
}
