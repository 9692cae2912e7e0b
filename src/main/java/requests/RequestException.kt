package requests

/** A request that could not be made at all (for example no source to load from). */
class RequestException(message: String) : Exception(message)
