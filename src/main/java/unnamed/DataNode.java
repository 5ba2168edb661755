package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/** A JSON object or array of a server reply. A text that is not a JSON object throws. */
public final class DataNode {

	private final Object json;

	public DataNode(String text) {
		json = new JSONObject(text);
	}

	private DataNode(Object json) {
		this.json = json;
	}

	public DataNode getObject(String key) {
		return new DataNode(((JSONObject) json).getJSONObject(key));
	}

	public DataNode getArray(String key) {
		return new DataNode(((JSONObject) json).getJSONArray(key));
	}

	public String getString(int index) {
		return ((JSONArray) json).getString(index);
	}

	/** "" when the key is missing. */
	public String getString(String key) {
		return ((JSONObject) json).optString(key);
	}

	public int getInt(String key) {
		return ((JSONObject) json).getInt(key);
	}

	public boolean has(String key) {
		return ((JSONObject) json).has(key);
	}
}
