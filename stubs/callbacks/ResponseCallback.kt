// Stand-in for the report SDK's upload response handler.
package callbacks

class ResponseCallback(val target: Any?, val kind: Int)
