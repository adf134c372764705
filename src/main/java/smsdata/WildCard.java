package smsdata;

import java.util.Iterator;

// Wildcard ist eine besondere KeyFactor mit 2 Variants:
// 1. Wildcard-Variant
// 2. No Wildcard-Variant
public class WildCard extends KeyFactor
{
    
    public WildCard()
    {
    }

    public WildCard(short id)
    {
        super(id);
    }
    
    
    /**
     * The order matters: index 0 must be the wildcard variant and index 1 the no-wildcard variant,
     * because the probability setters rely on these positions.
     */
    public void initWc()
    {
        this.setName("New Wild Card");
        
        Variant varWc = new Variant();
        Variant varNWc = new Variant();
        
        varWc.setName("Wild Card");
        this.addSubItem(varWc);
        
        varNWc.setName("No Wild Card");
        this.addSubItem(varNWc);
        
        this.setDefaultWcProbabilities();
    }

    public void setDefaultWcProbabilities()
    {
        // The defaults give 0.01 to the wildcard variant and 0.99 to the other.
        double prob = 0.01;
        
        ((Variant)this.getSubItems().get(0)).setEntryProbability(prob);
        ((Variant)this.getSubItems().get(1)).setEntryProbability(1.0 - prob);
    }


    public Object clone()
    {
        WildCard wc = new WildCard();
        wc.name = this.name;
        wc.description = this.description;
        wc.id = this.id;
        // This copies the id counter so sub items added to the copy later get ids that do not
        // clash with the cloned ones.
        wc.nextSubItemId = this.nextSubItemId;
        
        // For deep cloning, we don't want a shallow copy of subItems.
        // Hence, we add one clone of each element to the copy's subItems.
        Iterator it = this.subItems.iterator();
        while (it.hasNext())
        {
            DataLeaf subitem = (DataLeaf)it.next();
            wc.subItems.add((DataLeaf)subitem.clone());
        }
        
        return wc;
    }    


    public void setEntryProbabilities(double prob)
    {
        // There is no range check. For example, 0.3 gives 0.3 and 0.7, so the pair always sums to
        // 1.0.
        double probNot = 1.0 - prob;
        
        ((Variant)this.getSubItems().get(0)).setEntryProbability(prob);
        ((Variant)this.getSubItems().get(1)).setEntryProbability(probNot);
        
    }   
    
    
    /**
     * Es wird geprüft, ob die Summe aller Eintrittswahrscheinlichkeiten
     * = 1.0 ist (Toleranz: 0.000001). <br>
     * 
     * @return boolean, true = Summe == 1.0
     */
    public boolean doLooseSumCheck()
    {
        // Every sub item must be a Variant. With no sub items the sum is 0, so the check fails.
        double totalProb = 0.0;
        
        Iterator it = this.subItems.iterator();
        while (it.hasNext())
        {
            Variant var = (Variant)it.next();
            
            totalProb += var.getEntryProbability();
            
        }          

        // The tolerance absorbs floating-point rounding, such as 0.01 + 0.99 not summing to
        // exactly 1.0.
        return ( Math.abs(totalProb - 1.0) < 0.000001 );
    }

}
