package unnamed;

/**
 * Merges several recorded gestures into one. The counts are averaged, and the event chain kept is
 * the one closest to all the others.
 */
public class FeatureCombiner {

	private static int MAX_CHAIN_LENGTH = 7;

    private int minOfThree(int a, int b, int c)
    {
        if (b < a)
            a = b;
        if (c < a)
            a = c;
        return a;
    }

    //Computes Levenshtein distance, divided by the longer length unless one string is empty
    public float editDistance(String a, String b)
    {
        // Trivial cases
        int lengthOfA = a.length();
        int lengthOfB = b.length();
                
        // If one string is empty, the other's raw length is returned, so the result can exceed 1.
        // Otherwise it lies between 0 and 1.
        if (lengthOfA == 0)
            return lengthOfB;
        if (lengthOfB == 0)
            return lengthOfA;

        // Create array of distances
        int[][] distances = new int[lengthOfA + 1][lengthOfB + 1];
        // Initialize first row and first column of the array
        for (int i = 0; i <= lengthOfA; distances[i][0] = i++) ;

        for (int j = 0; j <= lengthOfB; distances[0][j] = j++) ;

        int cost;
        for (int i = 1; i <= lengthOfA; i++)
        {
            for (int j = 1; j <= lengthOfB; j++)
            {
                // get the cost
                cost = (b.charAt(j - 1) == a.charAt(i - 1)) ? 0 : 1;
                // calculate the minimun cell value            
                distances[i][j] = minOfThree(
                    distances[i - 1][j] + 1, // Deletion
                    distances[i][j - 1] + 1, // Insertion
                    distances[i - 1][j - 1] + cost); // Substitution
            }
        }

        // Example: "abc" against "abd" needs one substitution, giving 1 / 3 = 0.33.
        return (float)distances[lengthOfA][lengthOfB] / (float)(Math.max(lengthOfA, lengthOfB));
    }


    // returns true if there is no event chain or it has at most MAX_CHAIN_LENGTH characters, otherwise false
    public boolean isChainShortEnough( GestureFeatures gesture )
    {
        NamedValue namedValue = (NamedValue) gesture.getFeatures().get("FEATURE_EVENT_CHAIN");
        if (namedValue != null) {
        	String a = (String) namedValue.getValue();
	        if (a.length() > MAX_CHAIN_LENGTH)
	        {
	            return false;
	        }
        }
        return true;
    }
    
    // finds the event chain with the smallest summed distance to all others, using editDistance
    private String centralChain( GestureFeatures[] gestures)
    {
        float[] distances = new float[gestures.length];
        String a = "";
        float minimumDistanceToAll = 100;
        String central = "";
        for (int i = 0; i < gestures.length; i++, a = "")
        {
            // Each gesture must carry a FEATURE_EVENT_CHAIN value. A missing one throws
            // NullPointerException here.
            a = (String) ((NamedValue)gestures[i].getFeatures().get("FEATURE_EVENT_CHAIN")).getValue();
           
                for (int j = 0; j < gestures.length; j++)
                {
                    if (i != j)
                    {
                    	String b = (String) ((NamedValue)gestures[j].getFeatures().get("FEATURE_EVENT_CHAIN")).getValue();
                        distances[i] += editDistance(a, b);
                    }
                }
                // Strict less-than keeps the first chain on ties. A single gesture sums to 0 and
                // is chosen.
                if (distances[i] < minimumDistanceToAll)
                {
                    central = a;
                    minimumDistanceToAll = distances[i];
                }
            
        }
        return central;
    }
    
    // combines an array of GestureFeatures into a single one by running the central chain and  average functions
    public GestureFeatures averageFeatures(GestureFeatures[] gestures)
    {
        int averageNumPoints = 0;
        int averageDuration = 0;
        int averageNumTraits = 0;
        for (int i = 0; i < gestures.length; i++)
        {
            averageNumPoints += ((Integer) ((NamedValue)gestures[i].getFeatures().get("FEATURE_NUM_POINTS")).getValue()).intValue();
            averageDuration += ((Integer)((NamedValue)gestures[i].getFeatures().get("FEATURE_DURATION")).getValue()).intValue();
            averageNumTraits += ((Integer) ((NamedValue)gestures[i].getFeatures().get("FEATURE_NUM_TRAITS")).getValue()).intValue();
        }
        // Integer division truncates, so 10 and 11 points average to 10. An empty array throws
        // ArithmeticException.
        averageNumPoints /= gestures.length;
        averageDuration /= gestures.length;
        averageNumTraits /= gestures.length;
        
        String centralChain = centralChain(gestures);
        GestureFeatures averageGestureFeatures = new GestureFeatures(centralChain, averageNumPoints, averageDuration, averageNumTraits);
        return averageGestureFeatures;
    }
	
}
