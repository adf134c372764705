package smsdata;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

    /**
     * Holds one result set: the consistent vectors, the key factor tree they refer to, an info
     * text, two counters and a user selection list.
     */
    public class ResultData implements Serializable 
    {
        //the List of consistent vectors
        private List consistentVectors;
        
        private List userSelection;
        
        //pointer to the kftree
        private KeyFactorRoot keyFactors;    

        private String infoString;
        
        
        /** Private constructor */
        private ResultData()
        {
        }
        
        
        
        /** Creates a new instance of ResultData */
        public ResultData(List consistentVectors, KeyFactorRoot keyFactors) 
        {
            this.consistentVectors = consistentVectors;
            this.keyFactors = keyFactors;
            
            // The user selection always starts empty; clone() copies its elements into a new
            // Vector.
            this.userSelection = new Vector();
        }
        
        public KeyFactorRoot getKeyFactors()
        {
            return this.keyFactors;
        }


        /**
         * @return List of consistent vectors
         */
        public List getConsistentVectors()
        {
            return consistentVectors;
            
        }
        
        
        /**
         * The returned string has the form A1B3C1...
         * where the letters refer to the key factors
         * and the numbers refer to the variant of each key factor
         * 
         * @param cv is the consistent Vector generating the name
         * @return String
         */
        public String getHumanReadableName(ProjectionBundle cv)
        {
            // Letters follow the order of the id list, not the key factor ids. 'c' advances for
            // every id even when no variant matches, so that letter is then missing from the
            // result.
            char c = 'A';
            String ret = "";
            Iterator it = cv.getConsistenIdList().iterator();
            
          
            
            while ( it.hasNext())
            {
                int id = ((Integer)it.next()).intValue();
                KeyFactor kf = this.keyFactors.getKeyFactor(id);
                
                for (int i = 0; i < kf.getNoVariants(); ++i)
                {
                    Variant var = (Variant)kf.getSubItems().get(i);
                    // Only the low 16 bits of the id are compared with the short variant id.
                    if (var.getId() == (short) id)
                    {
                        // Variant numbers are 1-based list positions. For example, a match at
                        // index 2 for the first id gives "A3".
                        ret = ret + Character.toString(c) + (i+1) ;
                        break;
                    }
                }
                ++c;
                
            }
            
            return ret;
        }
        
        
        public String getInfoString()
        {
            return this.infoString;
        }

        public void setInfoString(String infoString)
        {
            this.infoString = infoString;
        }


        
        public int getNoConsistVecs()
        {
            return this.totalNoConsistVecs;
        }

        public void setNoConsistVecs(int totalNoConsistVecs)
        {
            this.totalNoConsistVecs = totalNoConsistVecs;
        }

        public int getNoCombinations()
        {
            return this.totalNoCombinations;
        }

        public void setNoCombinations(int totalNoCombinations)
        {
            this.totalNoCombinations = totalNoCombinations;
        }

        public void setConsistentVectors(List consistentVectors)
        {
            this.consistentVectors = consistentVectors;
        }

        public void setKeyFactors(KeyFactorRoot kfRoot)
        {
            this.keyFactors = kfRoot;
        }

        public Object clone()
        {
              // The consistent vector list is a new list, but it holds the same ProjectionBundle
              // objects. Flag and cluster changes on one copy therefore show in the other, while
              // removals do not.
              ResultData resultData = new ResultData();
            
              Iterator it = this.consistentVectors.iterator();
              
              Vector consVecsCopy = new Vector();
              while (it.hasNext())
              {
                  consVecsCopy.add(it.next());
              } 
              
              resultData.setConsistentVectors(consVecsCopy);
              
              // The key factor tree is copied through its own clone(), not shared.
              KeyFactorRoot kfRoot = (KeyFactorRoot)this.getKeyFactors().clone();
              resultData.setKeyFactors(kfRoot);

              resultData.setInfoString(getInfoString());
              
              resultData.setNoCombinations(getNoCombinations());
              resultData.setNoConsistVecs(getNoConsistVecs());
              
              resultData.userSelection = new Vector(getUserSelectionList());
              
              return resultData;
          }

        
        /**
         * These counters default to 0 and are set separately; they are not derived from the size
         * of the vector list.
         */
        private int totalNoConsistVecs = 0;

        private int totalNoCombinations = 0;


        
        /**
         * Entfernt alle Projektionen, die die Wildcard-Variante einer WildCard enthalten.
         * 
         * Entfernt aber noch nicht die entsprechende WC Kombination aus der keyFactorTree
         * 
         */
        public ResultData stripOfWCs()
        {
            
            // This changes this object in place and returns it; call clone() first to keep the
            // unstripped data.
            ListIterator it = this.getKeyFactors().getSubItems().listIterator();
            
            //for each WildCard, delete appropriate consistentVectors
            while (it.hasNext())
            {
                if (it.next() instanceof WildCard)
                {
                    // nextIndex() - 1 is the element just returned by next().
                    WildCard currentWc = (WildCard)this.getKeyFactors().getSubItems().get(it.nextIndex() -1);
                    int fullID = currentWc.getFullId(0); //getFullId(0) is KF wildcard, getFullID(1) is No Wildcard
                    // It is boxed so that contains() can match the Integer elements of the id list
                    // through equals().
                    Integer theID = new Integer(fullID);
                                    
                    //is the id of the wildcard in a consistent Vector?
                    //if so, remove the vector
                    ListIterator listIt = this.getConsistentVectors().listIterator();
    
                    while (listIt.hasNext())
                    {
                        ProjectionBundle projBund = (ProjectionBundle)listIt.next();
                         // Removing through the iterator avoids a ConcurrentModificationException.
                         if (projBund.getConsistenIdList().contains(theID))
                             listIt.remove();
                    }//while (listIt.hasNext())
                    
                }//if ...
                
            }//while(it.hasNext())
            
            return this;
        }

        
        /**
         * @return boolean, returns true if the result data contains vectors with wildcard projections
         */
        public boolean containsWCs()
        {
            // This only reads flags set by checkForWCs(). An empty list gives false.
            boolean containsWCs = false;
        
            Iterator it = this.getConsistentVectors().iterator();
            while (it.hasNext())
            {
                ProjectionBundle pb = (ProjectionBundle)it.next();
                if (pb.getContainsWc())
                {
                    containsWCs = true;
                }
            }
            
            
            return containsWCs;
        }


        /**
         * Marks every consistent vector that contains the wildcard variant of a WildCard.
         */
        public void checkForWCs()
        {
            //Konsistente Vektoren mit einer Wildcard werden markiert
            ListIterator it = this.getKeyFactors().getSubItems().listIterator();
            
          //for each WildCard, mark appropriate consistentVectors
            while (it.hasNext())
            {
                // Every direct child of the tree root must be a KeyFactor, or this cast throws.
                KeyFactor kf = (KeyFactor)it.next();
                if ( !(kf instanceof WildCard))
                    continue;
                
                Integer theID = new Integer(kf.getFullId(0));
                                
                //is the id of the wildcard in a consistent Vector?
                //if so, mark the vector
                ListIterator listIt = this.getConsistentVectors().listIterator();

                while (listIt.hasNext())
                {
                    ProjectionBundle projBund = (ProjectionBundle)listIt.next();
                     // Flags are only ever set to true here, never cleared, so marks from earlier
                     // calls remain.
                     if (projBund.getConsistenIdList().contains(theID))
                         projBund.setContainsWc(true);
                }//while (listIt.hasNext())
            }//while (it.hasNext())
        }


        /**
         *  Setzt alle ClusterNummern auf 0 in den ProjectionBundle.
         */
        public void resetClusterNo()
        {
            ListIterator it = this.getConsistentVectors().listIterator();
            
            while (it.hasNext())
            {
                ProjectionBundle projBund = (ProjectionBundle)it.next();
                projBund.setClusterNumber(0);
            }
        }


        /**
         * This returns the live list, and changes to it alter this object.
         */
        public List getUserSelectionList()
        {
            return this.userSelection;
        }


    }
