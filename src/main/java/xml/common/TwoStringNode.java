/*
 * Mutable pair of strings held in TwoStringList's inner list, where first and second are searched
 * independently; toString returns only first, and the no-arg constructor leaves both null until
 * set.
 */
package xml.common;

public class TwoStringNode {
    
    private String first;
    private String second;
    
    public TwoStringNode()
    {
    }
    
    public TwoStringNode(String value_first, String value_second)
    {
        first=value_first;
        second=value_second;
    }
    
    public String getFirst()
    {
        return first;
    }
    
    public String getSecond()
    {
        return second;
    }
    
    public void setFirst(String str_first)
    {
        first=str_first;
    }
    
    public void setSecond(String str_second)
    {
        second=str_second;
    }
    
    public String toString()
    {
        return first;
    }
}
