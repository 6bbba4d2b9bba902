/*
 * Stores name/id pairs for lookups and converts them to and from Vectors of NameIdNode objects.
 * Lookups by name or id ignore case, return the first match and give an empty string when nothing
 * matches. toVector and copyToVector export names only, while toNameIdNodeVector keeps both
 * halves, so its result can rebuild an equal list through the Vector constructor. All three move
 * the shared cursor.
 */
package xml.common;

import java.util.ArrayList;
import java.util.Vector;

public class NameIdList extends TwoStringList {
    
    
    public NameIdList(int num_items)
    {
        newCapacity(num_items);
    }
    
    /**
     * Every element must be a NameIdNode or the cast throws ClassCastException, and the pairs keep
     * the Vector's order.
     */
    public NameIdList(Vector vector_name_id)
    {
        newCapacity(vector_name_id.size());
        
        for(int i=0; i<vector_name_id.size(); i++)
        {
            NameIdNode node=(NameIdNode)vector_name_id.get(i);
            addNameId(node.getName(), node.getId());
        }
    }
    
    
    public void addNameId(String name, String id)
    {
        addNewNode(name, id);
    }
    
    public String getCurrentName()
    {
        return getCurrentFirst();
    }
    
    public String getCurrentId()
    {
        return getCurrentSecond();
    }
    
    public boolean contentName(String name)
    {
        return contentFirstString(name);
    }

    public boolean contentId(String id)
    {
        return contentSecondString(id);
    }
    
    public String getIdByName(String name)
    {
        return getSecondByFirst(name);
    }

    public String getNameById(String id)
    {
        return getFirstBySecond(id);
    }
    
    public ArrayList getAllNames()
    {
        return getAllFirst();
    }
    
    public ArrayList getAllIds()
    {
        return getAllSeconds();
    }
    
    public Vector toVector()
    {
        Vector vector_ret=new Vector(0);
        
        prepareListIterator();
        while(iteratorHasNext())
        {
            vector_ret.add(getCurrentName());
            
            prepareIteratorNext();
        }
        
        return vector_ret;
    }
    
    /**
     * Fills a caller-owned Vector in place, discarding its previous contents before the names are
     * appended.
     */
    public void copyToVector(Vector vector_ret)
    {
        vector_ret.clear();
        vector_ret.ensureCapacity(size());
        
        prepareListIterator();
        while(iteratorHasNext())
        {
            vector_ret.add(getCurrentName());
            
            prepareIteratorNext();
        }
    }
    
    public Vector toNameIdNodeVector()
    {
        Vector vector_ret=new Vector(0);
        
        prepareListIterator();
        while(iteratorHasNext())
        {
            vector_ret.add(new NameIdNode(getCurrentName(), getCurrentId()));
            
            prepareIteratorNext();
        }
        
        return vector_ret;
    }
}
