/*
 * A data leaf that adds an entry probability to its inherited name, description and id; clone
 * builds a fresh Variant copying all four fields.
 */
package smsdata;

public class Variant extends DataLeaf
{
    /**
     * Stays 0.0 until set; no range check is made here.
     */
    private double entryProbability;
    
    public Variant()
    {
    } 
    
    public Variant(short id)
    {
        this.setId(id);
    }
    
    public void setEntryProbability(double entryProbability)
    {
      this.entryProbability = entryProbability;
    }
    
    public double getEntryProbability()
    {  
        return this.entryProbability;
    }
    
    public Object clone()
    {
        Variant var = new Variant();
        var.name = this.name;
        var.description = this.description;
        var.id = this.id;
        var.entryProbability = this.entryProbability;
        return var;
    }

}
