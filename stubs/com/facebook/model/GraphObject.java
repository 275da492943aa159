// Stand-in for the Facebook SDK's graph object (com.facebook.model.GraphObject).
package com.facebook.model;

import org.json.JSONObject;

public interface GraphObject {
	JSONObject getInnerJSONObject();
}
