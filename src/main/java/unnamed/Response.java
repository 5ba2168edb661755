package unnamed;

/** A server reply: {"code":..,"status":"..","message":{"text":"..","event":".."},"data":{..}}. */
public final class Response {

	public final int code;
	public final String status;
	/** null when the reply has none. */
	public final ResponseMessage message;

	public Response(DataNode root) {
		code = root.getInt("code");
		status = root.getString("status");
		message = root.has("message") ? new ResponseMessage(root.getObject("message")) : null;
	}
}
