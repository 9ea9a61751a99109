/*
 * Holds a gesture's features as a map from feature name to NamedValue, the form FeatureCombiner
 * reads by key. The four-argument constructor fills the event chain, point count, duration and
 * trait count under their names. The no-argument constructor leaves the map null until setFeatures
 * is called, so getFeatures returns null until then.
 */
package unnamed;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class GestureFeatures implements Serializable {

	private Map features;
	
	public GestureFeatures() {
		super();
	}
	
	public GestureFeatures(String featureEventChain, int numPoints, int duration, int numTraits)
	{
		super();
		this.features = new HashMap();
		
		NamedValue namedVal = new NamedValue();
		namedVal.setName("FEATURE_EVENT_CHAIN");
		namedVal.setValue(featureEventChain);
		this.features.put( "FEATURE_EVENT_CHAIN", namedVal);
		
		namedVal = new NamedValue();
		namedVal.setName("FEATURE_NUM_POINTS");
		namedVal.setValue(numPoints);
		this.features.put("FEATURE_NUM_POINTS", namedVal);
		
		namedVal = new NamedValue();
		namedVal.setName("FEATURE_DURATION");
		namedVal.setValue(duration);
		this.features.put("FEATURE_DURATION", namedVal);
		
		namedVal = new NamedValue();
		namedVal.setName("FEATURE_NUM_TRAITS");
		namedVal.setValue(numTraits);
		this.features.put("FEATURE_NUM_TRAITS", namedVal);
	}
	
	public Map getFeatures() {
		return features;
	}

	public void setFeatures(Map features) {
		this.features = features;
	}
	
}
