/*
 * Mutable name/id pair that NameIdList reads from and builds into Vectors; toString returns only
 * the name, so it returns null after the no-arg constructor until setName runs.
 */
package xml.common;

public class NameIdNode {
    private String str_name;
    private String str_id;
    
    public NameIdNode()
    {
    }
    
    public NameIdNode(String name, String id)
    {
        str_name=name;
        str_id=id;
    }
    
    public String getName()
    {
        return str_name;
    }
    
    public String getId()
    {
        return str_id;
    }
    
    public void setName(String name)
    {
        str_name=name;
    }
    
    public void setId(String id)
    {
        str_id=id;
    }
    
    public String toString()
    {
        return str_name;
    }
}
